package unnamed;

/** Computes the value of a Lazy. */
public interface Initializer {
    /**
     * Returns the value that the Lazy then hands out from getValue.
     */
    Object invoke();
}

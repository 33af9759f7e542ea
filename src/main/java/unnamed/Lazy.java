package unnamed;

/** A value that is computed on first use. */
public interface Lazy {
    /**
     * The first call computes the value; later calls return that same value.
     */
    Object getValue();
}

package unnamed;

/** Marks a LazyImpl whose value is not computed yet. */
public final class UninitializedValue {
    /**
     * Compared by identity, so a computed null value can still be told apart from "not computed
     * yet".
     */
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {}
}

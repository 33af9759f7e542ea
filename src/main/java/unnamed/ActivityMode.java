package unnamed;

/** How a BaseLockActivity is shown. */
public enum ActivityMode {
    /**
     * The only mode, so every screen is shown the same way.
     */
    DEFAULT
}

package unnamed;

/** A one-method callback: the sleep tile's queued update and the password screen's clear. */
public interface ClearAction {
    /**
     * target is untyped; each implementation casts it or ignores it.
     */
    void invoke(Object target);
}

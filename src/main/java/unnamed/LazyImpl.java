/*
 * Holds a value that its initializer computes on first request, with a sentinel marking the
 * not-yet-computed state.
 */
package unnamed;

import java.io.Serializable;

public final class LazyImpl implements Lazy, Serializable {
  public Initializer initializer;
  public Object value;

  public LazyImpl(Initializer initializer) {
    this.initializer = initializer;
    this.value = UninitializedValue.INSTANCE;
  }

  @Override
  public final Object getValue() {
    Object value = this.value;
    if (value == UninitializedValue.INSTANCE) {
      Initializer initializer = this.initializer;
      Checks.checkNotNull(initializer);
      value = initializer.invoke();
      this.value = value;
      // Dropped once used; later calls skip it because value is no longer the sentinel.
      this.initializer = null;
    }
    return value;
  }

  @Override
  public final String toString() {
    // Checks the sentinel first, so it never forces computation.
    return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }
}

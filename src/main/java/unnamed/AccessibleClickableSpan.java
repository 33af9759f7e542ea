/*
 * Clickable text span that forwards a tap to an accessibility node by performing a stored action
 * on it, with the span's id as the argument.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibleClickableSpan extends ClickableSpan {
  public final int actionId;
  public final AccessibilityNodeInfoCompat host;
  public final int virtualViewId;

  /**
   * The first int is the span id and the last is the action id.
   */
  public AccessibleClickableSpan(int i, AccessibilityNodeInfoCompat accessibilityNodeProviderCompat, int i2) {
    this.virtualViewId = i;
    this.host = accessibilityNodeProviderCompat;
    this.actionId = i2;
  }

  @Override
  public final void onClick(View view) {
    Bundle bundle = new Bundle();
    bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.virtualViewId);
    this.host.performAction(this.actionId, bundle);
  }
}

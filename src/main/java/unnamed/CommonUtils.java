/*
 * Thin static wrappers: one raises Kotlin's uninitialized-property exception naming the given
 * property, the other loads a color state list resource through AppCompatResources with the given
 * context.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.jvm.internal.Intrinsics;

public final class CommonUtils {
    private CommonUtils() {}

    public static void throwUninitializedProperty(String propertyName) {
        // Always throws, so control never comes back to the caller.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }
}

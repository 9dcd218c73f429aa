/*
 * Reads the notch from the decor view's root WindowInsets through the API 28 DisplayCutout. Both
 * methods run the same checks in the same order, so getCutoutHeight can be nonzero only when
 * hasCutout would return true.
 */
package androidx.core;

import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

public class DisplayCutoutNotch extends CutoutHelper {

    /**
     * Requires API 28, so callers must check the SDK level before calling.
     */
    @Override
    @RequiresApi(api = 28)
    public boolean hasCutout(Window window) {
        // Root insets are null while the decor view is not attached, so this answers false until
        // it is.
        WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
        if (rootWindowInsets == null) {
            return false;
        }
        // getDisplayCutout returns null when the display has no cutout.
        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
        // True only when a cutout exists and reports a bounding-rect list.
        if (displayCutout == null || displayCutout.getBoundingRects() == null) {
            return false;
        }
        return true;
    }

    @Override
    @RequiresApi(api = 28)
    public int getCutoutHeight(Window window) {
        // Returns 0 when the view is not attached or there is no cutout.
        WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
        if (rootWindowInsets == null) {
            return 0;
        }
        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
        if (displayCutout != null && displayCutout.getBoundingRects() != null) {
            // This is the top safe inset in pixels.
            return displayCutout.getSafeInsetTop();
        }
        return 0;
    }
}

/*
 * Tells whether a view can be measured: it must be non-null, attached to a window and shown.
 */
package measurement.util;

import android.view.View;

public final class ViewChecks {

    /** A view attached to a window and shown. */
    public static boolean isValid(View view) {
        return view != null && view.isAttachedToWindow() && view.isShown();
    }
}

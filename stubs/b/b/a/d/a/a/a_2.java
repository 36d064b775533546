// Stand-in for the YouTube player API's helper (outside code that no registry serves).
package b.b.a.d.a.a;

import android.content.Context;
import android.content.pm.PackageManager;

public final class a_2 {

    /** The calling app's versionName. */
    public static String a(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version of this client library stand-in. */
    public static String a() {
        return "1.0";
    }
}

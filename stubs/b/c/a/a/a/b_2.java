// Stand-in for a library helper of the StartApp SDK (outside code that no registry serves).
package b.c.a.a.a;

import android.text.TextUtils;

import java.util.List;

public final class b_2 {

    /** The values joined into one comma-separated string. */
    public static String a(List<String> values) {
        return TextUtils.join(",", values);
    }
}

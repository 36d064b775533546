// Stand-in for the StartApp SDK's utility class z (outside code that no registry serves).
// a(int[]) is where the SDK hides a string of its own: the stand-in decodes nothing and returns
// the codes as they are, as text.
package com.startapp.sdk.adsbase.l;

import java.util.Arrays;

public final class z {

    public static String a(int[] codes) {
        return Arrays.toString(codes);
    }

    /** Null-safe equals. */
    public static boolean b(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Hash of the values. */
    public static int a(Object[] values) {
        return Arrays.hashCode(values);
    }
}

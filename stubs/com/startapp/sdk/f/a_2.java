// Stand-in for the StartApp SDK's event dispatcher, which the SDK hands to its triggers.
package com.startapp.sdk.f;

import android.util.Pair;

public interface a_2 {
    void a(Pair pair);
}

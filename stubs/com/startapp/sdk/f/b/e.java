// Stand-in for the StartApp SDK's base trigger (outside code that no registry serves).
package com.startapp.sdk.f.b;

import android.content.Context;

import java.util.Map;

public abstract class e {
    /** The trigger's action. */
    public final String a;

    public e(String action, Map<String, String> params) {
        this.a = action;
    }

    /** Starts passing the trigger's events to the dispatcher. */
    public abstract void a(Context context, com.startapp.sdk.f.a_2 dispatcher) throws Exception;

    /** Stops it. */
    public abstract void a(Context context) throws Exception;
}

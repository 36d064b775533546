/*
 * Listens for broadcasts whose action is the inherited string a, and forwards each received intent
 * to an event dispatcher. Each forwarded intent is paired with this trigger object. Calls must
 * alternate: the register method a(Context, dispatcher) must come before a(Context), and each may
 * run only once per cycle. Calling either one out of turn throws IllegalStateException. equals and
 * hashCode look only at the receiver field b, so two triggers match when they hold the same
 * receiver state.
 */
package com.startapp.sdk.f.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import com.startapp.sdk.adsbase.l.z;

import java.util.Map;

public class b_2 extends e {
    /**
     * Non-null exactly while a receiver is registered, so it doubles as the registration flag.
     */
    public BroadcastReceiver b;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || b_2.class != obj.getClass()) {
            return false;
        }
        b_2 other = (b_2) obj;
        return z.b(this.b, other.b);
    }

    @Override
    public int hashCode() {
        return z.a(new Object[]{this.b});
    }

    static {
        b_2.class.getSimpleName();
    }

    public b_2(String str, Map<String, String> map) {
        super(str, map);
    }

    @Override
    public final void a(Context context, final com.startapp.sdk.f.a_2 eventDispatcher) throws Exception {
        if (this.b == null) {
            final b_2 trigger = this;
            // The anonymous receiver captures the trigger and the dispatcher. Each broadcast is
            // handed on as Pair(trigger, intent), letting the dispatcher tell which trigger fired.
            this.b = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context2, Intent intent) {
                    eventDispatcher.a(new Pair(trigger, intent));
                }
            };
            context.registerReceiver(this.b, new IntentFilter(this.a));
            return;
        }
        // Reached only when b is already set, so a second registration without unregistering is
        // refused.
        throw new IllegalStateException();
    }

    @Override
    public final void a(Context context) throws Exception {
        BroadcastReceiver broadcastReceiver = this.b;
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
            // Clearing b after unregistering allows a later registration and makes a repeated
            // unregister throw.
            this.b = null;
            return;
        }
        throw new IllegalStateException();
    }
}

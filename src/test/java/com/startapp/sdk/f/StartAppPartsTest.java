/*
 * Robolectric tests of two b_2 classes: one joins a field from each object of a JSON array, and
 * one passes matching broadcasts to a dispatcher while it is registered.
 */
package com.startapp.sdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAppPartsTest {

    @Test
    public void theListTransformCombinesEachObjectsField() throws Exception {
        JSONArray list = new JSONArray()
                .put(new JSONObject().put(com.startapp.sdk.f.a.b_2.a, "first").put("other", "x"))
                .put(new JSONObject().put(com.startapp.sdk.f.a.b_2.a, "second"));

        // Only the key named by b_2.a is expected to count: the "other" field is ignored, and both
        // values come back as one comma-joined string in a one-element array.
        JSONArray combined = new com.startapp.sdk.f.a.b_2().a(list);

        assertEquals(1, combined.length());
        assertEquals("first,second", combined.getString(0));
    }

    @Test
    public void theBroadcastTriggerPassesItsBroadcastsUntilUnregistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        com.startapp.sdk.f.b.b_2 trigger = new com.startapp.sdk.f.b.b_2("in.alrora.Tamil.TRIGGER", Collections.emptyMap());
        List<Pair> events = new ArrayList<>();
        // The dispatcher records every event it is handed, so events.size() counts deliveries.
        a_2 dispatcher = events::add;

        trigger.a(context, dispatcher);
        // Registering again while already registered is expected to throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> trigger.a(context, dispatcher));
        context.sendBroadcast(new Intent("in.alrora.Tamil.TRIGGER"));
        context.sendBroadcast(new Intent("in.alrora.Tamil.OTHER"));
        // Idling the main looper delivers the pending broadcasts; only the TRIGGER action should
        // arrive, as a Pair of the trigger and its intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertSame(trigger, events.get(0).first);
        assertEquals("in.alrora.Tamil.TRIGGER", ((Intent) events.get(0).second).getAction());

        // After trigger.a(context) a matching broadcast must add nothing, and a second such call
        // is expected to throw.
        trigger.a(context);
        context.sendBroadcast(new Intent("in.alrora.Tamil.TRIGGER"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertThrows(IllegalStateException.class, () -> trigger.a(context));
    }
}

/*
 * Writes each event to the Android log under the tag EventSender, as the tracking id, a space,
 * then the JSON text.
 */
package measurement.registry;

import android.util.Log;

/**
 * Where an event leaves the app for the ad measurement service; here it is logged.
 */
public class EventSender {
    public static EventSender instance = new EventSender();

    public void send(String trackingId, String json) {
        Log.i("EventSender", trackingId + " " + json);
    }
}

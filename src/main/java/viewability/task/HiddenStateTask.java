/*
 * Serializes the snapshot JSON in the background, then on the UI thread handles each registered
 * session whose ad id is in the task's set and that started before the snapshot time. It marks
 * such a session hidden and sends the JSON string with its tracking id. A session already hidden
 * sends nothing, so each turn to hidden sends one event. onTaskResult repeats the same marking,
 * then clears the callback's pending JSON and calls its finish.
 */
package viewability.task;

import measurement.registry.AdRegistry;
import measurement.registry.EventSender;
import measurement.session.AdSession;
import measurement.state.AdState;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class HiddenStateTask extends BaseTask {

    public HiddenStateTask(QueuedTask.StateHolder holder, HashSet<String> hashSet, JSONObject json, double time) {
        super(holder, hashSet, json, time);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // The string becomes the result handed to onPostExecute on the UI thread.
        return json.toString();
    }

    @Override
    public final void onPostExecute(Object o) {
        String result = (String)o;

        AdRegistry registry = AdRegistry.instance;
        if (registry != null) {
            Iterator<AdSession> iterator = registry.getSessions().iterator();

            while(iterator.hasNext()) {
                AdSession session = iterator.next();
                if (viewSet.contains(session.adId)) {
                    AdState state = session.state;
                    // time is the Clock value taken in processPending; a session whose start time
                    // is equal to it or later is left alone.
                    if (time > state.startTime) {
                        if (state.displayState != AdState.State.AD_STATE_HIDDEN) {
                            state.displayState = AdState.State.AD_STATE_HIDDEN;
                            EventSender.instance.send(state.getTrackingId(), result);
                        }
                    }
                }
            }
        }

        super.onTaskResult(result);
    }

    @Override
    public final void onTaskResult(String result) {
        AdRegistry registry = AdRegistry.instance;
        if (registry != null) {
            for (AdSession session : registry.getSessions()) {
                if (!this.viewSet.contains(session.adId)) continue;
                AdState state = session.state;
                if (!(this.time > state.startTime)) continue;
                if (state.displayState == AdState.State.AD_STATE_HIDDEN) continue;
                state.displayState = AdState.State.AD_STATE_HIDDEN;
                EventSender.instance.send(state.getTrackingId(), result);
            }
        }
        // The callback may be null; when it is set, its pending JSON is cleared before finish is
        // called.
        if (this.callback != null) {
            TaskCallback taskCallback = (TaskCallback)this.callback;
            taskCallback.pendingJson = null;
            taskCallback.finish();
        }

    }
}

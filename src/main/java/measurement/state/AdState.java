/*
 * Keeps per session the tracking id, the monotonic time the state was created, and the visibility
 * it last reported.
 */
package measurement.state;

import measurement.Clock;

/**
 * What a session last reported; displayState is null before its first pass.
 */
public class AdState {

    public enum State { AD_STATE_HIDDEN, AD_STATE_VISIBLE }

    /**
     * Taken from Clock when the state is built, so the time since then is Clock.now() minus this
     * value.
     */
    public final double startTime = Clock.now();
    public State displayState;
    private final String trackingId;

    public AdState(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }
}

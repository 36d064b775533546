/*
 * Binds an ad id to the view showing it and to a fresh AdState whose tracking id is that same ad
 * id.
 */
package measurement.session;

import android.view.View;

import measurement.state.AdState;

/**
 * One ad shown in a view, tracked while it is in AdRegistry.
 */
public class AdSession {
    public final String adId;
    public final AdState state;
    public final View view;

    public AdSession(String adId, View view) {
        this.adId = adId;
        this.view = view;
        // The state's start time is taken here, when the session is built.
        this.state = new AdState(adId);
    }
}

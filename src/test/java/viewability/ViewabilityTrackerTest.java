/*
 * Checks, under Robolectric, when ViewabilityTracker sends an ad's viewability state. Each test
 * lays out a 100 by 50 ad view in an activity, registers its AdSession in the shared AdRegistry,
 * drives the tracker, and reads what was sent from the log lines tagged EventSender. Passes are
 * scheduled on the main looper, whose clock the tests move by hand, and finish on the tracker's
 * task queue, so each check first waits for that queue to drain.
 */
package viewability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import measurement.registry.AdRegistry;
import measurement.session.AdSession;
import measurement.state.AdState;

import in.alrora.Tamil.AppHost;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTrackerTest {
    private View ad;
    private AdSession session;

    /** An ad view shown on screen, its session registered as the ad SDK registers it. */
    @Before
    public void showAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        ad = new View(activity);
        screen.addView(ad, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(screen);
        // Runs the layout queued by setContentView, so the view has its size and screen position
        // before the session is made.
        shadowOf(Looper.getMainLooper()).idle();
        session = new AdSession("ad1", ad);
        // The registry list is static state shared by all tests; teardown clears it.
        AdRegistry.instance.getSessions().add(session);
    }

    @After
    public void stop() throws Exception {
        ViewabilityTracker.INSTANCE.reset();
        AdRegistry.instance.getSessions().clear();
        // Reset may leave callbacks on the main looper; running them and waiting for the queue to
        // empty keeps a late send out of the next test's log.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.waitFor(ViewabilityTrackerTest::drained);
    }

    private static List<ShadowLog.LogItem> sent() {
        return ShadowLog.getLogsForTag("EventSender");
    }

    private static boolean drained() {
        // True once the executor holds no JSON waiting to go out, that is, the last pass has
        // finished.
        return ViewabilityTracker.getTaskQueue(ViewabilityTracker.INSTANCE).executor.pendingJson == null;
    }

    /** Lets the tracker make a few passes, each finished. */
    private static void passes() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Moves the paused main-looper clock 200 ms, running any pass due in that window;
            // three rounds cover 600 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppHost.waitFor(ViewabilityTrackerTest::drained);
        }
    }

    @Test
    public void aShownAdIsSentVisibleOnceThenHiddenOnce() throws Exception {
        ViewabilityTracker.start();
        AppHost.waitFor(() -> sent().size() == 1);
        assertTrue(sent().get(0).msg.startsWith("ad1 "));
        assertTrue(sent().get(0).msg.contains("\"adSessionId\":\"ad1\""));
        assertEquals(AdState.State.AD_STATE_VISIBLE, session.state.displayState);
        // An unchanged state must not be sent again, so the count stays at one.
        passes();
        assertEquals(1, sent().size());

        ad.setVisibility(View.INVISIBLE);
        AppHost.waitFor(() -> sent().size() == 2);
        assertEquals(AdState.State.AD_STATE_HIDDEN, session.state.displayState);
        passes();
        assertEquals(2, sent().size());

        // With the pending pass cancelled, making the ad visible again sends nothing, and no
        // handler is left scheduled.
        ViewabilityTracker.cancelPending();
        ad.setVisibility(View.VISIBLE);
        passes();
        assertEquals(2, sent().size());
        assertNull(ViewabilityTracker.pendingHandler);
    }

    @Test
    public void afterResetTheSameTreeIsSentAgain() throws Exception {
        ViewabilityTracker.start();
        AppHost.waitFor(() -> sent().size() == 1);

        // Reset forgets what was last sent, so the same unchanged tree yields a second, identical
        // message.
        ViewabilityTracker.INSTANCE.reset();
        ViewabilityTracker.start();
        AppHost.waitFor(() -> sent().size() == 2);
        assertEquals(sent().get(0).msg, sent().get(1).msg);
    }

    @Test
    public void aSessionStartedAfterAPassIsNotCountedByIt() throws Exception {
        ViewabilityTracker.processPending(ViewabilityTracker.INSTANCE);
        // Replaces the session the queued pass read with a fresh one; after the pass drains,
        // nothing has been sent and the new session's displayState is still null.
        AdRegistry.instance.getSessions().set(0, new AdSession("ad1", ad));

        AppHost.waitFor(ViewabilityTrackerTest::drained);
        assertEquals(0, sent().size());
        assertNull(AdRegistry.instance.getSessions().get(0).state.displayState);
    }
}

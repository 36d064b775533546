/*
 * Drives the pass loop: each run posts startTask at once and posts itself again 200 ms later, and
 * the loop stops once pendingHandler is null.
 */
package viewability;

/**
 * While the tracker runs, starts a pass and comes back in 200 ms.
 */
public final class TimeoutRunnable implements Runnable {

    @Override
    public void run() {
        if (ViewabilityTracker.pendingHandler != null) {
            ViewabilityTracker.pendingHandler.post(ViewabilityTracker.startTask);
            ViewabilityTracker.pendingHandler.postDelayed(ViewabilityTracker.timeoutTask, 200L);
        }
    }
}

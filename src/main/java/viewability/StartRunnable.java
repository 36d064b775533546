/*
 * Runs one pass by calling processPending on ViewabilityTracker.INSTANCE.
 */
package viewability;

/**
 * One viewability pass.
 */
public final class StartRunnable implements Runnable {

    @Override
    public void run() {
        ViewabilityTracker.processPending(ViewabilityTracker.INSTANCE);
    }
}

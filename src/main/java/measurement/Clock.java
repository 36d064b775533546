/*
 * Reads System.nanoTime and scales it to milliseconds as a double; only the difference between two
 * readings has a meaning.
 */
package measurement;

/**
 * The clock of the viewability passes.
 */
public final class Clock {

    /** Milliseconds of a monotonic clock. */
    public static double now() {
        return System.nanoTime() / 1000000.0;
    }
}

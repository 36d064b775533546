/*
 * Holds one shared, mutable list of the AdSession objects that passes look at.
 */
package measurement.registry;

import measurement.session.AdSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The live ad sessions; the ad SDK adds and removes them.
 */
public class AdRegistry {
    public static AdRegistry instance = new AdRegistry();

    private final List<AdSession> sessions = new ArrayList<>();

    public List<AdSession> getSessions() {
        // Returns the list itself, not a copy, so adding or removing through it changes what every
        // caller sees.
        return sessions;
    }
}

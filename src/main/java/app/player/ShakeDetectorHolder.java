/*
 * Eager singleton: the detector is created when this class first loads.
 */
package app.player;

/**
 * Holds the one shake detector of the app.
 */
public final class ShakeDetectorHolder {
    public static final ShakeDetector INSTANCE = new ShakeDetector();

    private ShakeDetectorHolder() {
    }
}

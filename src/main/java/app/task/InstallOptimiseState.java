/*
 * A single unsynchronised static int, 0 until written.
 */
package app.task;

/** Mode of the app-install optimisation (read from the settings when the check runs). */
public final class InstallOptimiseState {
    public static int mode;
}

/*
 * Holds one Settings instance, created once when the class loads.
 */
package app.config;

public final class SettingsHolder {
    public static final Settings settings = new Settings();
}

package app.config

/**
 * The process-wide settings object held by SettingsHolder; it keeps no state of its own yet.
 */
class Settings

/*
 * Holds the mutable run state of a download and implements DownloadOptions over public fields.
 * Getters return the fields as they are. The three mutators each touch a single field: beginStage
 * sets stage to 1, clearPaused clears paused, and applyAlternateCode sets code to 2. listener,
 * extras, tag, deleted, ready and retryCount have no accessor in this class.
 */
package download.task;

import downloadapi.DownloadOptions;

import downloadevent.DownloadEventListener;

import org.json.JSONObject;

public final class DownloadState implements DownloadOptions {
    public DownloadEventListener listener;
    public int stage;
    public int code;
    public JSONObject extras;
    public Object tag;
    public boolean running;
    public boolean pending;
    public boolean deleted;
    public boolean paused;
    public boolean cancelled;
    public boolean verified;
    public boolean linked;
    public boolean wifiOnly;
    public boolean ready;
    public int retryCount;

    @Override
    public final void beginStage() {
        this.stage = 1;
    }

    @Override
    public final void clearPaused() {
        this.paused = false;
    }

    /**
     * Changes only code; stage and the boolean flags are left as they were.
     */
    @Override
    public final void applyAlternateCode() {
        this.code = 2;
    }

    @Override
    public final boolean isPending() {
        return pending;
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final int getCode() {
        return code;
    }

    @Override
    public final boolean isVerified() {
        return verified;
    }

    @Override
    public final boolean isWifiOnly() {
        return wifiOnly;
    }

    @Override
    public final boolean isLinked() {
        return linked;
    }

    @Override
    public final boolean isPaused() {
        return paused;
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final int getStage() {
        return stage;
    }
}

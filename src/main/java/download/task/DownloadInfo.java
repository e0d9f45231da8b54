/*
 * Holds the data of one download as a plain mutable bean and implements DownloadItem with direct
 * field reads. No getter validates or copies anything, so callers see and share the same
 * JSONObject instances that were stored. setTitle is the only setter and resetStatus the only
 * state change.
 */
package download.task;

import downloadapi.DownloadItem;

import org.json.JSONObject;

public final class DownloadInfo implements DownloadItem {
    public String url;
    public String coverUrl;
    public String lyricUrl;
    public String artist;
    public String savePath;
    public String album;
    public String extra;
    public String fileName;
    public String title;
    public int status;
    /**
     * transient keeps payload out of Java serialization, so it comes back null after
     * deserializing.
     */
    public transient Object payload;
    public JSONObject configJson;
    public JSONObject metaJson;
    public boolean finished;
    public boolean paused;

    /**
     * Sets only status to 1; finished and paused keep their values.
     */
    @Override
    public final void resetStatus() {
        this.status = 1;
    }

    @Override
    public final String getLyricUrl() {
        return lyricUrl;
    }

    @Override
    public final String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public final String getAlbum() {
        return album;
    }

    @Override
    public final String getFileName() {
        return fileName;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final String getArtist() {
        return artist;
    }

    @Override
    public final String getExtra() {
        return extra;
    }

    @Override
    public final boolean isPaused() {
        return paused;
    }

    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public final String getSavePath() {
        return savePath;
    }

    @Override
    public final JSONObject getMetaJson() {
        return metaJson;
    }

    @Override
    public final Object getPayload() {
        return payload;
    }

    @Override
    public final JSONObject getConfigJson() {
        return configJson;
    }

    @Override
    public final boolean isFinished() {
        return finished;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * Overwrites the title without any check, so null is accepted and later returned by getTitle.
     */
    @Override
    public final void setTitle(String title) {
        this.title = title;
    }
}

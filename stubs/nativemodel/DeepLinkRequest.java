// Stand-in for the ByteDance downloadlib's NativeDownloadModel: the stored record of one ad download / app link
// (which ad, which app, where it was sent, install tracking flags). Saved as JSON by applink.DeepLinkManager in the
// SharedPreferences "sp_ad_download_event" (key = id).
package nativemodel;

import android.text.TextUtils;

import downloadapi.DownloadEventConfig;
import downloadapi.DownloadModel;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

public class DeepLinkRequest implements DeepLinkCallback {
    public transient Object model;
    public transient Object eventConfig;
    public transient Object controller;
    public long modelId;
    public int downloadId;
    public String downloadUrl;
    public String packageName;
    public String openUrl;
    public String extra;
    public int linkMode;
    public int downloadScene;
    public int state;
    public long installStartTime;
    public int jumpType;
    public int jumpResult;
    public String cleanSpaceResult;
    public long openTime;
    public boolean awaitingInstall;
    public boolean active;
    public boolean foregroundRestored;
    public boolean reserveWifiAllowed = true;
    /** who hears that a delayed deep link was invoked (an app.event.DeepLinkRouter) */
    public transient Object router;
    public boolean deepLinkDelayInvoked;
    /** whether the market-install check already watches this record, and when it last registered for it */
    public boolean listening;
    public long installCheckTime;
    public final AtomicBoolean pending = new AtomicBoolean(false);

    public DeepLinkRequest() {
    }

    public DeepLinkRequest(Object model, Object eventConfig, Object controller, int downloadId) {
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
        this.downloadId = downloadId;
        if (model instanceof DownloadModel) {
            DownloadModel m = (DownloadModel) model;
            this.modelId = m.getId();
            this.downloadUrl = m.getDownloadUrl();
            this.packageName = m.getPackageName();
            if (model instanceof admodel.AdDownloadModel) {
                this.openUrl = ((admodel.AdDownloadModel) model).openUrl;
                this.extra = ((admodel.AdDownloadModel) model).extra;
            }
        } else if (model instanceof model.DownloadTask) {
            // the app-link click's model (the market jump builds the record from it)
            this.packageName = ((model.DownloadTask) model).packageName;
        }
        if (eventConfig instanceof DownloadEventConfig) {
            this.downloadScene = ((DownloadEventConfig) eventConfig).getDownloadScene();
        }
        this.openTime = System.currentTimeMillis();
    }

    @Override
    public long getId() {
        return modelId;
    }

    @Override
    public int getDownloadScene() {
        return downloadScene;
    }

    @Override
    public Object getModel() {
        return model;
    }

    @Override
    public Object getEventConfig() {
        return eventConfig;
    }

    @Override
    public Object getController() {
        return controller;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("mId", modelId);
            json.put("mDownloadId", downloadId);
            json.put("mDownloadUrl", downloadUrl);
            json.put("mPackageName", packageName);
            json.put("mOpenUrl", openUrl);
            json.put("mExtra", extra);
            json.put("mLinkMode", linkMode);
            json.put("mDownloadScene", downloadScene);
            json.put("mState", state);
            json.put("mInstallStartTime", installStartTime);
            json.put("mJumpType", jumpType);
            json.put("mJumpResult", jumpResult);
            json.put("mCleanSpaceResult", cleanSpaceResult);
            json.put("mOpenTime", openTime);
            json.put("mAwaitingInstall", awaitingInstall);
            json.put("mActive", active);
            json.put("mPending", pending.get());
        } catch (Exception ignored) {
        }
        return json;
    }

    public static DeepLinkRequest fromJson(JSONObject json) {
        DeepLinkRequest r = new DeepLinkRequest();
        if (json == null) {
            return r;
        }
        r.modelId = json.optLong("mId");
        r.downloadId = json.optInt("mDownloadId");
        r.downloadUrl = emptyToNull(json.optString("mDownloadUrl"));
        r.packageName = emptyToNull(json.optString("mPackageName"));
        r.openUrl = emptyToNull(json.optString("mOpenUrl"));
        r.extra = emptyToNull(json.optString("mExtra"));
        r.linkMode = json.optInt("mLinkMode");
        r.downloadScene = json.optInt("mDownloadScene");
        r.state = json.optInt("mState");
        r.installStartTime = json.optLong("mInstallStartTime");
        r.jumpType = json.optInt("mJumpType");
        r.jumpResult = json.optInt("mJumpResult");
        r.cleanSpaceResult = emptyToNull(json.optString("mCleanSpaceResult"));
        r.openTime = json.optLong("mOpenTime");
        r.awaitingInstall = json.optBoolean("mAwaitingInstall");
        r.active = json.optBoolean("mActive");
        r.pending.set(json.optBoolean("mPending"));
        return r;
    }

    private static String emptyToNull(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s) ? null : s;
    }
}

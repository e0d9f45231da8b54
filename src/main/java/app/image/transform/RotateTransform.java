/*
 * Reuses two untyped fields for unrelated jobs: the rotated size of a bitmap, a bound check
 * against a list, compressing a bitmap resource into bytes, and reacting to a MIUI market deep
 * link for a download task. Each method casts bitmap to the type it needs and reads degree as its
 * own number, so the caller must fill both fields for the method it will call; a mismatched type
 * throws ClassCastException. Only the two-argument constructor reduces degree modulo 360.
 */
package app.image.transform;

import app.callback2.DownloadTaskInfo;

import app.jaldemex.AppLinkHandler;

import app.download.config.DeepLinkConfig;

import app.download.model.EventModel;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bytedance.sdk.component.utils.wp;
import com.ss.android.socialbase.downloader.m.z_2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import com.ss.android.downloadlib.AdEventHandler;

import org.json.JSONObject;

import option.Options;

import util.CommonUtils;

public final class RotateTransform implements Transformation {
    // Holds a bitmap, a list, a compress format or a download task, depending on the use.
    public Object bitmap;
    // Rotation, list index, compress quality or market mode, depending on the use.
    public int degree;

    public RotateTransform(Bitmap bitmap, int degree) {
        this.bitmap = bitmap;
        // Java's remainder keeps the sign, so 450 becomes 90 and -90 stays -90; -90 / 90 % 2 is
        // -1, which the size methods still count as an odd quarter turn.
        this.degree = degree % 360;
    }

    /**
     * A null bitmap gives 0. An odd number of quarter turns (90/90 = 1, 270/90 = 3) swaps the
     * sides, so the width is then the bitmap's height.
     */
    public int getRotatedWidth() {
        Bitmap bitmap = (Bitmap) this.bitmap;
        if (bitmap == null) {
            return 0;
        }
        return this.degree / 90 % 2 != 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    /**
     * A null bitmap gives 0. This mirrors getRotatedWidth: an odd number of quarter turns picks
     * the bitmap's width.
     */
    public int getRotatedHeight() {
        Bitmap bitmap = (Bitmap) this.bitmap;
        if (bitmap == null) {
            return 0;
        }
        return this.degree / 90 % 2 != 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    /**
     * True while degree is a valid index into the list held in bitmap, for example index 2 of a
     * three-element list.
     */
    public boolean hasMore() {
        return this.degree < ((ArrayList) this.bitmap).size();
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.bitmap, this.degree, stream);
        // The input is recycled once its pixels are written out, so the caller must not use it
        // afterwards.
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }

    /**
     * Mode 1 retries through performDownloadAction and mode 2 through performButtonAction, both
     * after logging the task id; any other mode does nothing.
     */
    public void handleDeepLinkFailure() {
        DownloadTaskInfo taskInfo = (DownloadTaskInfo) this.bitmap;
        int mode = this.degree;
        if (mode == 1) {
            StringBuilder builder = new StringBuilder("miui new get miui deeplink fail: handleDownload id:");
            z_2.z("k", CommonUtils.appendLongAndString(taskInfo.id, ",tryPerformButtonClick:", builder), null);
            taskInfo.performDownloadAction(true);
        } else if (mode == 2) {
            StringBuilder builder = new StringBuilder("miui new get miui deeplink fail: handleDownload id:");
            z_2.z("k", CommonUtils.appendLongAndString(taskInfo.id, ",tryPerformButtonClick:", builder), null);
            taskInfo.performButtonAction(true);
        }
    }

    public void handleMiuiDeepLink(String deepLink) {
        int mode = this.degree;
        DownloadTaskInfo taskInfo = (DownloadTaskInfo) this.bitmap;
        JSONObject params = new JSONObject();
        try {
            params.putOpt("download_miui_new_market", 1);
            params.putOpt("download_miui_market_deeplink", deepLink);
            // When the market cannot be opened, the event records a jump result of 0 with result
            // flag 1, then the same mode-based fallback as handleDeepLinkFailure runs.
            if (!DeepLinkConfig.openMiuiMarket(DownloadTaskInfo.contextOf(taskInfo), taskInfo.model.eventModel, deepLink, params, mode)) {
                params.putOpt("download_miui_jump_market_success", 0);
                EventModel eventModel = taskInfo.model.eventModel;
                try {
                    params.putOpt("download_miui_market_success_result", 1);
                } catch (Exception e) {
                    wp.z(e);
                }
                AdEventHandler.y("get_miui_market_compliance_success", params, eventModel);
                if (mode == 1) {
                    z_2.z("k", "miui new rollback fail: handleDownload id:" + taskInfo.id + ",tryPerformButtonClick:", null);
                    taskInfo.performDownloadAction(true);
                } else if (mode == 2) {
                    z_2.z("k", "miui new rollback fail: handleDownload id:" + taskInfo.id + ",tryPerformButtonClick:", null);
                    taskInfo.performButtonAction(true);
                }
                return;
            }
            // On success the event records jump 1 and result flag 0, and no fallback runs.
            params.putOpt("download_miui_jump_market_success", 1);
            EventModel eventModel = taskInfo.model.eventModel;
            try {
                params.putOpt("download_miui_market_success_result", 0);
            } catch (Exception e) {
                wp.z(e);
            }
            AdEventHandler.y("get_miui_market_compliance_success", params, eventModel);
        } catch (Exception e) {
            // Any exception thrown inside the outer try, from building parameters, opening the
            // market or sending the event, is reported here instead of reaching the caller.
            AppLinkHandler.reportThrowable(true, e, "generate miui new market param error");
        }
    }

    public RotateTransform() {}
}

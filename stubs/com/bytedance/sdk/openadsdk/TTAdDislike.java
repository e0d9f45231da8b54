// Stand-in for the CSJ ad SDK's TTAdDislike (com.bytedance.sdk.openadsdk): the dislike (close) callback of a feed ad.
package com.bytedance.sdk.openadsdk;

/**
 * Only the nested callback is declared here; the SDK's TTAdDislike also has methods that show the
 * dislike dialog and set this callback.
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}

/*
 * Callbacks for one feed ad: the loaded view, showing, closing, or a failure code with its
 * message.
 */
package feed;

import android.view.View;

/** Listener of the feed ad shown at the top of a song list. */
public interface FeedAdListener {
    void onAdLoaded(View view);

    void onAdShow();

    void onAdClose();

    void onError(int code, String msg);
}

// Stand-in for the ByteDance downloadlib's download dispatcher: it resumes a list of unfinished downloads (launch or
// Wi-Fi resume) and maps a download url to its filtered key (the url without query and fragment), which the ad
// download client uses when the setting "filter_download_url_key" is 1.
package routing;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.dl;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeepLinkRouter {
    /** url -> its filtered key */
    public final ConcurrentHashMap<Object, Object> resolvedKeys = new ConcurrentHashMap<>();
    /** url -> the entry cached for it by the download code */
    public final ConcurrentHashMap<Object, Object> cachedEntries = new ConcurrentHashMap<>();
    /** the reason of the last resume (the int handed to dispatch) */
    public volatile int lastResumeType;

    /** resumes every paused download of the list (rows of e.dl); type is the reason of the resume */
    public void dispatch(List list, int type) {
        lastResumeType = type;
        if (list == null) {
            return;
        }
        Context context = app.callback2.AppContextProvider.getContext();
        com.ss.android.socialbase.downloader.downloader.e downloader =
                com.ss.android.socialbase.downloader.downloader.e.g(context);
        for (Object item : list) {
            if (item instanceof dl) {
                dl info = (dl) item;
                downloader.put(info);
                downloader.g(info.e());
            }
        }
    }

    /** the filtered key of a url (no query, no fragment); null for an empty or unparsable url */
    public String resolveKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Object cached = resolvedKeys.get(url);
        if (cached instanceof String) {
            return (String) cached;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null || uri.getAuthority() == null) {
                return null;
            }
            String key = uri.buildUpon().clearQuery().fragment(null).build().toString();
            resolvedKeys.put(url, key);
            return key;
        } catch (Exception e) {
            return null;
        }
    }
}

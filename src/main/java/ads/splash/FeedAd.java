/*
 * Holds the state of a feed ad as one shared object, created once on first use through a
 * synchronized Kotlin lazy and reported under the mediation type "feed".
 */
package ads.splash;

import app.ad.event.BaseAdEventReporter;
import ad.AdCallback;
import android.app.Activity;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import com.solvenex.base.helper.ObjectFactory;

public final class FeedAd extends BaseAdEventReporter {
  /**
   * Must stay declared above instance, because static fields initialize top to bottom and
   * getInstance would otherwise read a null lazy.
   */
  public static final Object lazyInstance = LazyKt.lazy(
      LazyThreadSafetyMode.SYNCHRONIZED, new ObjectFactory(5));

  public WeakReference<Activity> activityRef;

  public AdCallback callback;

  public FeedAdLoadListener loadListener;

  public TTFeedAd feedAd;

  public FeedDislikeListener dislikeListener;

  public FeedRenderListener renderListener;

  /** The shared instance, as the ad manager reads it. */
  public static final FeedAd instance = getInstance();

  public static FeedAd getInstance() {
    return (FeedAd) ((Lazy<?>) lazyInstance).getValue();
  }

  @Override
  public final String getMediationType() {
    return "feed";
  }
}

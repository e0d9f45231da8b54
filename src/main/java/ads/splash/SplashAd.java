/*
 * Holds the state of a splash ad as one shared object, created once through a synchronized Kotlin
 * lazy and reported under the mediation type "splash". getCallback and setCallback read and write
 * adLoadListener.
 */
package ads.splash;

import app.ad.event.BaseAdEventReporter;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import android.app.Activity;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import com.solvenex.base.helper.ObjectFactory;
import yyzd.musicplayer.ui.activity.ActivityCallbacks;

public final class SplashAd extends BaseAdEventReporter {
  /**
   * Kept above instance because static initializers run in order; reordering would leave
   * getInstance reading null.
   */
  public static final Object lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ObjectFactory(8));

  public TTAdNative adNative;

  public CSJSplashAd splashAd;

  public SplashLoadListener loadListener;

  public SplashInteractionListener interactionListener;

  public ActivityCallbacks adLoadListener;

  /**
   * A weak reference, so holding the singleton does not by itself keep the activity alive.
   */
  public WeakReference<Activity> activityRef;

  /** The shared instance, as the ad manager reads it. */
  public static final SplashAd instance = getInstance();

  /** The ad manager's name for adLoadListener. */
  public ActivityCallbacks getCallback() {
    return adLoadListener;
  }

  public void setCallback(ActivityCallbacks callback) {
    adLoadListener = callback;
  }

  public static SplashAd getInstance() {
    return (SplashAd) ((Lazy<?>) lazyInstance).getValue();
  }

  @Override
  public final String getMediationType() {
    return "splash";
  }
}

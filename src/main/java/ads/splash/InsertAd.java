/*
 * Holds the state of a full-screen video ad as one shared object, created once through a
 * synchronized Kotlin lazy and reported under the mediation type "insert". The accessors expose
 * fullScreenAd and adListener under the names the ad manager uses.
 */
package ads.splash;

import app.ad.event.BaseAdEventReporter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import ad.AdCallback;
import android.app.Activity;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import com.solvenex.base.helper.ObjectFactory;

public final class InsertAd extends BaseAdEventReporter {
  /**
   * Declared before instance because static fields initialize in declaration order, so moving it
   * below would leave getInstance reading null.
   */
  public static final Object lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ObjectFactory(6));

  public TTAdNative adNative;

  public TTFullScreenVideoAd fullScreenAd;

  public InsertAdLoadListener loadListener;

  public InsertAdInteractionListener interactionListener;

  public WeakReference<Activity> activityRef;

  public AdCallback adListener;

  public AdSlot adSlot;

  /** The shared instance, as the ad manager reads it. */
  public static final InsertAd instance = getInstance();

  /** The ad manager's names for fullScreenAd and adListener. */
  public TTFullScreenVideoAd getCachedAd() {
    return fullScreenAd;
  }

  public AdCallback getCallback() {
    return adListener;
  }

  public void setCallback(AdCallback callback) {
    adListener = callback;
  }

  public static InsertAd getInstance() {
    // The cast holds only if the factory given to lazyInstance yields an InsertAd; any other value
    // throws ClassCastException here.
    return (InsertAd) ((Lazy<?>) lazyInstance).getValue();
  }

  @Override
  public final String getMediationType() {
    return "insert";
  }
}

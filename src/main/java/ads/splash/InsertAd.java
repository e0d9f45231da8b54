package ads.splash;

import app.ad.event.BaseAdEventReporter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import deeplink.DeepLinkRouter;

import java.lang.ref.WeakReference;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import com.solvenex.base.helper.ObjectFactory;

public final class InsertAd extends BaseAdEventReporter {
  /**
   * Built once on first read; SYNCHRONIZED mode makes threads that race on the first read get the
   * same instance.
   */
  public static final Object lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ObjectFactory(6));

  public TTAdNative adNative;

  public TTFullScreenVideoAd fullScreenVideoAd;

  public InsertAdLoadListener loadListener;

  public InsertAdInteractionListener interactionListener;

  /**
   * Held weakly, so the shared instance never keeps its context alive; get() may return null.
   */
  public WeakReference contextRef;

  public DeepLinkRouter deepLinkRouter;

  public AdSlot adSlot;

  @Override
  public final String getMediationType() {
    return "insert";
  }
}

/*
 * Plain public fields with no constructor logic; each stays null or false until assigned.
 */
package app.gdt;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import app.bridge.CallbackBridge;
import gdtad.VideoAdHandler;

/**
 * One loaded GDT native ad as handed to the mediation layer (key 50005): the SDK's ad data and the
 * CallbackBridge (kind 10) that forwards its video events.
 */
public class GdtNativeAdData extends VideoAdHandler {
    public boolean isExpressAd;
    public CallbackBridge callbackBridge;
    public NativeUnifiedADData adData;
}

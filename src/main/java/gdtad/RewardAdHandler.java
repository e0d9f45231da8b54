package gdtad;

/** A GDT reward or interstitial ad: its video events come through CallbackBridge kind 11. */
public class RewardAdHandler extends AdHandler {
}

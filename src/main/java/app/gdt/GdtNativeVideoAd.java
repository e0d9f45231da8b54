package app.gdt;

/** A GDT native video ad being shown: its video events go to the mediation bridge. */
public class GdtNativeVideoAd extends GdtNativeAd {
}

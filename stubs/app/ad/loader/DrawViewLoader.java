// Stand-in for the CSJ GroMore Kuaishou adapter's draw-ad loader: the loaded draw ad, the context it renders in (held
// weakly), the rendered view and the slot size it reports on render.
package app.ad.loader;

import android.view.View;

import com.kwad.sdk.api.KsDrawAd;

import java.lang.ref.WeakReference;

public class DrawViewLoader {
    public KsDrawAd drawAd;
    public WeakReference<?> contextRef = new WeakReference<>(null);
    public View drawView;
    public Slot adSlot = new Slot();
    public float renderedWidth;
    public float renderedHeight;

    public void notifyRenderSuccess(int width, int height) {
        renderedWidth = width;
        renderedHeight = height;
    }

    /** The size the mediation layer asked for. */
    public static class Slot {
        public int width;
        public int height;
    }
}

// Stand-in for a step of the CSJ GroMore Kuaishou adapter's loaders (see AdLoaderBase).
package app.ad.loader;

public class AdLoaderTimer extends AdLoaderBase {
    public AdLoaderTimer(Runnable step) {
        super(step);
    }
}

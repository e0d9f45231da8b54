// Stand-in for a step of the CSJ GroMore Kuaishou adapter's loaders (see AdLoaderBase).
package app.ad.loader;

public class AdLoaderHolder extends AdLoaderBase {
    public AdLoaderHolder(Runnable step) {
        super(step);
    }
}

// Stand-in for a step of the CSJ GroMore Kuaishou adapter's loaders (see AdLoaderBase).
package app.ad.loader;

public class AdLoaderTask extends AdLoaderBase {
    public AdLoaderTask(Runnable step) {
        super(step);
    }
}

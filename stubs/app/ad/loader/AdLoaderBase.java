// Stand-in for the CSJ GroMore Kuaishou adapter's posted loader steps: one step of a load, run by execute().
package app.ad.loader;

public class AdLoaderBase {
    private final Runnable step;

    public AdLoaderBase(Runnable step) {
        this.step = step;
    }

    public void execute() {
        step.run();
    }
}

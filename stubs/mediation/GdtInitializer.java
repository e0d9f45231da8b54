// Stand-in for the CSJ GroMore GDT adapter's initializer: the config it starts GDT with.
package mediation;

public class GdtInitializer {
    public GdtInitConfig initConfig;
}

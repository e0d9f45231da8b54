// Stand-in for the CSJ GroMore mediation's slot side of an adapter: the loader it reports to.
package mediation;

public class MediationAdSlotHolder {
    public MediationAdLoader adLoader = new MediationAdLoader();
}

/*
 * Holds nothing but the tag given at construction.
 */
package mediation;

/** A mediation adapter's ad that only logs its video events, under its log tag. */
public class MediationHolder {
    public String tag;

    public MediationHolder(String tag) {
        this.tag = tag;
    }
}

/*
 * Adds no behavior: the constructor only hands the SDK error to the parent.
 */
package app.gdt;

import com.qq.e.comm.util.AdError;

/** A GDT error handed to the mediation bridge (key 50006); the same as gdt.AdErrorWrapper. */
public class GdtAdError extends gdt.AdErrorWrapper {
    public GdtAdError(AdError error) {
        super(error);
    }
}

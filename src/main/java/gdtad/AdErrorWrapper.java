/*
 * Only passes the SDK error to the parent constructor, adding no fields or behaviour of its own.
 */
package gdtad;

import com.qq.e.comm.util.AdError;

/** A GDT error as the mediation layer receives it (key 50006); the same as gdt.AdErrorWrapper. */
public class AdErrorWrapper extends gdt.AdErrorWrapper {
    public AdErrorWrapper(AdError error) {
        super(error);
    }
}

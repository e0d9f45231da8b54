/*
 * Keeps the builder's SparseArray itself, not a copy, so later changes to it show through.
 */
package model;

import android.util.SparseArray;

/** A record of values keyed by int field ids, as built by {@link RecordBuilder}. */
public final class Record {
    public final SparseArray<?> values;

    Record(SparseArray<?> values) {
        this.values = values;
    }
}

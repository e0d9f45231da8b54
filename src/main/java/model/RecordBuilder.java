/*
 * Each build returns a new Record over the same SparseArray, so all Records from one builder see
 * the same values.
 */
package model;

import android.util.SparseArray;

/** Builds a {@link Record} from the values read into a SparseArray. */
public final class RecordBuilder {
    private final SparseArray<?> values;

    public RecordBuilder(SparseArray<?> values) {
        this.values = values;
    }

    public Record build() {
        return new Record(values);
    }
}

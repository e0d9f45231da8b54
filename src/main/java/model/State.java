/*
 * Keeps the builder's SparseArray itself rather than a copy; later changes show through.
 */
package model;

import android.util.SparseArray;

/** A state of values keyed by int field ids, as built by {@link StateBuilder}. */
public final class State {
    public final SparseArray<?> values;

    State(SparseArray<?> values) {
        this.values = values;
    }
}

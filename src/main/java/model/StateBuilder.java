/*
 * Each build wraps the same SparseArray in a new State, so all States from one builder share their
 * values.
 */
package model;

import android.util.SparseArray;

/** Builds a {@link State} from the values read into a SparseArray. */
public final class StateBuilder {
    private final SparseArray<?> values;

    public StateBuilder(SparseArray<?> values) {
        this.values = values;
    }

    public State build() {
        return new State(values);
    }
}

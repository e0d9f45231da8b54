/*
 * Immutable pair of Class objects, kept as passed with no null or type checks.
 */
package app.image.transform;

/**
 * One registered conversion: from the first class to the second.
 */
public final class ClassPair {
    public final Class<?> first;
    public final Class<?> second;

    public ClassPair(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }
}

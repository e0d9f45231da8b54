/*
 * Wraps a fixed-size int array; a negative capacity yields an empty array instead of throwing.
 */
package stack;

/** The int array of the binary-manifest parser's namespace stack. */
public class IntStack {
    public int[] items;

    public IntStack(int capacity) {
        items = new int[Math.max(capacity, 0)];
    }
}

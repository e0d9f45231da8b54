package stack;

/** A growable stack of ints (the namespace stack of the binary-manifest parser). */
public class IntStack {
    public int[] items;
    public int size;

    public IntStack(int capacity) {
        items = new int[Math.max(capacity, 0)];
    }

    public void push(int value) {
        if (size == items.length) {
            items = java.util.Arrays.copyOf(items, Math.max(8, items.length * 2));
        }
        items[size++] = value;
    }

    public int pop() {
        return items[--size];
    }
}

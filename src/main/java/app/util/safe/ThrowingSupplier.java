/*
 * Supplies one value when get is called; SafeRunner.callSafely calls it inside its reporting
 * wrapper.
 */
package app.util.safe;

public interface ThrowingSupplier {
    Object get();
}

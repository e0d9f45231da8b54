/*
 * A single-method interface, so Java and Kotlin callers can pass it as a lambda.
 */
package ads;

/** Told when a downloaded ad app was installed (download id, source). */
public interface InstallListener {
    void onInstalled(int downloadId, int source);
}

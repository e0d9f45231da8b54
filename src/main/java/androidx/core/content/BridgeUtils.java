/*
 * Static-only helpers, with the private constructor blocking instances: putAdEvent writes two
 * SparseArray entries, appendFour chains four appends, and pathExists asks the file system.
 */
package androidx.core.content;

import android.util.SparseArray;

/**
 * The app's own small helpers (not an AndroidX class; the package comes from the first commit's
 * callers): the ad-event array fill of the mediation bridges, a four-part StringBuilder append and
 * a path check.
 */
public final class BridgeUtils {
    private BridgeUtils() {
    }

    /** Puts the event code under codeKey and the result class under classKey. */
    public static void putAdEvent(int code, SparseArray<Object> array, int codeKey, int classKey, Class<?> resultClass) {
        // Put order matters when codeKey equals classKey: the class is written second and replaces
        // the code.
        array.put(codeKey, code);
        array.put(classKey, resultClass);
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /** True when a file (or folder) exists at the path. */
    public static boolean pathExists(String path) {
        // A null path answers false before any File is built.
        return path != null && new java.io.File(path).exists();
    }
}

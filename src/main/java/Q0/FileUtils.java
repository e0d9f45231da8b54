// The first commit calls its own app.util.FileUtils.decodeXorBase64 under this obfuscated name (Q0): the call is
// handed to it unchanged. No decoding happens here.
package Q0;

public class FileUtils {
    /**
     * Returns exactly what app.util.FileUtils.decodeXorBase64 returns for the same two arguments,
     * including any exception it throws.
     */
    public static String decodeXorBase64(String encoded, String key) {
        return app.util.FileUtils.decodeXorBase64(encoded, key);
    }
}

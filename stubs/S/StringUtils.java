// Stand-in for the ByteDance downloadlib's string helper under its obfuscated name (S).
package S;

public class StringUtils {
    public static String concat(String a, String b) {
        return String.valueOf(a) + b;
    }
}

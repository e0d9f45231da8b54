/*
 * Static helpers around StringBuilder. newBuilder delegates to CommonUtils; appendAll appends each
 * part in order and returns the builder's whole text.
 */
package text;

/** StringBuilder helpers (the same as util.CommonUtils' builders). */
public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder newBuilder(String value) {
        return util.CommonUtils.newBuilderFrom(value);
    }

    /**
     * The result includes whatever sb held before, and sb keeps the appended text. A null part
     * appends "null", so "a" plus "b" and null gives "abnull".
     */
    public static String appendAll(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}

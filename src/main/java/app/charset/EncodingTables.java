/*
 * Each instance carries one table per encoding as a public array read in place, while charsetNames
 * is static, so one name array serves every instance.
 */
package app.charset;

/**
 * The per-charset frequency tables that FileUtils.detectCharset scores byte pairs against, and the
 * charset names it picks from. No frequency data ships with the app: initTables() leaves every cell
 * 0, so the detector scores by the byte-pair structure of each encoding (and its row fallbacks).
 */
public class EncodingTables {
    public static String[] charsetNames;

    public int[][] gbTable;
    public int[][] gbkTable;
    public int[][] big5Table;
    public int[][] extTable;
    public int[][] euctwTable;
    public int[][] krTable;
    public int[][] jpTable;

    public void initTables() {
    }
}

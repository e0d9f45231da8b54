// Stand-in for the ByteDance downloadlib's open result: type 1 URL opened, 2 URL open failed, 3 app opened by
// package, 4 app open failed, 5 market opened, 6 market open failed; errorCode tells why.
package applink;

public class AppLinkResult {
    public final int type;
    public final int errorCode;
    public final Object extra;
    /** where the open came from (e.g. "open_market"), when known */
    public String source;

    public AppLinkResult(int type) {
        this(type, 0, null);
    }

    public AppLinkResult(int type, int errorCode, Object extra) {
        this.type = type;
        this.errorCode = errorCode;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }
}

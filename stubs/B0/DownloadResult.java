// Stand-in for the ByteDance downloadlib's open result under its obfuscated name (B0): the same as applink.AppLinkResult.
package B0;

public class DownloadResult extends applink.AppLinkResult {
    public DownloadResult(int type) {
        super(type);
    }

    public DownloadResult(int type, int errorCode, Object extra) {
        super(type, errorCode, extra);
    }
}

// Stand-in for the ByteDance downloadlib's click event model under its obfuscated name (B0): the same thing as
// applink.ClickRequest.
package B0;

public class DownloadEventModel extends applink.ClickRequest {
    public DownloadEventModel(applink.ClickRequest from) {
        super(from.id, from.model, from.eventConfig, from.controller);
    }
}

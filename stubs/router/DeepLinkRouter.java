// Stand-in for the ByteDance downloader's launch-resume holder (shipped obfuscated): it keeps the Wi-Fi receiver
// (AppBroadcastReceiver kind 1) while one is registered.
package router;

public class DeepLinkRouter {
    public Object wifiReceiver;
}

// Stand-in for the ByteDance downloadlib's market check under its obfuscated name (Q0): is the market app installed.
package Q0;

import android.content.Context;

import org.json.JSONObject;

public class JsonUtils {
    public static boolean checkMarketFlag(Context context, String marketPackage, JSONObject config) {
        return deeplink.DeepLinkConfig.checkMarketFlag(context, marketPackage, config);
    }
}

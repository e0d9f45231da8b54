/*
 * Holds the JSON for one dialog's events, starting as an empty object rather than null.
 */
package download;

import org.json.JSONObject;

/** An ad download dialog; eventData is sent with its events. */
public class AppDialog {
    public JSONObject eventData = new JSONObject();
}

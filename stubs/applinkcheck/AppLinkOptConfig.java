// Stand-in for the ByteDance downloadlib's app-link optimisation switch: the mode read before an auto app link
// (0 = off), taken from the global settings "app_link_opt_mode".
package applinkcheck;

public final class AppLinkOptConfig {
    public static int mode = app.callback2.AppContextProvider.getSettings().optInt("app_link_opt_mode", 0);

    private AppLinkOptConfig() {
    }
}

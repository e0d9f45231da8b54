// Stand-in for the ByteDance downloadlib's app foreground/background listener (AppStatusManager's listener interface).
package install;

public interface AppStatusListener {
    void onAppForeground();

    void onAppBackground();
}

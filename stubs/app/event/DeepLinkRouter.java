// Stand-in for the ByteDance downloadlib's deep-link router callback: told when a delayed deep link was invoked.
package app.event;

public interface DeepLinkRouter {
    void onDeepLinkInvoked(boolean success);
}

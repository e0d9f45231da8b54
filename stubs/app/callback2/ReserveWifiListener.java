// Stand-in for the ByteDance downloadlib's listener of a "reserve on Wi-Fi" choice: told once the user kept (or
// dropped) a paused download for Wi-Fi.
package app.callback2;

public interface ReserveWifiListener {
    void onReserveResult(boolean reserved);
}

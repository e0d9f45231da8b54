// Stand-in for the ByteDance downloadlib's callback of the "pause and go on over Wi-Fi" prompt: told the user's choice.
package callback;

public interface ReserveWifiCallback {
    void onChoice(boolean reserveOnWifi);
}

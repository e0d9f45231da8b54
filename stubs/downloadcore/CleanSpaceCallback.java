// Stand-in for the ByteDance downloadlib's clean-space callback: told when the space check before a download is done.
package downloadcore;

public interface CleanSpaceCallback {
    void onComplete();
}

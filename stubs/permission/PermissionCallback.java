// Stand-in for the ByteDance downloadlib's permission callback: the answer to a runtime-permission request.
package permission;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied(String permission);
}

// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions, JitPack only) under the name the app gives
// it: the permission requester whose headless RxPermissionsFragment is added lazily to a FragmentManager.
package permission;

/**
 * Empty in this stub, unlike RxPermissions, which offers request and isGranted.
 */
public class PermissionHelper {
}

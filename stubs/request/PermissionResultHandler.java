// Stand-in for the ByteDance downloadlib's permission result handler: the callback kind that a permission request
// answers.
package request;

import permission.PermissionCallback;

public interface PermissionResultHandler extends PermissionCallback {
}

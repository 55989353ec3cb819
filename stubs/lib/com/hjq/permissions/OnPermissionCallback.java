/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry reachable here serves: the
 * answer to a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: every requested permission is among them. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: at least one of them was denied for good. */
    void onDenied(List<String> permissions, boolean never);
}

// Stands in for com.hjq.permissions.OnPermissionCallback: the answer to an XXPermissions request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    /** never: at least one of the denied permissions can no longer be asked for (denied for good). */
    void onDenied(List<String> permissions, boolean never);
}

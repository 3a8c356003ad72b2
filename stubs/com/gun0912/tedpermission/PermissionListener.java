// Stand-in for TedPermission 2.x (not served on Maven Central): what a permission check reports.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}

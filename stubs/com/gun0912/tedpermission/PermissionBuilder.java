// Stand-in for TedPermission 2.x (not served on Maven Central): check() tells the listener
// whether every asked permission is granted, or which of them are denied.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionBuilder {
    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];

    PermissionBuilder(Context context) {
        this.context = context;
    }

    public void setPermissionListener(PermissionListener listener) {
        this.listener = listener;
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void check() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}

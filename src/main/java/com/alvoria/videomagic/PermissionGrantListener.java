/*
 * Callback that BaseActivity calls with whether every requested permission was granted.
 */
package com.alvoria.videomagic;

public interface PermissionGrantListener {
    void onPermissionGranted(boolean permissionGranted);
}

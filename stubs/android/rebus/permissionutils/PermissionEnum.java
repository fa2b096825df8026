// Stand-in for the permission helper library's permission names.
package rebus.permissionutils;

import android.Manifest;

public enum PermissionEnum {
    READ_CONTACTS(Manifest.permission.READ_CONTACTS),
    READ_CALL_LOG(Manifest.permission.READ_CALL_LOG),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE);

    final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }
}

// Stand-in for the permission helper library's result callback.
package rebus.permissionutils;

import java.util.ArrayList;

public interface b_2 {
    void a(ArrayList<PermissionEnum> granted, ArrayList<PermissionEnum> deniedForever,
           ArrayList<PermissionEnum> denied, ArrayList<PermissionEnum> askAgain);
}

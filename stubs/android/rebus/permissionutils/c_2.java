// Stand-in for the permission helper library's request builder: requests through the Activity and sorts the results.
package rebus.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class c_2 {
    private static final HashMap<Integer, c_2> pending = new HashMap<>();
    private static int nextRequestCode = 100;

    private final ArrayList<PermissionEnum> permissions = new ArrayList<>();
    private boolean askAgain;
    private a_2 askAgainCallback;
    private b_2 resultCallback;
    private ArrayList<PermissionEnum> alreadyGranted;

    public static c_2 a() {
        return new c_2();
    }

    public c_2 a(PermissionEnum permission) {
        permissions.add(permission);
        return this;
    }

    public c_2 a(boolean askAgain) {
        this.askAgain = askAgain;
        return this;
    }

    public c_2 a(a_2 callback) {
        askAgainCallback = callback;
        return this;
    }

    public c_2 a(b_2 callback) {
        resultCallback = callback;
        return this;
    }

    /**
     * Requests the permissions not yet granted. When all are granted already, the callback hears
     * them at once; otherwise the granted ones join the results.
     */
    public void a(Activity activity) {
        alreadyGranted = new ArrayList<>();
        ArrayList<String> toRequest = new ArrayList<>();
        for (PermissionEnum permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission.permission) == PackageManager.PERMISSION_GRANTED) {
                alreadyGranted.add(permission);
            } else {
                toRequest.add(permission.permission);
            }
        }
        if (toRequest.isEmpty()) {
            resultCallback.a(alreadyGranted, new ArrayList<PermissionEnum>(), new ArrayList<PermissionEnum>(),
                    new ArrayList<PermissionEnum>());
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, this);
        ActivityCompat.requestPermissions(activity, toRequest.toArray(new String[0]), requestCode);
    }

    /**
     * Sorts the results of a request made here. denied holds every refused permission; of those,
     * deniedForever holds the ones Android gives no rationale for, askAgain the ones it does.
     */
    public static void a(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        final c_2 request = pending.remove(requestCode);
        if (request == null) {
            return;
        }
        final ArrayList<PermissionEnum> granted = new ArrayList<>(request.alreadyGranted);
        final ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
        final ArrayList<PermissionEnum> denied = new ArrayList<>();
        final ArrayList<PermissionEnum> askAgain = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            PermissionEnum permission = find(permissions[i]);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    askAgain.add(permission);
                } else {
                    deniedForever.add(permission);
                }
            }
        }
        if (!askAgain.isEmpty() && request.askAgain && request.askAgainCallback != null) {
            request.askAgainCallback.a(new a_2.a_3() {
                @Override
                public void a(boolean again) {
                    if (again) {
                        request.a(activity);
                    } else {
                        request.resultCallback.a(granted, deniedForever, denied, askAgain);
                    }
                }
            });
        } else {
            request.resultCallback.a(granted, deniedForever, denied, askAgain);
        }
    }

    private static PermissionEnum find(String permission) {
        for (PermissionEnum value : PermissionEnum.values()) {
            if (value.permission.equals(permission)) {
                return value;
            }
        }
        return null;
    }
}

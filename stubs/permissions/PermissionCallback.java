// Stand-in for the permission library's result callback, which no registry serves.
package permissions;

import java.util.ArrayList;

public interface PermissionCallback {

    /**
     * Called with the request code and the permissions that are granted.
     */
    void onPermissionsGranted(int requestCode, ArrayList<String> permissions);
}

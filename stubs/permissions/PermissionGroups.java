// Stand-in for the permission library's permission groups, which no registry serves.
package permissions;

import android.Manifest;

public final class PermissionGroups {

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private PermissionGroups() {
    }
}

// Stand-in for the permission library's permission groups (c.f.a.a.a_2), which no registry serves.
package c.f.a.a;

import android.Manifest;

public final class a_2 {

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private a_2() {
    }
}

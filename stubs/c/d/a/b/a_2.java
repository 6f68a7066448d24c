// Stand-in for the location library's helper (c.d.a.b.a_2), which no registry serves: location
// updates from the platform LocationManager.
package c.d.a.b;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class a_2 {

    private static final long INTERVAL_MS = 5000;

    private final LocationManager locationManager;
    private int accuracy = Criteria.ACCURACY_COARSE;
    private LocationListener listener;

    public a_2(Activity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True when the GPS or the network location provider is switched on.
     */
    public boolean i() {
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The accuracy the provider is chosen for: Criteria.ACCURACY_FINE (1) or
     * Criteria.ACCURACY_COARSE (2, the default).
     */
    public void g(int accuracy) {
        this.accuracy = accuracy == Criteria.ACCURACY_FINE ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE;
    }

    /**
     * Starts updates from the best enabled provider for the accuracy set by g; fixes go to
     * callback.b and status texts to callback.a, both on the main thread. A running request is
     * stopped first.
     */
    public void h(final b_2 callback) {
        k();
        if (locationManager == null) {
            callback.a("Location service not available");
            return;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(accuracy);
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            callback.a("No location provider is enabled");
            return;
        }
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.b(location);
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String name) {
                callback.a(name + " provider enabled");
            }

            @Override
            public void onProviderDisabled(String name) {
                callback.a(name + " provider disabled");
            }
        };
        try {
            locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0, listener, Looper.getMainLooper());
            callback.a("Requesting location updates from " + provider);
        } catch (SecurityException e) {
            listener = null;
            callback.a("Location permission not granted");
        }
    }

    /**
     * Stops the updates started by h; does nothing when none run.
     */
    public void k() {
        if (listener != null) {
            locationManager.removeUpdates(listener);
            listener = null;
        }
    }
}

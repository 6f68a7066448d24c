// Stand-in for the location library's helper, which no registry serves: location updates from
// the platform LocationManager.
package location;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationHelper {

    private static final long INTERVAL_MS = 5000;

    private final LocationManager locationManager;
    private int accuracy = Criteria.ACCURACY_COARSE;
    private LocationListener listener;

    public LocationHelper(Activity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True when the GPS or the network location provider is switched on.
     */
    public boolean isLocationEnabled() {
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The accuracy the provider is chosen for: Criteria.ACCURACY_FINE (1) or
     * Criteria.ACCURACY_COARSE (2, the default).
     */
    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy == Criteria.ACCURACY_FINE ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE;
    }

    /**
     * Starts updates from the best enabled provider for the accuracy set by setAccuracy; fixes go
     * to callback.onLocationChanged and status texts to callback.onStatus, both on the main thread.
     * A running request is stopped first.
     */
    public void startLocationUpdates(final LocationUpdateListener callback) {
        stopLocationUpdates();
        if (locationManager == null) {
            callback.onStatus("Location service not available");
            return;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(accuracy);
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            callback.onStatus("No location provider is enabled");
            return;
        }
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String name) {
                callback.onStatus(name + " provider enabled");
            }

            @Override
            public void onProviderDisabled(String name) {
                callback.onStatus(name + " provider disabled");
            }
        };
        try {
            locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0, listener, Looper.getMainLooper());
            callback.onStatus("Requesting location updates from " + provider);
        } catch (SecurityException e) {
            listener = null;
            callback.onStatus("Location permission not granted");
        }
    }

    /**
     * Stops the updates started by startLocationUpdates; does nothing when none run.
     */
    public void stopLocationUpdates() {
        if (listener != null) {
            locationManager.removeUpdates(listener);
            listener = null;
        }
    }
}

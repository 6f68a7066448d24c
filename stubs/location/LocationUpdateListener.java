// Stand-in for the location library's update callback, which no registry serves.
package location;

import android.location.Location;

/**
 * Receives what the LocationHelper reports, on the main thread.
 */
public interface LocationUpdateListener {

    /**
     * A new location fix.
     */
    void onLocationChanged(Location location);

    /**
     * A status text: the provider in use, a provider switched on or off, or why no updates come.
     */
    void onStatus(String status);
}

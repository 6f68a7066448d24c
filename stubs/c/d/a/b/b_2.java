// Stand-in for the location library's update callback (c.d.a.b.b_2), which no registry serves.
package c.d.a.b;

import android.location.Location;

/**
 * Receives what the location helper a_2 reports, on the main thread.
 */
public interface b_2 {

    /**
     * A new location fix.
     */
    void b(Location location);

    /**
     * A status text: the provider in use, a provider switched on or off, or why no updates come.
     */
    void a(String status);
}

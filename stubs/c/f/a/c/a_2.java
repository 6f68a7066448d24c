// Stand-in for the permission library's result callback (c.f.a.c.a_2), which no registry serves.
package c.f.a.c;

import java.util.ArrayList;

public interface a_2 {

    /**
     * Called with the request code and the permissions that are granted.
     */
    void r(int requestCode, ArrayList<String> permissions);
}

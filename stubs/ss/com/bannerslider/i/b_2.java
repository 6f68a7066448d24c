// Stand-in for the banner slider library's slider adapter (ss.com.bannerslider.i.b_2), which no
// registry serves.
package ss.com.bannerslider.i;

import ss.com.bannerslider.l.a_2;

public abstract class b_2 {

    /**
     * The number of slides.
     */
    public abstract int a();

    /**
     * Binds the slide at position to the holder.
     */
    public abstract void b(int position, a_2 holder);
}

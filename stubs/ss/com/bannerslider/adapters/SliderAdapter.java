// Stand-in for the banner slider library's slider adapter, which no registry serves.
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public abstract class SliderAdapter {

    /**
     * The number of slides.
     */
    public abstract int getItemCount();

    /**
     * Binds the slide at position to the holder.
     */
    public abstract void onBindImageSlide(int position, ImageSlideViewHolder holder);
}

// Stand-in for the banner slider library's slide holder, which no registry serves.
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Holds the image view of the slide being shown and the loader that fills it.
 */
public class ImageSlideViewHolder {

    private final ImageView imageView;
    private final ImageLoadingService loader;

    public ImageSlideViewHolder(ImageView imageView, ImageLoadingService loader) {
        this.imageView = imageView;
        this.loader = loader;
    }

    /**
     * Has the loader load url into the slide's image view with the placeholder and error
     * drawables.
     */
    public void bindImageSlide(String url, int placeholder, int errorDrawable) {
        if (loader == null) {
            throw new IllegalStateException("No image loader set: call Slider.init(loader) first");
        }
        loader.loadImage(url, placeholder, errorDrawable, imageView);
    }
}

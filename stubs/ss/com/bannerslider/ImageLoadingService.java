// Stand-in for the banner slider library's image loader type, which no registry serves.
package ss.com.bannerslider;

import android.widget.ImageView;

/**
 * Loads slide images; set for all sliders with Slider.init.
 */
public interface ImageLoadingService {

    /**
     * Loads the image at url into imageView, showing the placeholder drawable while it loads and
     * the error drawable if it fails.
     */
    void loadImage(String url, int placeholder, int errorDrawable, ImageView imageView);
}

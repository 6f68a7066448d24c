package com.miratro;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the home banners' slides with Picasso.
 */
public class SliderImageLoader implements ImageLoadingService {

    /**
     * context is taken as the caller passes it and not used: Picasso keeps its own.
     */
    public SliderImageLoader(Context context) {
    }

    @Override
    public void loadImage(String url, int placeholder, int errorDrawable, ImageView imageView) {
        Picasso.get().load(url).placeholder(placeholder).error(errorDrawable).into(imageView);
    }
}

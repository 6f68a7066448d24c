// Stand-in for the banner slider library's Slider view, which no registry serves: one image view
// showing the selected slide, with a row of indicator dots, one per slide, below it.
package ss.com.bannerslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {

    private static final int DOT_DP = 8;

    private static ImageLoadingService imageLoadingService;

    private final ImageView slideView;
    private final LinearLayout indicator;
    private int indicatorStyle = 1;
    private SliderAdapter adapter;
    private int selected = -1;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideView = new ImageView(context);
        slideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(slideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(DOT_DP);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        addView(indicator, params);
    }

    /**
     * Sets the image loader used by every slider.
     */
    public static void init(ImageLoadingService loader) {
        imageLoadingService = loader;
    }

    /**
     * The indicator dots' look: 0 hides them, 2 draws square dots, any other value round dots.
     */
    public void setIndicatorStyle(int style) {
        indicatorStyle = style;
        updateIndicator();
    }

    /**
     * Sets the slides; nothing is shown until a slide is selected.
     */
    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        selected = -1;
        updateIndicator();
    }

    /**
     * Shows the slide at position by having the adapter bind it; positions outside the adapter's
     * count are ignored.
     */
    public void setSelectedSlide(int position) {
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        selected = position;
        adapter.onBindImageSlide(position, new ImageSlideViewHolder(slideView, imageLoadingService));
        updateIndicator();
    }

    private void updateIndicator() {
        indicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        indicator.setVisibility(indicatorStyle == 0 || count == 0 ? View.GONE : View.VISIBLE);
        int size = dp(DOT_DP);
        for (int position = 0; position < count; position++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(indicatorStyle == 2 ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
            dot.setColor(position == selected ? Color.WHITE : Color.argb(128, 255, 255, 255));
            View dotView = new View(getContext());
            dotView.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dotView, params);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

/*
 * Gives the slider one plain, full-size image view for each slide, with no caption or overlay
 * around it.
 */
package com.ralleria.salestraker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A slide that shows only its image.
 */
public class CustomSliderView extends BaseSliderView {

    public CustomSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill both width and height and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The same view is passed as the clickable view and as the image target, so the base class
        // binds taps to it and loads the slide's image into it.
        bindEventAndShow(imageView, imageView);
        return imageView;
    }
}

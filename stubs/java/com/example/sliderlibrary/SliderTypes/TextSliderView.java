package com.example.sliderlibrary.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Plain stand-in for the image slider's TextSliderView (com.example.sliderlibrary.SliderTypes),
 * written from its caller HomeFragment (banner slides): a slide that is one full-size image.
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(getContext());
        bindEventAndShow(image, image);
        return image;
    }
}

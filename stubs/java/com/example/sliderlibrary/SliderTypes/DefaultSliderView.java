/*
 * Builds a new card on every getView call: the picture at 80 by 100 dp on the left, four text
 * lines beside it, and the teacher id as the card's tag, with bindEventAndShow hooking up the
 * click and the image load.
 */
package com.example.sliderlibrary.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain stand-in for the image slider's DefaultSliderView (com.example.sliderlibrary.SliderTypes)
 * in the form its caller HomeFragment uses: a teacher card with the teacher's picture beside the
 * name, rank label, education and career.
 */
public class DefaultSliderView extends BaseSliderView {

    private final int teacherId;
    private final String name;
    private final String rankLabel;
    private final String education;
    private final String career;

    public DefaultSliderView(Context context, int teacherId, String name, String rankLabel, String education,
                             String career) {
        super(context);
        this.teacherId = teacherId;
        this.name = name;
        this.rankLabel = rankLabel;
        this.education = education;
        this.career = career;
    }

    @Override
    public View getView() {
        Context context = getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        card.setBackgroundColor(Color.WHITE);
        card.setTag(teacherId);

        ImageView picture = new ImageView(context);
        card.addView(picture, new LinearLayout.LayoutParams((int) (80 * dp), (int) (100 * dp)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (12 * dp), 0, 0, 0);
        texts.addView(text(context, name, 16, Color.BLACK));
        texts.addView(text(context, rankLabel, 13, Color.rgb(0xE7, 0x53, 0x0B)));
        texts.addView(text(context, education, 13, Color.DKGRAY));
        texts.addView(text(context, career, 13, Color.DKGRAY));
        card.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        bindEventAndShow(card, picture);
        return card;
    }

    private static TextView text(Context context, String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(color);
        return view;
    }
}

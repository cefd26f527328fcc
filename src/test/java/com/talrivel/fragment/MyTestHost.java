package com.talrivel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Test-only host for the my tab while the main screen does not build yet: one container holding a
 * MyFragment, added as the main screen adds it.
 */
public class MyTestHost extends FragmentActivity {

    MyFragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        myFragment = new MyFragment();
        getSupportFragmentManager().beginTransaction().add(content.getId(), myFragment).commitNow();
    }
}

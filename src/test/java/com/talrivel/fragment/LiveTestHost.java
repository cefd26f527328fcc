package com.talrivel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Test-only host for the live tab while the main screen does not build yet: one container holding a
 * MyLiveFragment, added as the main screen adds its pages.
 */
public class LiveTestHost extends FragmentActivity {

    MyLiveFragment liveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        liveFragment = new MyLiveFragment();
        getSupportFragmentManager().beginTransaction().add(content.getId(), liveFragment).commitNow();
    }
}

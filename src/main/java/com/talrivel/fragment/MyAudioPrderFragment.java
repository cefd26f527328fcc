/*
 * Shows the fragment_audio_order layout and adds no behaviour: it inflates with a null parent, so
 * no container layout parameters apply, and initView and addOnClick are empty.
 */
package com.talrivel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrivel.application.BaseFragment;
import com.talrivel.yingxuetang.R;

public class MyAudioPrderFragment extends BaseFragment {

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_order, null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }
}

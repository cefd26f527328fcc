package com.talrivel.fragment;

import android.os.Bundle;

import com.talrivel.application.BaseFragment;
import com.talrivel.present.BasePersenter;

/**
 * A fragment with a presenter. mPresent is made in onCreate, before getLayoutView runs.
 */
public abstract class CopyFragment<V, T extends BasePersenter<V>> extends BaseFragment {

    protected T mPresent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresent = createPresent();
    }

    protected abstract T createPresent();
}

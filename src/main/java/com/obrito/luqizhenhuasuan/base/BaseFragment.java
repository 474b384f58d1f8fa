/*
 * Subclasses supply the layout id and two hooks. The loaded flag makes lazyLoad run at most once
 * per fragment instance.
 */
package com.obrito.luqizhenhuasuan.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId(), hands the view to initView, and calls lazyLoad the first time the page
 * is shown.
 */
public abstract class BaseFragment extends Fragment {
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. In that case nothing loads, and lazyLoad
        // waits for a later visible hint that comes after onCreateView.
        if (isVisibleToUser && !loaded && getView() != null) {
            loaded = true;
            lazyLoad();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void lazyLoad();
}

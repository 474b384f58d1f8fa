/*
 * Fragment that inflates fragment_one, binds its views with ButterKnife and does nothing on lazy
 * load.
 */
package com.obrito.luqizhenhuasuan.msg;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseFragment;

public class MsgFragment extends BaseFragment {

    /**
     * Creates the fragment with an empty argument Bundle, so getArguments returns non-null.
     */
    public static MsgFragment newInstance() {
        Bundle args = new Bundle();
        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        ButterKnife.bind(this, inflate);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one;
    }

    @Override
    protected void lazyLoad() {

    }

}

/*
 * Shows two child order lists, bought and sold, in a ViewPager with an XTabLayout above it.
 * initView binds the views and pairs each label with a child fragment by index. It gives the pager
 * an FmPagerAdapter over the child fragment manager, links the tabs to the pager, writes the
 * labels onto the tabs and finally leaves the first tab selected.
 */
package com.obrito.luqizhenhuasuan.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseFragment;
import com.obrito.luqizhenhuasuan.utils.FmPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Parallel to list: the fragment at index i is shown under the label at index i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public List<String> list = new ArrayList<>();

    /**
     * Attaches an empty arguments bundle.
     */
    public static OrderFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run first, because tablayout and viewpager stay null until binding.
        ButterKnife.bind(this, view);
        list.add("我买到的");
        list.add("我卖出的");
        MyOrderFragment meFragment = MyOrderFragment.newInstance();
        Bundle bundles = new Bundle();
        meFragment.setArguments(bundles);
        MySellFragment mySellFragment = MySellFragment.newInstance();
        Bundle bundles2 = new Bundle();
        mySellFragment.setArguments(bundles2);
        fragments.add(meFragment);
        fragments.add(mySellFragment);
        tablayout.addTab(tablayout.newTab());
        // Uses the child fragment manager because the pages live inside this fragment.
        viewpager.setAdapter(new FmPagerAdapter(fragments, getChildFragmentManager()));
        tablayout.setupWithViewPager(viewpager);
        tablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Each getTabAt(i) must return a tab for every label, or setText throws on null.
        for (int i = 0; i < list.size(); i++) {
            tablayout.getTabAt(i).setText(list.get(i));
        }

        // Selecting index 1 and then 0 moves the selection through a change and ends on the first
        // tab; any exception is printed and swallowed.
        try {
            tablayout.getTabAt(1).select();
            tablayout.getTabAt(0).select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyLoad() {

    }
}

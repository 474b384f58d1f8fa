/*
 * Builds an empty list, hands it to FmPagerAdapter and keeps the same list object, so addFragment
 * appends to the list the superclass was given.
 */
package com.obrito.luqizhenhuasuan.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obrito.luqizhenhuasuan.utils.FmPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** FmPagerAdapter whose fragments are added one by one after it is made. */
public class MyFragmentPagerAdapter extends FmPagerAdapter {
    private final List<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        this(new ArrayList<Fragment>(), fm);
    }

    private MyFragmentPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fragments, fm);
        this.fragments = fragments;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}

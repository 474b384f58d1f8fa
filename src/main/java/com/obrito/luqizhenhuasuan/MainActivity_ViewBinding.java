/*
 * Connects MainActivity's annotated view fields to the views with the matching ids and clears them
 * again; ButterKnife.bind locates this class by name. Construction fills every field and unbind
 * empties them, and these must happen in that order, once each.
 */
package com.obrito.luqizhenhuasuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With no source given, views are searched under the activity's decor view, which covers
        // its whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view is of
        // another class.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rgBottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'rgBottom'", RadioGroup.class);
        target.btn_home = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btn_home'", RadioButton.class);
        target.btn_classify = Utils.findRequiredViewAsType(source, R.id.btn_classify, "field 'btn_classify'", RadioButton.class);
        target.btn_shop = Utils.findRequiredViewAsType(source, R.id.btn_shop, "field 'btn_shop'", RadioButton.class);
        target.btn_shopcar = Utils.findRequiredViewAsType(source, R.id.btn_shopcar, "field 'btn_shopcar'", RadioButton.class);
        target.btnMine = Utils.findRequiredViewAsType(source, R.id.btn_mine, "field 'btnMine'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.rgBottom = null;
        target.btn_home = null;
        target.btn_classify = null;
        target.btn_shop = null;
        target.btn_shopcar = null;
        target.btnMine = null;
    }
}

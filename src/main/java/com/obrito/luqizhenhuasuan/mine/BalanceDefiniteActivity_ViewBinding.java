/*
 * Binds the title, list and refresh layout of BalanceDefiniteActivity by id and sends taps on back
 * to its onViewClicked. The single-argument constructor searches from the window's decor view, so
 * the content view must be set first. unbind clears the fields and the listener, and it may be
 * called only once.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BalanceDefiniteActivity_ViewBinding implements Unbinder {
    private BalanceDefiniteActivity target;

    private View viewBack;

    @UiThread
    public BalanceDefiniteActivity_ViewBinding(BalanceDefiniteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceDefiniteActivity_ViewBinding(final BalanceDefiniteActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
        // A missing back id throws here. The debouncing listener keeps quick repeated taps from
        // each calling the handler.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceDefiniteActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of acting on views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.recyclerView = null;
        target.smart = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}

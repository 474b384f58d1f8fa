/*
 * Binds three views of the balance screen to fields of BalanceActivity, and sends taps on three
 * other views to it. Both constructors look each view up by id under a root view and store the
 * display views in the activity's fields. Each clickable view gets a debouncing listener that
 * calls target.onViewClicked, so that method must tell the views apart by id. The clickable views
 * are kept only so unbind can detach their listeners. unbind may run only once, and afterwards the
 * activity's bound fields are null.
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

public class BalanceActivity_ViewBinding implements Unbinder {
    private BalanceActivity target;

    private View viewBack;
    private View viewTxWithdraw;
    private View viewDefinite;

    @UiThread
    public BalanceActivity_ViewBinding(BalanceActivity target) {
        // The search root is the window's decor view, so the activity's content view must already
        // be set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
        this.target = target;

        View view;
        target.tx_balance = Utils.findRequiredViewAsType(source, R.id.tx_balance, "field 'tx_balance'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
        // findRequiredView throws, with this description in its message, if the layout has no such
        // id; the debouncing listener keeps quick repeated taps from each reaching the handler.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_withdraw, "method 'onViewClicked'");
        viewTxWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.definite, "method 'onViewClicked'");
        viewDefinite = view;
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
        BalanceActivity target = this.target;
        // target is cleared before the fields, so a second call fails here and never touches views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tx_balance = null;
        target.recyclerView = null;
        target.smart = null;

        // Removing the listeners lets the views stop referring to the activity through the
        // anonymous classes above.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTxWithdraw.setOnClickListener(null);
        viewTxWithdraw = null;
        viewDefinite.setOnClickListener(null);
        viewDefinite = null;
    }
}

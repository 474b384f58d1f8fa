// Small stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), which Maven Central does not serve.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}

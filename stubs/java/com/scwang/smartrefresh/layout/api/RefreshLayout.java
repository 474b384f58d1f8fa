// Small stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), which Maven Central does not serve:
// the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the current load-more and stops further ones until a refresh finishes. */
    void finishLoadMoreWithNoMoreData();
}

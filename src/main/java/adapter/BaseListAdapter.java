/*
 * Generic list adapter over a List<T> and one row layout id. getView hands view creation and reuse
 * to ViewHolder.create and leaves filling the row to the subclass's bindView. A null list counts
 * as empty, and each item's id is its position.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrafen.mobile.agreepayment.ui.widget.ViewHolder;

import java.util.List;

/**
 * 基本adapter
 * 子类继承实现bindView方法实现界面赋值
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then returns 0. getItems returns this same list object.
     */
    private List<T> items;
    private int layoutId;

    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is handed to ViewHolder.create. The row returned is always the
        // holder's root view.
        ViewHolder holder = ViewHolder.create(context, convertView, parent, layoutId, position);
        bindView(holder, getItem(position), position);
        return holder.getRootView();
    }

    /**
     * Called from getView for every row shown, with the item already fetched by position.
     */
    public abstract void bindView(ViewHolder holder, T item, int position);
}

/*
 * Shows bank names in a list, each in a row at least 48dp tall with the bank's icon drawn to the
 * left of the text. Row views are built in code by createItemView, which keeps its TextView in the
 * textView field. getView then creates an ItemHolder, whose label is read from that field, and
 * tags it on the row so recycled rows reuse the same label. setItems swaps the list and asks the
 * attached list view to redraw.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrafen.mobile.agreepayment.R;

import app.util.BankIconLoader;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports 0 rows.
     */
    private ArrayList<String> items;

    public BankListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 获取银行Icon
     * @param bankName 银行名称
     * @return 已设置bounds的图标
     */
    private Drawable loadBankIcon(String bankName) {
        // The loader always returns some drawable: unmatched or null names resolve to the drawable
        // named unknown.
        Drawable drawable = BankIconLoader.getBankIcon(context, bankName);
        // set bounds
        // 只有初始化了bounds，在布局时才能正确显示图标
        // 特别注意，setBounds()方法一定要在setCompoundDrawables()前面调用，否则图标无法显示出来。
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        return drawable;
    }

    /**
     * Written by createItemView and read only when an ItemHolder is constructed, so the holder has
     * to be created right after its view.
     */
    private TextView textView;
    private View createItemView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new AbsListView.LayoutParams
                (AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 48dp to pixels with rounding, e.g. at density 2.0: 48 * 2.0 + 0.5 = 96.5, cast
        // to 96 pixels.
        int height = (int) (48.0f * scale+0.5f);
        layout.setMinimumHeight(height);

        textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, height);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        textView.setTextColor(context.getResources().getColor(R.color.melrafen_common_describe_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Gap between icon and text, 16dp with the same rounding: 32 pixels at density 2.0.
        textView.setCompoundDrawablePadding((int)(16.0f * scale+0.5f));
        layout.addView(textView);
        return layout;
    }
    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = createItemView();
            // Must come directly after createItemView: the holder's initializer reads the textView
            // field, which the next created row would replace.
            holder = new ItemHolder();
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.label.setText(items.get(position));
        // reset bounds
        holder.label.setCompoundDrawables(loadBankIcon(items.get(position)), null, null, null);
        return convertView;
    }

    // 持有最近一次createItemView创建的TextView
    private class ItemHolder {
        TextView label = textView;
    }
}

// Small stand-in for VerticalTabLayout (q.rorbin), which Maven Central does not serve:
// a column of text tabs; the selected tab's fragment is shown in the container, the others hidden.
// It reads no resource of q.rorbin.verticaltablayout.R.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class VerticalTabLayout extends ScrollView {
    /**
     * Every tab gets this fixed height, where the library takes it from its tab_height attribute.
     */
    private static final int TAB_HEIGHT_DP = 50;
    private static final int NORMAL_BACKGROUND = 0xfff2f2f2;
    private final LinearLayout mTabStrip;
    private final List<ITabView.TabTitle> mTitles = new ArrayList<>();
    private TabAdapter mTabAdapter;
    private FragmentManager mFragmentManager;
    private int mContainerResid;
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * The attrs reach only ScrollView here; the library also reads tab margin, mode and indicator
     * settings from them, and this stub draws no selection indicator.
     */
    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Builds one tab per adapter position and shows the first tab's fragment. */
    public void setupWithFragment(FragmentManager manager, int containerResid, List<Fragment> fragments, TabAdapter adapter) {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (Fragment fragment : mFragments) {
                if (fragment.isAdded()) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
        mFragmentManager = manager;
        mContainerResid = containerResid;
        mFragments = fragments;
        mTabAdapter = adapter;
        mTabStrip.removeAllViews();
        mTitles.clear();
        int height = (int) (TAB_HEIGHT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            ITabView.TabTitle title = adapter.getTitle(i);
            mTitles.add(title);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(title.getContent());
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        setTabSelected(0);
    }

    public void setTabSelected(int position) {
        if (position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTitles.get(i).getColorSelected() : mTitles.get(i).getColorNormal());
            if (mTabAdapter.getBackground(i) == 0) {
                tab.setBackgroundColor(selected ? Color.WHITE : NORMAL_BACKGROUND);
            }
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == position) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(mContainerResid, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}

// Small stand-in for BGABanner 2.x (cn.bingoogolapple:bga-banner), which Maven Central does not serve:
// a ViewPager of ImageViews, one per model, filled by the Adapter, tapped through to the Delegate,
// turning to the next page every few seconds until stopAutoPlay. The tips are not shown.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BGABanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;
    private final ViewPager mViewPager;
    private final List<ImageView> mViews = new ArrayList<>();
    private List<? extends Object> mModels = new ArrayList<>();
    private Adapter mAdapter;
    private Delegate mDelegate;
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    // The real banner reads styling and timing attributes such as the auto-play interval from
    // attrs; this stub only passes them to FrameLayout and keeps a fixed 3 s interval.
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // There is one page per model and no looping, so a user swiping by hand stops at
                // the last page, while the real BGABanner pages round endlessly; only auto-play
                // wraps, through the modulo in mAutoPlayTask.
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<? extends Object> models, List<String> tips) {
        stopAutoPlay();
        mModels = models;
        mViews.clear();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new BGAOnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onBannerItemClick(BGABanner.this, v, mModels.get(position), position);
                    }
                }
            });
            mViews.add(imageView);
        }
        fillItems();
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        if (mViews.size() > 1) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        fillItems();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    private void fillItems() {
        if (mAdapter != null) {
            for (int i = 0; i < mViews.size(); i++) {
                mAdapter.fillBannerItem(this, mViews.get(i), mModels.get(i), i);
            }
        }
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}

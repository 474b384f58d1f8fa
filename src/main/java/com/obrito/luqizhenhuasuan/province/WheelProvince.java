/*
 * Shows a bottom dialog with three cascading wheels for province, city and district, built from a
 * tree of ItemCity in which getSub gives each entry's children. The constructor creates and shows
 * the dialog, wires its views and listeners, then fills the three wheels in order, because each
 * step reads the current selection of the wheel before it. onChanged refills the lower wheels
 * whenever a higher one moves. Confirm writes the three selected names into the given TextView and
 * hides the dialog, while cancel or a tap above the panel dismisses it.
 */
package com.obrito.luqizhenhuasuan.province;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.Constans;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.province.adapters.ArrayWheelAdapter;

import java.util.List;

public class WheelProvince implements View.OnClickListener, OnWheelChangedListener {

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private AlertDialog dialog;
    private Context context;
    private Window dialogMulWindow;
    private List<ItemCity> provinceList;
    private List<ItemCity> cityList;
    private List<ItemCity> areaList;
    private String mAddress;

    /**
     * Passes null ids, so every wheel starts at index 0.
     */
    public WheelProvince(List<ItemCity> proList, TextView view, Context context) {
        this(proList, null, null, null, view, context);
    }

    /**
     * The three ids are matched against ItemCity.getId to preselect each wheel; a null or empty id
     * selects index 0.
     */
    public WheelProvince(List<ItemCity> proList, String id1, String id2, String id3, final TextView tv, Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // Showing first lets the AlertDialog build its own content, so the layout set on its
        // window next replaces it instead of being overwritten.
        dialog.show();
        dialogMulWindow = dialog.getWindow();
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_province_wheel, null);
        TextView title = (TextView) layout.findViewById(R.id.title);
        dialogMulWindow.setContentView(layout);
        dialogMulWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogMulWindow.setWindowAnimations(R.style.AnimBottom);
        // Alpha 0 makes the window background fully transparent, so only the inflated layout is
        // visible.
        dialogMulWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        RelativeLayout llvMul = (RelativeLayout) dialogMulWindow.findViewById(R.id.rl_dialog_wantsend_wheel);
        // Consumes every touch on the outer layout and dismisses only on release above the panel;
        // with the panel top at 600, a release at y 200 dismisses and one at 700 does nothing.
        llvMul.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View ll_dialog_wantsend_wheel = dialogMulWindow.findViewById(R.id.ll_dialog_want_send_wheel);
                int top = ll_dialog_wantsend_wheel.getTop(); //获取到顶部的高度
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dialog.dismiss();
                    }
                }
                return true;
            }
        });

        mViewProvince = (WheelView) dialogMulWindow.findViewById(R.id.id_province);
        mViewCity = (WheelView) dialogMulWindow.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) dialogMulWindow.findViewById(R.id.id_district);
        // Listeners are registered before any adapter is set.
        setUpListener();
        dialogMulWindow.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogMulWindow.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the three names with two spaces, for example "A  B  C"; hide keeps the
                // dialog, unlike the dismiss used by cancel and outside taps.
                mAddress = getSelectProvince().getName() + "  " + getSelectCity().getName() + "  " + getSelectArea().getName();
                tv.setText(mAddress);
                dialog.hide();
            }
        });

        // The order matters: initCities reads the selected province and initAreas reads the
        // selected city, so each list must be loaded before the next step.
        provinceList = proList;
        initProvince(id1);
        initCities(id2);
        initAreas(id3);

    }

    private void setUpListener() {
        // 添加change事件
        mViewProvince.addChangingListener(this);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 添加change事件
        mViewDistrict.addChangingListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The new index is read back from the wheel, not from the arguments; a province change
        // resets city and district, a city change resets district, and a district change needs
        // nothing.
        if (wheel == mViewProvince) {
            initCities(null);
            initAreas(null);
        } else if (wheel == mViewCity) {
            initAreas(null);
        }
    }

    /**
     * Also sets all three wheels to show seven rows.
     */
    private void initProvince(String val) {
        String[] strArray = getCityNameList(provinceList);
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, strArray));
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        if (!Constans.isNullOrEmpty(val)) {
            mViewProvince.setCurrentItem(getListIndex(provinceList, val));
        } else {
            mViewProvince.setCurrentItem(0);
        }
    }

    /**
     * Replaces cityList with the selected province's children, and getSelectCity indexes into that
     * list.
     */
    private void initCities(String val) {
        cityList = getSelectProvince().getSub();
        String[] strArray = getCityNameList(cityList);
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(context, strArray));
        if (!Constans.isNullOrEmpty(val)) {
            mViewCity.setCurrentItem(getListIndex(cityList, val));
        } else {
            mViewCity.setCurrentItem(0);
        }
    }


    /**
     * Replaces areaList with the selected city's children, which getSelectArea indexes into.
     */
    private void initAreas(String val) {
        areaList = getSelectCity().getSub();
        String[] strArray = getCityNameList(areaList);
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(context, strArray));
        if (!Constans.isNullOrEmpty(val)) {
            mViewDistrict.setCurrentItem(getListIndex(areaList, val));
        } else {
            mViewDistrict.setCurrentItem(0);
        }
    }

    private ItemCity getCity(List<ItemCity> list, String code) {
        if (list != null) {
            for (ItemCity city : list) {
                if (city.getId().equals(code)) {
                    return city;
                }
            }
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the position of the first entry whose id equals code; with ids "11", "12", "13" and
     * code "12" the result is 1, and a null list gives 0.
     */
    private int getListIndex(List<ItemCity> list, String code) {
        int index = 0;
        if (list != null) {
            for (ItemCity city : list) {
                if (city.getId().equals(code)) {
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    /**
     * Keeps list order, so wheel row i matches list.get(i), which the getSelect methods rely on; a
     * null list gives null.
     */
    private String[] getCityNameList(List<ItemCity> list) {
        if (list != null) {
            String[] res = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                res[i] = list.get(i).getName();
            }
            return res;
        }
        return null;
    }

    /**
     * Indexes the current wheel row into the list loaded last, so the city and area lists must be
     * refreshed after any higher wheel changes, as onChanged does.
     */
    public ItemCity getSelectProvince() {
        return provinceList.get(mViewProvince.getCurrentItem());
    }

    public ItemCity getSelectCity() {
        return cityList.get(mViewCity.getCurrentItem());
    }

    public ItemCity getSelectArea() {
        return areaList.get(mViewDistrict.getCurrentItem());
    }

    /**
     * Shows the same dialog again with its wheels left as they were.
     */
    public void show() {
        dialog.show();
    }

}

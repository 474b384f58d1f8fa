/*
 * Shows a search box over a vertical tab strip of top-level categories, loaded with one POST to
 * /search/typeList once the view is bound. The response fills beanList and list in the same order.
 * getFragments then turns each category into a ClassifyKindFragment that carries its id, name and
 * position, and the tab layout shows these in fragment_container as tabs are picked. A search
 * action on the box opens SearchResultActivity with the trimmed text and hides the keyboard. The
 * network callback, the tab adapter and getFragments all share the two lists, so the adapter is
 * built only after both are filled.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseFragment;
import com.obrito.luqizhenhuasuan.bean.ClassifyListBean;
import com.obrito.luqizhenhuasuan.home.SearchResultActivity;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class ClassifyFragment extends BaseFragment {

    /**
     * Tab strip whose tabs each switch fragment_container to the matching category fragment, once
     * setupWithFragment has run.
     */
    @BindView(R.id.tablayout)
    VerticalTabLayout tablayout;

    /**
     * Holds the query text that is read when a search action fires.
     */
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.fragment_container)
    FrameLayout fragment_container;
    /**
     * Category names, one per tab; getCount and getTitle read it, so its size sets the number of
     * tabs.
     */
    public List<String> list = new ArrayList<>();

    /**
     * Categories from the last successful response, in server order; getFragments builds one child
     * fragment per entry from it.
     */
    private List<ClassifyListBean.ObjBean> beanList = new ArrayList<>();


    /**
     * The arguments bundle is empty, because the fragment needs no input and loads its categories
     * itself.
     */
    public static ClassifyFragment newInstance() {
        Bundle bundle = new Bundle();
        ClassifyFragment fragment = new ClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    /**
     * 软键盘搜索
     */

    private String keytag;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come before the listener setup and before getData, because both use
        // password, tablayout and the container.
        ButterKnife.bind(this, view);
        password.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // UNSPECIFIED is accepted as well as SEARCH, so an enter key without a set IME
                // action also starts a search (on its key down only, as the key up calls back
                // too); returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The trimmed text is sent even when it is empty, and SearchResultActivity
                    // receives it under the "content" extra.
                    keytag = password.getText().toString().trim();
                    Intent intent=new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra("content",keytag);
                    startActivity(intent);
                    // Hides the keyboard of whichever view has focus, normally this search box.
                    closeKeyboard();
                    return true;
                }
                // Any other action falls through to the editor's default handling.
                return false;
            }
        });

        // Requests the categories as soon as the view is bound; lazyLoad below does nothing.
        getData();


    }


    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("", "");
        // The call is asynchronous, and the tabs stay empty until it answers with code 0.
        HttpBusiness.PostMapHttp(getActivity(), "/search/typeList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String data) {
                Gson gson = new Gson();
                ClassifyListBean bean = gson.fromJson(data, ClassifyListBean.class);
                // Code 0 marks success. Any other code shows the server's message, if there is
                // one, as a bottom toast and leaves the tabs as they were.
                if (bean.code == 0) {
                    // The response's list replaces beanList outright, and getFragments below reads
                    // it.
                    beanList = bean.obj;
                    // Names are refilled in beanList order, so tab i's title and
                    // getFragments().get(i) describe the same category.
                    list.clear();
                    for (int i = 0; i < beanList.size(); i++) {
                        list.add(beanList.get(i).name);
                    }
                    // Built after beanList is set, so fragment i carries category i's id and name.
                    // For example, with three categories, the third tab shows the fragment made
                    // with index 2.
                    List<Fragment> fragments = getFragments();
                    // The child fragment manager makes the category fragments belong to this
                    // fragment; they are shown inside fragment_container.
                    tablayout.setupWithFragment(getChildFragmentManager(), R.id.fragment_container, fragments, new TabAdapter() {
                        @Override
                        public int getCount() {
                            return list.size();
                        }

                        @Override
                        public ITabView.TabTitle getTitle(int position) {
                            /* 可以为TabView 动态的设置 title icon等 内容*/
                            return new ITabView.TabTitle.Builder()
                                    .setTextColor(0xff111010, 0xff757575)
                                    .setContent(list.get(position))
                                    .build();
                        }

                        @Override
                        public int getBackground(int position) {
                            // 0 means no background resource for any tab.
                            return 0;
                        }

                        @Override
                        public ITabView.TabBadge getBadge(int position) {
                            // Tabs have no badge and no icon, only their title text.
                            return null;
                        }

                        @Override
                        public ITabView.TabIcon getIcon(int position) {
                            /* 可以为TabView 动态的设置 title icon等 内容*/
                            return null;
                        }
                    });
                    // Selects the first category, so its fragment shows without a tap.
                    tablayout.setTabSelected(0);
                } else {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.getBottomToast(getActivity(), bean.msg);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Makes a new fragment per category on every call. Each gets pid set to the category id, its
     * name, and index set to its position; ClassifyKindFragment.initView reads these back.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            ClassifyKindFragment classifyKind = new ClassifyKindFragment();
            Bundle args = new Bundle();
            args.putInt("pid", beanList.get(i).id);
            args.putString("name", beanList.get(i).name);
            args.putInt("index", i);
            classifyKind.setArguments(args);
            fragments.add(classifyKind);
        }
        return fragments;
    }

    @Override
    protected void lazyLoad() {

    }
    //关闭软键盘
    private void closeKeyboard() {
        // The keyboard is hidden through a window token, so the focused view's token is used, and
        // nothing happens when no view has focus or it has no token. HIDE_NOT_ALWAYS leaves a
        // keyboard that was shown forced.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if(getActivity().getCurrentFocus()!=null&&getActivity().getCurrentFocus().getWindowToken()!=null){
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

/*
 * Shows one top-level category. It fetches that category's subcategories from /search/typeList,
 * using the pid passed in the arguments, and shows each one as a titled row with a three-column
 * grid of its own children. Binding a row sends a further request for that row's children, and the
 * answer builds a new grid adapter for the row's inner RecyclerView. Tapping a grid cell opens
 * GoodsListActivity with the child id, the top-level pid and an index of 0. initView must read the
 * arguments before getData, because pid is the key of the first request.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseFragment;
import com.obrito.luqizhenhuasuan.bean.ClassifyListBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyKindFragment extends BaseFragment {

    /**
     * Id of the top-level category, read from the "pid" argument; it keys the first request and is
     * passed on to GoodsListActivity.
     */
    private int pid;
    private int index;//上面的选中的角标
    /**
     * Reassigned by every child response; a grid's clicks read the list that was passed to
     * setList, not this field.
     */
    private List<ClassifyListBean.ObjBean> listBeans = new ArrayList<>();
    /**
     * Subcategories of pid, one row each; a successful response replaces this list rather than
     * adding to it.
     */
    private List<ClassifyListBean.ObjBean> listBeansFather = new ArrayList<>();
    /**
     * Holds only the grid adapter from the latest setList call; earlier grids keep their own
     * adapters.
     */
    private CommonAdapter<ClassifyListBean.ObjBean> adapter;
    private CommonAdapter<ClassifyListBean.ObjBean> adapterFather;
    @BindView(R.id.recyclerViewFather)
    RecyclerView recyclerViewFather;

    /**
     * Returns a fragment with empty arguments, so initView would read pid and index as 0 and name
     * as null; ClassifyFragment gives each fragment its own filled bundle instead.
     */
    public static ClassifyKindFragment newInstance() {
        Bundle bundle = new Bundle();
        ClassifyKindFragment fragment = new ClassifyKindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_father;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // getArguments must not be null here, and fragments from getFragments or newInstance
        // always have a bundle.
        pid = getArguments().getInt("pid");
        index = getArguments().getInt("index");
        String name = getArguments().getString("name");
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // Same endpoint as the tab list, but with a pid, and the answer is treated as that
        // category's children.
        map.put("pid", pid);
        HttpBusiness.PostMapHttp(getActivity(), "/search/typeList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String data) {
                Gson gson = new Gson();
                ClassifyListBean bean = gson.fromJson(data, ClassifyListBean.class);
                if (bean.code == 0) {
                    // Replaced before setListFather builds the adapter around it.
                    listBeansFather=bean.obj;
                    setListFather();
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

    private void setListFather() {
        // A span count of 1 gives a single-column list of rows.
        recyclerViewFather.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        // Each row uses fragment_classify_kind, which holds a title and an inner RecyclerView.
        adapterFather = new CommonAdapter<ClassifyListBean.ObjBean>(getActivity(), R.layout.fragment_classify_kind, listBeansFather) {
            @Override
            protected void convert(ViewHolder holder, ClassifyListBean.ObjBean objBean, final int i) {
                TextView txet = holder.getView(R.id.txet);
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                txet.setText(listBeansFather.get(i).name);
                // Runs on every bind, so a row that scrolls back into view asks for its children
                // again and gets a new grid adapter.
                getChildData(listBeansFather.get(i).id,recyclerView);
            }
        };

        // Tapping a row does nothing; only the cells of the inner grid react.
        adapterFather.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerViewFather.setAdapter(adapterFather);
        adapterFather.notifyDataSetChanged();
    }


    //id是父控件id  recyclerView父控件里面的子控件
    private void getChildData(int id,RecyclerView recyclerView) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", id);
        // The row's grid is tagged with the subcategory it now shows; a recycled row drops the
        // late answer for the subcategory it showed before.
        recyclerView.setTag(id);
        HttpBusiness.PostMapHttp(getActivity(), "/search/typeList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String data) {
                // For example, a row first bound to id 7 and then rebound to id 9 carries tag 9,
                // so the answer for 7 stops here.
                if (!Integer.valueOf(id).equals(recyclerView.getTag())) return;
                Gson gson = new Gson();
                ClassifyListBean bean = gson.fromJson(data, ClassifyListBean.class);
                // On success the grid is rebuilt with the children. Otherwise the server message,
                // if any, is shown as a toast and the grid keeps what it had.
                if (bean.code == 0) {
                    listBeans=bean.obj;
                    setList(recyclerView,listBeans);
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


    private void setList(RecyclerView view, final List<ClassifyListBean.ObjBean> listBeans) {
        // Three cells per grid row; for example, seven children fill rows of 3, 3 and 1.
        view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter captures the final parameter, not the field with the same name, so each
        // grid's cells and clicks keep reading the list that built it.
        adapter = new CommonAdapter<ClassifyListBean.ObjBean>(getActivity(), R.layout.item_classify_kind, listBeans) {
            @Override
            protected void convert(ViewHolder holder, ClassifyListBean.ObjBean objBean, int i) {
                ImageView imgkind = holder.getView(R.id.img_kind);
                TextView txkind = holder.getView(R.id.tx_kind);
                txkind.setText(listBeans.get(i).name);
                RequestOptions options = new RequestOptions();
                // The launcher icon shows while the image loads.
                options.placeholder(R.mipmap.ic_launcher);
                Glide.with(getActivity()).load(listBeans.get(i).icon).apply(options).into(imgkind);
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                // position indexes this grid's own list, so the id is the tapped child's.
                intent.putExtra("id", listBeans.get(position).id);
           // The index is always 0 here, and pid carries the top-level category from the
           // arguments.
           intent.putExtra("index", 0);
                intent.putExtra("pid", pid);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void lazyLoad() {

    }
}

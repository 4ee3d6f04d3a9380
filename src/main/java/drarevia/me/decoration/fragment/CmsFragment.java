/*
 * Shows a paged list of CMS entries in a pull-to-refresh list and opens CmsActivity for a tapped
 * entry. requestCmsPages builds a GET URL from mPageNum with three items per page. Its success
 * callback either replaces mData (page 1) or appends to it, then advances mPageNum and tells
 * mAdapter to redraw. Pull-down resets mPageNum to 1 before requesting, while pull-up requests
 * whatever page mPageNum already points at, so the refresh callbacks and the response handler
 * share that counter.
 */
package drarevia.me.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.activity.CmsActivity;
import drarevia.me.decoration.adapter.CMSAdapter;
import drarevia.me.decoration.bean.CMSListData;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CmsFragment extends MasterFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    //fragment manager
    private FragmentManager mFragmentManager;

    //上拉列表
    private PullToRefreshListView mPullToRefreshListView;

    //page number request
    private int mPageNum = 1;

    //data list
    private List<CMSListData.DataEntity.PageDataEntity> mData;

    /**
     * Wraps the same mData instance that the fragment changes in place, so clear/addAll followed
     * by notifyDataSetChanged is how the list gets redrawn.
     */
    private CMSAdapter mAdapter;


    /**
     * Passes an empty argument Bundle; nothing in this fragment reads arguments.
     */
    public static CmsFragment newInstance() {
        Bundle args = new Bundle();

        CmsFragment fragment = new CmsFragment();
        fragment.setArguments(args);

        return fragment;
    }



    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cms, container, false);
    }

    @Override
    public void startLoadData() {
        requestCmsPages();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mFragmentManager = getChildFragmentManager();

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        // The list and adapter are built before startLoadData below, so the response callback
        // always finds them.
        mData=new ArrayList<>();
        mAdapter=new CMSAdapter(mActivity,mData);
        mPullToRefreshListView.setAdapter(mAdapter);
        // BOTH enables pull-down and pull-up, which route to onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        startLoadData();
    }

    @Override
    public void onEventMainThread(Object evt) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the first entry gives position 1, so index 0 reads mData.get(0), while
        // position 0 is skipped.
        int index=position-1;
        if (index >=0) {//列表第一项是下拉刷新的头部
            Intent intent=new Intent(mActivity,CmsActivity.class);
            intent.putExtra("id",mData.get(index).getCms_id());
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes the response clear mData instead of appending, so a pull-down
        // reloads from the start.
        mPageNum=1;
        requestCmsPages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // mPageNum is left as is, because after each merged page it already holds the next page
        // number.
        requestCmsPages();
    }


    public void requestCmsPages(){
        showProgressDialog();
        // Example: after pages 1 and 2 have loaded, mPageNum is 3 and the URL asks for
        // page_no=3&page_size=3.
        String url = "https://decoration.example/api/listeses/cms_list?page_no=" + mPageNum + // 页数
                "&page_size=" + "3";  //一页显示数量

        JsonObjectParamsRequest jsonObjRequest = new JsonObjectParamsRequest(
                url,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgressDialog();
                        // The pull indicator stops before parsing, so it also stops when the data
                        // turns out empty or carries an error code.
                        mPullToRefreshListView.onRefreshComplete();
                        CMSListData data=JSON.parseObject(response.toString(),CMSListData.class);
                        if (!Api.isNullOrEmpty(data)) {
                            // A nonzero errcode leaves the list and mPageNum unchanged and shows
                            // errmsg.
                            if (data.getErrcode()==0) {
                                // Past the last page nothing is added and mPageNum is not
                                // advanced, so every later pull-up repeats the same request and
                                // toast. Example: with max_page 2 and mPageNum 3, only the toast
                                // shows.
                                if (mPageNum>data.getData().getMax_page()){
                                    Api.toastMsg(mActivity,"已经到底了!");
                                } else {
                                    if (mPageNum == 1) {
                                        mData.clear();
                                        mData.addAll(data.getData().getPage_data());
                                    } else {
                                        mData.addAll(data.getData().getPage_data());
                                    }
                                    // Advanced only after a page is merged; with max_page 2,
                                    // loading pages 1 and 2 leaves it at 3.
                                    mPageNum++;
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Api.toastMsg(mActivity, data.getErrmsg());
                            }
                        } else {
                            Api.toastMsg(mActivity, "返回数据有误");
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        onNetworkError(error);
                    }
                }, null, Request.Method.GET);

        sendRequest(jsonObjRequest);
    }

}

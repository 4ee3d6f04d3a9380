/*
 * Shows the comments for one case. The title and case id come from the launching intent, and
 * bindData sets the title and sends a GET request for that id. A successful reply is parsed into
 * mData and passed to the Handler, which rebuilds the list adapter from it. The share icon opens
 * the share sheet, and the booking button starts YuyueActivity. mData is shared state: the network
 * callback replaces it, and updateCaseListView reads it later when the UPDATE message is handled.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.adapter.CaseCommentListAdapter;
import drarevia.me.decoration.bean.CaseCommentData;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.LogUtil;
import drarevia.me.decoration.util.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class CaseActivity extends MasterActivity implements View.OnClickListener {
    private ListView listView;
    private TextView mTitle;
    private ImageView mShare;
    private Intent intent;
    private Button mBtnYuyue;
    /**
     * This is the only message code the handler acts on; messages with any other what value go
     * straight to the base Handler.
     */
    private static final int UPDATE = 0;
    private CaseCommentData mData;
    private CaseCommentListAdapter mAdapter;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case);
    }

    @Override
    protected void initView() {
        mTitle=(TextView)findViewById(R.id.head_title);
        // Keeps mData non-null before any reply arrives; the response listener replaces it.
        mData = new CaseCommentData();
        listView = (ListView)findViewById(R.id.img_listview);
        mShare=(ImageView)findViewById(R.id.img_share);
        // A Handler built without a Looper argument is bound to the Looper of the thread that
        // constructs it, so updateCaseListView runs there once the message is dequeued.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == UPDATE){
                    updateCaseListView();
                }
                super.handleMessage(msg);
            }
        };
        mBtnYuyue=(Button)findViewById(R.id.btn_yuyue);
        mBtnYuyue.setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        mTitle.setText(getIntent().getStringExtra("title"));
        mShare.setOnClickListener(this);
        onBackPressed();
        requestCaseComment();
    }

    @Override
    public void onEventMainThread(Object evt) {

    }
    /**
     * The launching intent must carry an "id" string extra, because trim() is called on it
     * directly when the URL is built. The progress dialog is closed in both the success listener
     * and the error listener.
     */
    public void requestCaseComment(){
        showProgressDialog();
        LogUtil.o(new Exception(), "https://decoration.example/api/listeses/case_comment?case_id=");
        sendRequest(new JsonObjectParamsRequest("https://decoration.example/api/listeses/case_comment?case_id=" + getIntent().getStringExtra("id").trim(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDialog();
                mData = JSON.parseObject(response.toString(),
                        CaseCommentData.class);
                // There are three outcomes: a parsed object with errcode 0 triggers the list
                // refresh, a non-zero errcode shows the server's errmsg, and an empty parse result
                // shows a generic bad-data toast.
                if (!Api.isNullOrEmpty(mData)) {
                    if (mData.getErrcode() != 0) {
                        Api.toastMsg(mActivity, mData.getErrmsg());
                    } else {
                        Message msg = new Message();
                        msg.what = UPDATE;
                        handler.sendMessage(msg);
                    }
                } else {
                    Api.toastMsg(mActivity, "返回数据有误");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                onNetworkError(error);
            }
        },  null, Request.Method.GET));
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==mShare.getId()){
            ShareUtils.getShareUtils().showShare(false,null,false);
        }else if(v.getId() == mBtnYuyue.getId()){
            intent=new Intent(mActivity,YuyueActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Builds a new adapter from the current mData on every refresh instead of updating an existing
     * one.
     */
    private void updateCaseListView(){
        mAdapter = new CaseCommentListAdapter(mActivity,mData.getData());
        listView.setAdapter(mAdapter);
    }
}

/*
 * Shows the current user's project progress as a list, with a full-screen image preview laid over
 * it. bindData starts requestProgress, whose response is parsed into mData; on errcode 0 an
 * EVT_PROGRESS_REQ_OK event with status 200 is sent, and onEventMainThread then builds a
 * ProgressAdapter from mData's page data and attaches it. mData is shared between the network
 * callback and the event handler, which must run in that order.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.adapter.ProgressAdapter;
import drarevia.me.decoration.bean.ProgressData;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.Evt;
import drarevia.me.decoration.util.UserUtil;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONObject;

public class ProgressActivity extends MasterActivity implements View.OnClickListener {
    private ProgressAdapter myAdapter;
    private ListView listView;
    private ImageButton mBack;
    private ImageView ivCon;
    /**
     * Filled by the response listener and read by onEventMainThread; it is non-null only after a
     * successful parse.
     */
    private ProgressData mData;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
    }

    @Override
    protected void initView() {
        ivCon = (ImageView) findViewById(R.id.iv_con);
        ivCon.setOnClickListener(this);

        mBack = (ImageButton) findViewById(R.id.ibtnBack);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        // This adapter holds no data and is never attached; the list has no adapter until the
        // progress event replaces it.
        myAdapter = new ProgressAdapter(mActivity);
        listView = (ListView) findViewById(R.id.list_content);
        onBackPressed();
        requestProgress();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtnBack:
                finish();
                break;
            case R.id.iv_con:
                // Tapping the preview hides it again, which uncovers the list.
                ivCon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(Object evt) {
        if (evt instanceof Evt) {
            if (((Evt) evt).requestType.equals(Cons.EVT_PROGRESS_REQ_OK)) {
                if (((Evt) evt).statusCode == 200) {
                    myAdapter = new ProgressAdapter(mActivity, mData.getData().getPage_data());
                    listView.setAdapter(myAdapter);
                }
            }
        }
    }

    /**
     * 大图预览
     * @param imgPath
     */
    public void scanImg(String imgPath){
        // The preview is made visible first, then the image at imgPath loads into it scaled to
        // fit.
        ivCon.setVisibility(View.VISIBLE);
        Ion.with(mActivity)
                .load(imgPath)
                .withBitmap()
                .fitCenter()
                .intoImageView(ivCon);
    }

    /**
     * 获取项目进度
     */
    public void requestProgress() {
        showProgressDialog();
        // A GET with null params; the user id travels in the query string.
        sendRequest(new JsonObjectParamsRequest(
                "https://server.example/api/user/progress?user_id="+UserUtil.with(mActivity).getID(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgressDialog();
                        mData = JSON.parseObject(response.toString().trim(), ProgressData.class);
                        if (!Api.isNullOrEmpty(mData)){
                            // A non-zero errcode ends here: the dialog is already dismissed, and
                            // no event or toast follows.
                            if (mData.getErrcode() == 0) {
                                sendEvent(Cons.EVT_PROGRESS_REQ_OK, 200, null,"");
                            }
                        }else {
                            Api.toastMsg(mActivity,"返回数据有误");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures close the progress dialog and pass the VolleyError to
                // onNetworkError.
                dismissProgressDialog();
                onNetworkError(error);
            }
        }, null
                , Request.Method.GET)
        );

    }


}

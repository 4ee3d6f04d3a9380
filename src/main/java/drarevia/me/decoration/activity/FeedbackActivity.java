/*
 * Collects free-text feedback and posts it together with the user id taken from the launching
 * intent. On success it shows a toast and closes; otherwise it shows a toast and stays open so the
 * user can retry.
 */
package drarevia.me.decoration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.CommData;
import drarevia.me.decoration.bean.FeedbackBean;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class FeedbackActivity extends MasterActivity implements View.OnClickListener{
    private TextView mSubmit;
    private EditText mFeedback;
    private String user_id;
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initView() {
        mFeedback = (EditText)findViewById(R.id.ed_feedback);
        mSubmit = (TextView)findViewById(R.id.tv_submit);
        mSubmit.setOnClickListener(this);
        // Requires an "id" string extra, which is trimmed here and sent unchanged with every
        // submission.
        user_id = getIntent().getStringExtra("id").trim();
    }

    @Override
    protected void bindData() {
        onBackPressed();
    }

    @Override
    public void onEventMainThread(Object evt) {

    }
    public void submitFeedback(){
        // The dialog opens before validation, so the empty-input branch must dismiss it as well.
        showProgressDialog();
        content = mFeedback.getText().toString().trim();
        // The content is trimmed first, so input made only of spaces counts as empty and never
        // reaches the server.
        if(Api.isNullOrEmpty(content)){
            Api.toastMsg(mActivity,"反馈信息不能为空");
            dismissProgressDialog();
        }else{
            // The parameters are built from the bean through Api.getParams and sent as a POST;
            // network failures go to the shared errorListener.
            FeedbackBean bean = new FeedbackBean(user_id,content);
            sendRequest(new JsonObjectParamsRequest("https://decoration.example/api/action/feedback", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dismissProgressDialog();
                    CommData data = JSON.parseObject(response.toString(),CommData.class);
                    if(!Api.isNullOrEmpty(data)){
                        // Any non-zero errcode is treated as a failure and shown with a fixed
                        // message; the server's errmsg is not shown here.
                        if(data.getErrcode() != 0){
                            Api.toastMsg(mActivity,"反馈信息提交失败!");
                        }else{
                            Api.toastMsg(mActivity,"反馈信息提交成功!");
                            finish();
                        }
                    }else{
                        Api.toastMsg(mActivity,"返回数据有误");
                    }
                }
            },errorListener(), Api.getParams(bean), Request.Method.POST));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == mSubmit.getId()){
            submitFeedback();
        }
    }
}

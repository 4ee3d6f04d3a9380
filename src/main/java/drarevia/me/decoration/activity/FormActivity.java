/*
 * Collects a name, phone and address for a repair request and posts them to the order service,
 * along with a title passed in by the launching Intent. MasterActivity's setContentView runs
 * initView and then bindData, so the views are bound before the Intent extras are read. The server
 * reply becomes an EventBus event that comes back through onEventMainThread. There the activity
 * reports the outcome and closes, setting result code 1 only on success.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.CommData;
import drarevia.me.decoration.bean.RepairBean;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.Evt;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class FormActivity extends MasterActivity implements View.OnClickListener {
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtAddr;
    private Button mSubmit;

    /**
     * Read from the "send" extra; 0 is the default and is treated as missing.
     */
    private int mRepairCode;
    private Intent intent;
    private String title;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
    }

    @Override
    protected void initView() {
        mTvTitle= (TextView) findViewById(R.id.head_title);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtAddr = (EditText) findViewById(R.id.et_addr);
        mSubmit = (Button) findViewById(R.id.btn_submit);

    }

    @Override
    protected void bindData() {

        mRepairCode = getIntent().getIntExtra("send", 0);
        if (mRepairCode == 0) {
            Api.toastMsg(mActivity, "错误!没有接收到维修码!");
            finish();
            // Without this return the rest of bindData would still run, since finish() only
            // schedules the close.
            return;
        }
        // The launching Intent must carry a "title" extra; it is trimmed here and later sent as
        // one of the RepairBean fields.
        title=getIntent().getStringExtra("title").trim();
        mTvTitle.setText(title);
        mSubmit.setOnClickListener(this);
        // Calls MasterActivity's version, which makes the header back button call finish(); it
        // does not leave the screen.
        onBackPressed();
    }

    @Override
    public void onEventMainThread(Object evt) {
        if (evt instanceof Evt) {
            // Every registered activity receives each Evt, so the request type picks out the
            // submit outcome posted by submitForm.
            if (((Evt) evt).requestType.equals(Cons.KEY_EVT_SUBMIT_SUCCESS)) {
                Api.toastMsg(mActivity, "提交成功!");
                // Result code 1 is set only here, so a caller can tell success from the failure
                // branch, which sets no result.
                setResult(1);
                finish();
            } else if (((Evt) evt).requestType.equals(Cons.KEY_EVT_SUBMIT_FAILURE)) {
                Api.toastMsg(mActivity, "提交失败!");
                finish();
            }

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mSubmit.getId()) {
            // Fields are checked in the order name, phone, address, and only the first empty one
            // is reported. Nothing is sent until all three are filled, and whitespace-only input
            // counts as empty because of trim().
            if (Api.isNullOrEmpty(mEtName.getText().toString().trim())) {
                Api.toastMsg(mActivity, "姓名不能为空");
            } else if (Api.isNullOrEmpty(mEtPhone.getText().toString().trim())) {
                Api.toastMsg(mActivity, "手机号不能为空");
            } else if (Api.isNullOrEmpty(mEtAddr.getText().toString().trim())) {
                Api.toastMsg(mActivity, "地址不能为空");
            } else {
                submitForm();
            }
        }
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        showProgressDialog();
        final RepairBean repairBean = new RepairBean(mEtName.getText().toString().trim(), mEtPhone.getText().toString().trim(),
                title, mEtAddr.getText().toString().trim());
        JsonObjectParamsRequest jsonObjectParamsRequest = new JsonObjectParamsRequest(
                "https://decoration-api.example/api/order/add_repair", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDialog();
                CommData commData = JSON.parseObject(response.toString(), CommData.class);
                if (!Api.isNullOrEmpty(commData)) {
                    // A non-zero errcode becomes a failure event carrying that code, and zero
                    // becomes a success event with 200. Closing the screen happens in
                    // onEventMainThread, not here.
                    if (commData.getErrcode() != 0) {
                        sendEvent(Cons.KEY_EVT_SUBMIT_FAILURE, commData.getErrcode(), "", "");
                    } else {
                        sendEvent(Cons.KEY_EVT_SUBMIT_SUCCESS, 200, "", "");
                    }
                } else {
                    Api.toastMsg(mActivity, "返回数据有误");
                }
            }
        }, errorListener(), Api.getParams(repairBean), Request.Method.POST);
        // When offline, sendRequest routes a VolleyError to errorListener(), which only dismisses
        // the dialog, so the form stays open with its input for another try.
        sendRequest(jsonObjectParamsRequest);
    }
}

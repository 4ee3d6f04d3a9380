/*
 * Booking form with four fields. They are checked in the order name, phone, area, address, and the
 * first empty one stops the submit with a toast. A filled form is posted as a YuyueBean, and the
 * reply is turned into a success or failure event through sendEvent. onEventMainThread handles
 * that event: success toasts and finishes, failure shows the event's message. An empty parsed
 * reply is toasted directly instead of sent as an event.
 */
package drarevia.me.decoration.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.CommData;
import drarevia.me.decoration.bean.YuyueBean;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.Evt;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 装修预约
 */
public class YuyueActivity extends MasterActivity implements View.OnClickListener {

	private EditText mEtName, mEtPhone, mEtArea, mEtAddr;
	private Button mSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue);
	}

	@Override
	protected void initView() {
		mEtName = (EditText) findViewById(R.id.et_name);
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtArea = (EditText) findViewById(R.id.et_area);
		mEtAddr = (EditText) findViewById(R.id.et_addr);
		mSubmit = (Button) findViewById(R.id.btn_submit);
		mSubmit.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
		onBackPressed();
	}

	@Override
	public void onEventMainThread(Object evt) {
		if (evt instanceof Evt) {
			// Events of other types, or objects that are not Evt, are ignored.
			if (((Evt) evt).requestType.equals(Cons.KEY_EVT_YUYUE_SUBMIT_SUCCESS)) {
				Api.toastMsg(mActivity, "提交成功!");
				finish();
			} else if (((Evt) evt).requestType
					.equals(Cons.KEY_EVT_YUYUE_SUBMIT_FAILURE)) {
				Api.toastMsg(mActivity, ((Evt) evt).requestMessage);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Compared by id because initView attaches this listener only to the submit button.
		if (v.getId() == mSubmit.getId()) {
			if (Api.isNullOrEmpty(mEtName.getText().toString().trim())) {
				Api.toastMsg(mActivity, "姓名不能为空");
			} else if (Api.isNullOrEmpty(mEtPhone.getText().toString().trim())) {
				Api.toastMsg(mActivity, "手机号不能为空");
			} else if (Api.isNullOrEmpty(mEtArea.getText().toString().trim())) {
				Api.toastMsg(mActivity, "面积不能为空");
			} else if (Api.isNullOrEmpty(mEtAddr.getText().toString().trim())) {
				Api.toastMsg(mActivity, "地址不能为空");
			} else {
				submitForm();
			}
		}
	}

	private void submitForm() {
		showProgressDialog();
		// Values are read and trimmed again at submit time, so the bean holds exactly what passed
		// the checks.
		YuyueBean bean = new YuyueBean(mEtName.getText().toString().trim(),
				mEtPhone.getText().toString().trim(), mEtArea.getText()
						.toString().trim(), mEtAddr.getText().toString().trim());
		JsonObjectParamsRequest mreq = new JsonObjectParamsRequest(
				"https://decoration.example/api/order/add",
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						dismissProgressDialog();
						CommData data = JSON.parseObject(response.toString(),
								CommData.class);
						if (!Api.isNullOrEmpty(data)) {
							// Logs errmsg for every parsed reply, whether it succeeded or not.
							Log.e("data1", data.getErrmsg());
							if (data.getErrcode() != 0) {
								// Failure is signalled with 201 and the server's errmsg, success
								// with 200 and empty text.
								sendEvent(Cons.KEY_EVT_YUYUE_SUBMIT_FAILURE,
										201, data.getErrmsg(), "");
							} else {
								sendEvent(Cons.KEY_EVT_YUYUE_SUBMIT_SUCCESS,
										200, "", "");
							}
						} else {
							Api.toastMsg(mActivity, "返回数据有误");
						}
					}
				}, errorListener(), Api.getParams(bean), Request.Method.POST);
		sendRequest(mreq);
	}
}

/*
 * Runs the first step of phone registration. The code button checks the typed number with the
 * server, then picks a four-digit code on the device and posts it with the number so an SMS can be
 * sent. If that post succeeds, a 60-second countdown runs on the button. The register button
 * compares the typed number and code with the values saved when the code was sent, and on a match
 * opens SetPwdActivity. The fields phone, codePhone and num carry state between these steps. The
 * countdown thread reports through handler, which bindData must create before any code is sent.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.LoginData;
import drarevia.me.decoration.bean.SendMsgData;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends MasterActivity implements
		View.OnClickListener, Handler.Callback {
	private Button mBtnCode, register;
	private EditText mEtPhone, mEtCode;
	private Intent intent;
	// 保存手机号
	private String phone, verifycode, codePhone;
	// 发送验证码
	private Handler handler;
	private static final int YANZHENMA = 0;
	/**
	 * Holds the last generated code, from 1000 to 9999; it is also the value posted to the SMS
	 * request.
	 */
	private int num;
	private Thread countdown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
	}

	@Override
	protected void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		rightTitle = (TextView) findViewById(R.id.title_right);
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtCode = (EditText) findViewById(R.id.et_yanzh);
		mBtnCode = (Button) findViewById(R.id.btn_yanzh);
		register = (Button) findViewById(R.id.btn_register);
	}

	@Override
	protected void bindData() {
		headTitle.setText("用户注册");
		rightTitle.setText("直接登录");
		rightTitle.setOnClickListener(this);
		mBtnCode.setOnClickListener(this);
		register.setOnClickListener(this);
		onBackPressed();
		handler = new Handler(this);
	}

	@Override
	public void onEventMainThread(Object evt) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yanzh:
			// 获取手机号
			phone = mEtPhone.getText().toString().trim();
			// Only emptiness is checked here; the 11-digit length rule is applied only when
			// registering.
			if (Api.isNullOrEmpty(phone)) {
				Api.toastMsg(mActivity, "手机号不能为空!");
			} else {
				processVerifyCode();
			}
			break;
		case R.id.btn_register:
			processRegister();
			break;
		case R.id.title_right:
			intent = new Intent(this, LogActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	// 发送验证码成功
	private void sendVerifyOk() {
		mBtnCode.setClickable(false);
		// Posts labels counting 60 down to 0 at one-second steps (61 messages, about a minute),
		// then the plain label; an interrupt from onDestroy ends the loop through the catch and
		// skips the plain label.
		countdown = new Thread() {

			@Override
			public void run() {
				try {
					for (int i = 60; i > -1; i--) {
						// 将倒计时嵌套到验证码中并实现在button上显示出来
						Message msg = new Message();
						msg.what = YANZHENMA;
						msg.obj = "获取验证码(" + i + ")";
						handler.sendMessage(msg);
						sleep(1000);
					}
					Message msg = new Message();
					msg.what = YANZHENMA;
					msg.obj = "获取验证码";
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				super.run();
			}
		};
		countdown.start();

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case YANZHENMA:
			mBtnCode.setText(String.valueOf(msg.obj));
			// The button is re-enabled only when the text equals the idle label exactly, so every
			// numbered tick keeps it disabled.
			mBtnCode.setClickable("获取验证码".equals(msg.obj));
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	// 获取验证码
	private void processVerifyCode() {
		showProgressDialog();
		StringRequest mrequest = new StringRequest(
				"https://decoration.example/api/user/mobile_valid?mobile=" + Uri.encode(phone),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						dismissProgressDialog();
						LoginData data = JSON.parseObject(response.toString(),
								LoginData.class);
						if (!Api.isNullOrEmpty(data)) {
							if (data.getErrcode() != 0) {
								Api.toastMsg(mActivity, data.getErrmsg());
							} else {
								// nextInt(9000) yields 0..8999, so adding 1000 always gives four
								// digits; for example 0 becomes 1000 and 8999 becomes 9999.
								// codePhone snapshots the number, so editing the field afterwards
								// fails the match.
								num = new SecureRandom().nextInt(9000) + 1000;
								codePhone = phone;
								// requestRegister reads the fields phone and num set just above,
								// so it must run after they are assigned.
								requestRegister();
							}
						} else {
							Api.toastMsg(mActivity, "输入手机格式错误");
						}
					}
				}, errorListener());
		sendGetRequest(mrequest);
	}

	// 验证注册手机号、验证码是否正确
	private void processRegister() {
		phone = mEtPhone.getText().toString().trim();
		verifycode = mEtCode.getText().toString().trim();
		if (Api.isNullOrEmpty(phone)) {
			Api.toastMsg(mActivity, "注册手机号不能为空！");
		} else {
			// Only a minimum length is enforced; numbers longer than 11 characters pass.
			if (phone.length() < 11) {
				Api.toastMsg(mActivity, "请填写11位手机号！");
			} else if (Api.isNullOrEmpty(verifycode)) {
				Api.toastMsg(mActivity, "请填写验证码！");
			} else {
				// num + "" renders e.g. 4821 as "4821"; because num is at least 1000 there are no
				// leading zeros to mismatch.
				if (!phone.equals(codePhone) || !verifycode.equals(num + "")) {
					Api.toastMsg(mActivity, "验证码不正确！");
				} else {
					Intent intent = new Intent(this, SetPwdActivity.class);
					intent.putExtra("mobile", phone);
					intent.putExtra("type", "1");
					startActivity(intent);
					finish();
				}
			}
		}
	}

	// 发送短信验证码
	private void requestRegister() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", phone);
		map.put("code", num + "");
		map.put("type", "register");
		JsonObjectParamsRequest mreq = new JsonObjectParamsRequest(
				"https://decoration.example/api/tool/sendmsg",
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						dismissProgressDialog();
						SendMsgData data = JSON.parseObject(response.toString(),
								SendMsgData.class);
						if (!Api.isNullOrEmpty(data)) {
							if (data.getErrcode() != 0) {
								Api.toastMsg(mActivity, data.getErrmsg());
							} else {
								Api.toastMsg(mActivity, "验证码已发送，请注意查收!");
								// The countdown starts only after the SMS request reports errcode
								// 0, so a failed send leaves the button clickable.
								sendVerifyOk();
							}
						} else {
							Api.toastMsg(mActivity, "数据参数不合法");
						}
					}
				}, errorListener(), map, Request.Method.POST);
		sendRequest(mreq);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countdown stays null when no code was ever sent.
		if (countdown != null) {
			countdown.interrupt();
		}
	}
}

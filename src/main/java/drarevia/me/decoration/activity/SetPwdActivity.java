/*
 * Final registration step. It reads a password typed twice and requires both entries to be
 * non-empty and equal. It then posts the client type, the mobile number from the launching
 * intent's "mobile" extra, and the password to the register endpoint. On errcode 0 it stores the
 * returned user fields through UserUtil, opens MeActivity and finishes.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.LoginData;
import drarevia.me.decoration.bean.RegisterBean;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.UserUtil;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class SetPwdActivity extends MasterActivity implements View.OnClickListener {
	private EditText mEtPwd, mEtRepwd;
	private Button mBtnConfirm;

	private String pwd, repwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpassword);
	}

	@Override
	protected void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		rightTitle = (TextView) findViewById(R.id.title_right);
		mEtPwd = (EditText) findViewById(R.id.et_pwd);
		mEtRepwd = (EditText) findViewById(R.id.et_repwd);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
	}

	@Override
	protected void bindData() {
		headTitle.setText("设置密码");
		mBtnConfirm.setOnClickListener(this);
		onBackPressed();
	}

	@Override
	public void onEventMainThread(Object evt) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			pwd = mEtPwd.getText().toString().trim();
			repwd = mEtRepwd.getText().toString().trim();
			// Both entries are trimmed first, so whitespace-only input counts as empty, and " abc"
			// matches "abc ".
			if(TextUtils.isEmpty(pwd)||TextUtils.isEmpty(repwd)){
				Api.toastMsg(mActivity, "密码不能为空");
			}else if (!pwd.equals(repwd)) {
				Api.toastMsg(mActivity, "两次密码不一致");
			}else {
				processRegister(pwd);
			}
			break;
		default:
			break;
		}
	}

	private void processRegister(String pwd) {
		showProgressDialog();
		RegisterBean register = new RegisterBean();
		register.setClient_type("android");
		// getStringExtra returns null when the extra is absent, so this step depends on the caller
		// having put "mobile", as RegisterActivity does.
		register.setMobile(getIntent().getStringExtra("mobile"));
		register.setPwd(pwd);
		JsonObjectParamsRequest mreq = new JsonObjectParamsRequest(
				"https://decoration.example/api/user/register",
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						dismissProgressDialog();
						LoginData data = JSON.parseObject(response.toString(),
								LoginData.class);
						if (!Api.isNullOrEmpty(data)) {
							if (data.getErrcode() != 0) {
								Api.toastMsg(mActivity, data.getErrmsg());
							} else {
								// Every saved value is read from data.getData(), so a success
								// reply must carry the user object.
								UserUtil.with(mActivity)
										.saveId(data.getData().getUser_id())
										.saveNickname(
												data.getData().getNick_name())
										.saveUsername(
												data.getData().getUser_name())
										.saveMobile(
												data.getData().getUser_mobile())
										.saveEmail(
												data.getData().getUser_email())
										.saveQQID(data.getData().getQq_id())
										.saveWeiBoID(
												data.getData().getWeibo_id())
										.saveWeiXinID(
												data.getData().getWeixin_id())
										.saveHead(
												data.getData().getUser_avatar());
								startActivity(new Intent(SetPwdActivity.this,
										MeActivity.class));
								// Finishing removes the password screen from the back stack once
								// the user is saved.
								finish();
							}
						} else {
							// Reached when the parsed reply is judged empty by Api.isNullOrEmpty.
							Api.toastMsg(mActivity, "数据参数不合法");
						}
					}
				}, errorListener(), Api.getParams(register), Request.Method.POST);
		sendRequest(mreq);
	}
}

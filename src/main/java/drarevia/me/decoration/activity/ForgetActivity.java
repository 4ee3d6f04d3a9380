/*
 * Resets a password by phone number in three steps. Tapping the code button stores the phone
 * number and asks the server whether it is registered. For a registered number, onEventMainThread
 * draws a four-digit code, records the phone number in codePhone and posts the code to the SMS
 * endpoint, after which a background thread counts the button down. An unregistered number is sent
 * to RegisterActivity instead. Confirm checks the inputs locally, including that the typed code
 * equals num and that the phone number still equals codePhone, and only then posts the hashed new
 * password.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.CommData;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.Evt;
import drarevia.me.decoration.util.MD5;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetActivity extends MasterActivity implements View.OnClickListener, Handler.Callback {
    private TextView directReg;
    private Button confirm, mBtnCode;
    private EditText mEtPhone, password, yanzhNum, rePassword;
    private Intent intent;
    private Handler handler;
    /**
     * This is the only message code handleMessage acts on; msg.obj carries the button label.
     */
    private static final int YANZHENMA = 0;
    /**
     * phone is the number read at the last tap on the code button; codePhone is the number a code
     * was actually drawn for and is set only when the code is drawn.
     */
    private String phone, codePhone;
    /**
     * Holds the last drawn code; it is 0 until a code is drawn and is replaced on each
     * registered-number check that succeeds.
     */
    private int num;
    /**
     * Kept so onDestroy can interrupt the countdown.
     */
    private Thread countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpwd);
    }

    @Override
    protected void initView() {
        headTitle = (TextView) findViewById(R.id.head_title);
        rightTitle = (TextView) findViewById(R.id.title_right);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        yanzhNum = (EditText) findViewById(R.id.et_yanzh);
        mBtnCode = (Button) findViewById(R.id.btn_yanzh);
        password = (EditText) findViewById(R.id.et_pwd);
        rePassword = (EditText) findViewById(R.id.et_repwd);
        confirm = (Button) findViewById(R.id.btn_confirm);
        directReg = (TextView) findViewById(R.id.tv_direct_reg);
        handler = new Handler(this);
    }

    @Override
    protected void bindData() {
        headTitle.setText("找回密码");
        mBtnCode.setOnClickListener(this);
        confirm.setOnClickListener(this);
        directReg.setOnClickListener(this);
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yanzh: {
                phone = mEtPhone.getText().toString().trim();
                if (!Api.isNullOrEmpty(phone)) {
                    processVerifyCode();
                } else {
                    Api.toastMsg(mActivity, "手机号不能为空!");
                }
                break;
            }
            case R.id.btn_confirm: {
                // Checks the stored phone number, not the field's current text; phone is only
                // refreshed by the code button.
                if (TextUtils.isEmpty(phone)) {
                    Api.toastMsg(mActivity, "手机号不能为空!");
                    break;
                }
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    Api.toastMsg(mActivity, "密码不为空!");
                    break;
                }
                if (TextUtils.isEmpty(rePassword.getText().toString().trim()) || !rePassword.getText().toString().trim().equals(password.getText().toString().trim())) {
                    Api.toastMsg(mActivity, "密码不相同!");
                    break;
                }
                // For example, a code is drawn for number A, then the user types B and taps the
                // code button: phone becomes B, but codePhone stays A unless B passes the
                // registration check, so confirm fails here. The typed code is compared as text
                // with num, so a code of 4821 must be typed as "4821".
                if (!phone.equals(codePhone) || !yanzhNum.getText().toString().trim().equals(num + "")) {
                    Api.toastMsg(mActivity, "验证码不正确!");
                    break;
                }
                requestData();

                break;
            }
            case R.id.tv_direct_reg: {
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 当点击获取验证码, 执行方法;
     */
    private void sendVerifyOk() {
        // The button stays disabled until handleMessage sees the plain label again at the end of
        // the countdown.
        mBtnCode.setClickable(false);
        countdown = new Thread() {
            @Override
            public void run() {
                try {
                    // Sends 61 labels, from 60 down to 0, one second apart, then the plain label
                    // that re-enables the button. An interrupt from onDestroy ends the loop inside
                    // sleep, so the final label is not sent.
                    for (int i = 60; i > -1; i--) {
                        Message msg = new Message();
                        msg.what = YANZHENMA;

                        msg.obj = "获取验证码(" + i + ")";
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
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

    /**
     * 点击验证码;
     * 获取成功事件;
     */
    private void processVerifyCode() {
        showProgressDialog();
        // The phone number is URL-encoded into the query. A non-zero errcode here means the number
        // is already registered and leads to sending a code, while errcode 0 routes the user to
        // registration.
        sendGetRequest(new StringRequest("https://decoration.example/api/user/mobile_valid?mobile=" + Uri.encode(phone), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                CommData data = JSON.parseObject(response.toString(),
                        CommData.class);
                if (!Api.isNullOrEmpty(data)) {
                    if (data.getErrcode() != 0) {
                        sendEvent(Cons.EVT_FORGET_SEND_YANZHMA, 200, null, "");
                    } else {
                        sendEvent(Cons.EVT_FORGET_TO_REGISTER, 200, null, "");
                    }
                } else {
                    // An empty or unparseable reply is reported as a wrong phone format.
                    Api.toastMsg(mActivity, "输入手机格式错误");
                }
            }
        }, errorListener()));
    }

    private void requestSendMsg() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The locally drawn code is sent to the server with type find_pwd so that it can be
        // delivered by SMS.
        map.put("code", num + "");
        map.put("type", "find_pwd");
        sendRequest(new JsonObjectParamsRequest("https://decoration.example/api/tool/sendmsg", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDialog();
                CommData data = JSON.parseObject(response.toString(), CommData.class);
                if (!Api.isNullOrEmpty(data)) {
                    if (data.getErrcode() != 0) {
                        Api.toastMsg(mActivity, data.getErrmsg());
                    } else {
                        Api.toastMsg(mActivity, "验证码已发送");
                        // The countdown starts only after the server accepts the message.
                        sendVerifyOk();
                    }
                } else {
                    Api.toastMsg(mActivity, "数据参数不合法");

                }
            }
        }, errorListener(), map, Request.Method.POST));
    }

    private void requestData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone.trim());
        // Only the MD5 of the trimmed password is sent, never the plain text.
        map.put("pwd", MD5.getMD5(password.getText().toString().trim()));
        // checksum is the MD5 of a fixed prefix, the trimmed phone number, an underscore and the
        // password's MD5, so it depends on both of the fields sent with it.
        map.put("checksum", MD5.getMD5("CHECKSUM_SALT_" + phone.trim() + "_" + MD5.getMD5(password.getText().toString().trim())));
        sendRequest(new JsonObjectParamsRequest("https://decoration.example/api/user/reset_pwd", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDialog();
                CommData data = JSON.parseObject(response.toString(), CommData.class);
                if (!Api.isNullOrEmpty(data)) {
                    if (data.getErrcode() != 0) {
                        Api.toastMsg(mActivity, data.getErrmsg());
                    } else {
                        Api.toastMsg(mActivity, "密码修改成功!");
                        finish();
                    }
                } else {
                    Api.toastMsg(mActivity, "数据参数不合法");

                }
            }
        }, errorListener(), map, Request.Method.POST));
    }

    @Override
    public void onEventMainThread(Object evt) {
        if (evt instanceof Evt) {
            if (((Evt) evt).requestType.equals(Cons.EVT_FORGET_SEND_YANZHMA)) {
                // four-digit verification code
                num = new SecureRandom().nextInt(9000) + 1000;
                // Binding the code to this phone number lets confirm reject the code when it is
                // used with a different number.
                codePhone = phone;
                requestSendMsg();
            } else if (((Evt) evt).requestType.equals(Cons.EVT_FORGET_TO_REGISTER)) {
                Api.toastMsg(mActivity, "您还没有注册,请注册!");
                intent = new Intent(mActivity, RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case YANZHENMA: {
                mBtnCode.setText(String.valueOf(msg.obj));
                // The button becomes clickable again only for the exact plain label; any label
                // that still shows a remaining count keeps it disabled.
                mBtnCode.setClickable("获取验证码".equals(msg.obj));
                break;
            }
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing more
        // for a plain Handler.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdown stays null until a code has been sent successfully.
        if (countdown != null) {
            countdown.interrupt();
        }
    }
}

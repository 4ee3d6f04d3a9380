/*
 * Signs the user in with a username and password or through QQ, Weibo or WeChat authorization. On
 * success it stores the profile through UserUtil and opens HomeActivity on its me tab. Password
 * login posts to the login endpoint, saves the returned user fields, then posts
 * KEY_EVT_UPDATEUSERINFO; that event reaches onEventMainThread and closes this screen. Third-party
 * login runs through the SDK's PlatformActionListener callbacks, which post a message to a
 * Handler, and handleMessage builds the parameters for the third-login endpoint. That path closes
 * the screen itself on success. Header and link buttons lead to the registration and
 * password-reset screens.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.LoginBean;
import drarevia.me.decoration.bean.LoginData;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.Evt;
import drarevia.me.decoration.util.Prefs;
import drarevia.me.decoration.util.UserUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogActivity extends MasterActivity implements View.OnClickListener,Handler.Callback,PlatformActionListener {
    private EditText mEtUser;
    private EditText mEtPwd;
    private TextView forget;
    private Button directLog;
    private int LOG_CODE=0;
    /**
     * Reused for register and reset, and after a successful password login for opening
     * HomeActivity.
     */
    private Intent intent;
    /**
     * Created in initView with this activity as its Callback, so SDK results are handled in
     * handleMessage on the thread that ran onCreate.
     */
    private Handler handler;

    /**
     * Message codes for the three authorization outcomes; onComplete, onError and onCancel send
     * them only for the user-info action.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
    }
    @Override
    protected void initView() {
        headTitle=(TextView) findViewById(R.id.head_title);
        rightTitle=(TextView) findViewById(R.id.title_right);
        mEtUser=(EditText) findViewById(R.id.et_username);
        mEtPwd=(EditText) findViewById(R.id.et_password);
        directLog=(Button) findViewById(R.id.btn_direct_log);
        forget=(TextView) findViewById(R.id.tv_forget);
        forget.setOnClickListener(this);
        findViewById(R.id.btn_qq).setOnClickListener(this);
        findViewById(R.id.btn_weibo).setOnClickListener(this);
        findViewById(R.id.btn_weixin).setOnClickListener(this);
        handler=new Handler(this);
    }
    @Override
    protected void bindData() {
        headTitle.setText("用户登录");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("注册");
        rightTitle.setOnClickListener(this);
        directLog.setOnClickListener(this);
        // When auto-login is stored, the saved tel and password values fill the two fields;
        // nothing is sent until the login button is pressed.
        if(UserUtil.with(mActivity).getAutoLogin()){
            mEtUser.setText(UserUtil.with(mActivity).getTel());
            mEtPwd.setText(UserUtil.with(mActivity).getPwd());
        }
        onBackPressed();
    }
    @Override
    public void onEventMainThread(Object evt) {
        if(evt instanceof Evt){
            // requestLogin posts this event itself on success, so a successful password login
            // closes this screen through the event bus. Any other registered activity receives the
            // same event.
            if(((Evt) evt).requestType.equals(Cons.KEY_EVT_UPDATEUSERINFO)){
                finish();
            }}
    }

    @Override
    public void onClick(View view) {
       if(view.getId()==R.id.title_right){
           intent=new Intent(this,RegisterActivity.class);
           startActivity(intent);
       }else if(view.getId()==R.id.btn_direct_log){
           //做登录操作
           processLogin();
       }else if(view.getId()==R.id.tv_forget){
           intent=new Intent(this,ForgetActivity.class);
           startActivity(intent);
       }else if(view.getId()==R.id.btn_qq){
           // Each tap builds a new platform object, and all three report to the same callbacks
           // below.
           authorize(new QQ());
       }else if(view.getId()==R.id.btn_weibo){
           authorize(new SinaWeibo());
       }else if(view.getId()==R.id.btn_weixin){
           authorize(new Wechat());
       }
    }

    private void processLogin() {
        // The username is checked before the password and only the first empty field is reported;
        // trimmed whitespace counts as empty.
        if(Api.isNullOrEmpty(mEtUser.getText().toString().trim())){
            Api.toastMsg(mActivity,"请填写用户名！");
        }else if(Api.isNullOrEmpty(mEtPwd.getText().toString().trim())){
            Api.toastMsg(mActivity,"请填写登陆密码！");
        }else {
            requestLogin();
        }
    }

    private void requestLogin(){
        showProgressDialog();
        final LoginBean loginBean=new LoginBean(mEtUser.getText().toString().trim(),mEtPwd.getText().toString().trim());
        JsonObjectParamsRequest jsonObjectParamsRequest=new JsonObjectParamsRequest(
                "https://decoration-api.example/api/user/web_login", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDialog();
                Log.i("logdata",response.toString());
                LoginData loginData= JSON.parseObject(response.toString(),LoginData.class);
                if(!Api.isNullOrEmpty(loginData)){
                    // Any non-zero errcode is shown as a wrong username or password, whatever the
                    // server's reason.
                    if(loginData.getErrcode()!=0){
                        Api.toastMsg(mActivity,"用户名错误或密码不正确");
                    }else {
                        // Saves the profile fields returned under data in one UserUtil chain; this
                        // path also stores the email, which third-party login does not.
                        UserUtil.with(mActivity)
                                .saveId(loginData.getData().getUser_id())
                                .saveNickname(loginData.getData().getNick_name())
                                .saveUsername(loginData.getData().getUser_name())
                                .saveSexy(loginData.getData().getUser_sex())
                                .saveMobile(loginData.getData().getUser_mobile())
                                .saveEmail(loginData.getData().getUser_email())
                                .saveQQID(loginData.getData().getQq_id())
                                .saveWeiBoID(loginData.getData().getWeibo_id())
                                .saveWeiXinID(loginData.getData().getWeixin_id())
                                .saveHead(loginData.getData().getUser_avatar());
                        Api.toastMsg(mActivity,"登陆成功！");
                        // Sent before HomeActivity is started; this activity's own
                        // onEventMainThread finishes it on this event.
                        sendEvent(Cons.KEY_EVT_UPDATEUSERINFO,200,"","");
                        // If an earlier register or reset tap left an Intent in the field, it is
                        // reused: setClass replaces its target, and the extra and flag are added
                        // on top.
                        if(Api.isNullOrEmpty(intent)){
                            intent=new Intent();
                        }
                        // A "select" of 3 makes HomeActivity open on the me tab. CLEAR_TOP closes
                        // any activities above an existing HomeActivity in the task.
                        startActivity(intent.setClass(mActivity,HomeActivity.class).putExtra("select",3).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }else {
                    Api.toastMsg(mActivity,"返回数据有误");
                }
            }
        },errorListener(), Api.getParams(loginBean),Request.Method.POST);
        sendRequest(jsonObjectParamsRequest);
    }

    /**
     * SSOSetting(true) is applied before showUser(null), which asks the platform for the current
     * user's info. The result comes back through onComplete, onError or onCancel with the
     * user-info action.
     */
    private void authorize(Platform plat){
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            // The order of the array (name first, PlatformDb second) must match the unpacking in
            // handleMessage.
            msg.obj = new Object[] {platform.getName(), platform.getDb()};
            handler.sendMessage(msg);
        }

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // The stack trace is printed for every action, not only for user info.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTH_CANCEL:
                Api.toastMsg(mActivity,"取消授权");
                break;
            case MSG_AUTH_ERROR:
                Api.toastMsg(mActivity,"授权失败");
                break;
            case MSG_AUTH_COMPLETE:
                Api.toastMsg(mActivity,"授权成功");
                // Set to "qq", "weibo" or "weixin" by the comparisons below. It stays empty for
                // any other platform name and is sent that way as source_from.
                String pName="";
                Object[] objs = (Object[]) message.obj;
                PlatformDb db = (PlatformDb) objs[1];
                String platformName = (String) objs[0];
                if(platformName==QQ.NAME){
                    pName="qq";
                }else if(platformName==SinaWeibo.NAME){
                    pName="weibo";
                }else if(platformName==Wechat.NAME){
                    pName="weixin";
                }
                // The platform's user name fills both user_name and nick_name, and client_type is
                // always android.
                Map<String,String> params=new HashMap<>();
                params.put("third_id",db.getUserId());
                params.put("source_from",pName);
                params.put("client_type","android");
                params.put("user_avatar",db.getUserIcon());
                params.put("user_name",db.getUserName());
                params.put("nick_name",db.getUserName());
                requestThirdLogin(params);
                break;

        }
        // Returning false lets the Handler go on to its own handleMessage, which this Handler does
        // not override.
        return false;
    }

    /**
     * Unlike password login, an error shows the server's errmsg and the third-login flag is saved
     * in Prefs. No email is stored and no update event is posted.
     */
    private void requestThirdLogin(Map<String,String> params){
        showProgressDialog();
        JsonObjectParamsRequest jsonObjectParamsRequest=new JsonObjectParamsRequest(
                "https://decoration-api.example/api/user/third_login", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDialog();
                LoginData loginData= JSON.parseObject(response.toString(),LoginData.class);
                if(!Api.isNullOrEmpty(loginData)){
                    if(loginData.getErrcode()!=0){
                    Api.toastMsg(mActivity,loginData.getErrmsg());
                    }else {
                        Prefs.with(mActivity)
                                .save(Cons.KEY_PREFS_ThirdLogin,true);
                        UserUtil.with(mActivity)
                                .saveId(loginData.getData().getUser_id())
                                .saveNickname(loginData.getData().getNick_name())
                                .saveUsername(loginData.getData().getUser_name())
                                .saveSexy(loginData.getData().getUser_sex())
                                .saveMobile(loginData.getData().getUser_mobile())
                .saveQQID(loginData.getData().getQq_id())
                .saveWeiBoID(loginData.getData().getWeibo_id())
                .saveWeiXinID(loginData.getData().getWeixin_id())
                .saveHead(loginData.getData().getUser_avatar());
                        // Opens the same me tab as password login. finish() closes this screen
                        // directly, since this path sends no event.
                        startActivity(new Intent(mActivity,HomeActivity.class).putExtra("select",3).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                }else {
                    Api.toastMsg(mActivity,"返回数据有误");
                }
            }
        },errorListener(), params,Request.Method.POST);
        sendRequest(jsonObjectParamsRequest);
    }
}

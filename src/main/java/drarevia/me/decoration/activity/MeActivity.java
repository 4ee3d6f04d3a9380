/*
 * Shows the signed-in user's avatar, user name, email and sex from UserUtil and lets each be
 * edited. A text edit writes the new value into its TextView first; requestUserDetail then posts
 * all three TextView values and, on success, copies them into UserUtil. A new avatar goes from the
 * camera or gallery through the system crop activity to dealBitmap, which posts KEY_EVT_POSTHEAD;
 * onEventMainThread then picks the newest path and uploadPhoto sends it on a worker thread. Paths
 * pass between these steps through the static Bimp.drr list and the Bimp.max index, so the steps
 * must run in this order.
 */
package drarevia.me.decoration.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.CommData;
import drarevia.me.decoration.bean.HeadData;
import drarevia.me.decoration.bean.UserBean;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.Evt;
import drarevia.me.decoration.util.ImageUpload;
import drarevia.me.decoration.util.UserUtil;
import drarevia.me.decoration.widget.RoundedImageView;
import drarevia.me.decoration.widget.uploadwidget.Bimp;
import drarevia.me.decoration.widget.uploadwidget.ImageBucketActivity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MeActivity extends MasterActivity implements View.OnClickListener {
    private ImageButton mIbtnBack;
    private RoundedImageView mImgHead;
    private TextView mTvTitle;
    private RadioButton male;
    private RadioButton female;
    private TextView mTvUserName;
    private TextView mTvMaile;
    private TextView mTvSex;
    private TextView mTvLogout;
    /**
     * Set by photo() before the camera is launched and read back in onActivityResult, because the
     * capture is written to this file rather than returned in the result intent.
     */
    private Uri photoUri;
    /**
     * One field is reused by the user-name, email and sex dialogs; their button listeners cancel
     * whichever dialog the field holds when they run, which is the one opened most recently.
     */
    private Dialog dialog ;
    private RelativeLayout mPhoto;

    private RelativeLayout mRlUsername;
    private RelativeLayout mRlMail;
    private RelativeLayout mRlSex;

    /**
     * Local path of the processed avatar, chosen in onEventMainThread; the upload thread reads it,
     * so it must be set before uploadPhoto starts.
     */
    private String mHeadUrl;

    private final static int CAMERA_REQUEST_CODE = 0X04;
    private final static int GALLERY_REQUEST_CODE = 0X05;
    private final static int CROP_REQUEST_CODE = 0X06;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
    }

    private void assignViews() {
        mIbtnBack = (ImageButton) findViewById(R.id.ibtnBack);
        mTvTitle = (TextView) findViewById(R.id.head_title);
        mPhoto = (RelativeLayout) findViewById(R.id.rl_photo);
        mRlUsername = (RelativeLayout) findViewById(R.id.rl_username);
        mRlSex = (RelativeLayout) findViewById(R.id.rl_usersex);
        mRlMail = (RelativeLayout) findViewById(R.id.rl_usermaile);
        mImgHead = (RoundedImageView) findViewById(R.id.imgHead);
        mTvUserName = (TextView) findViewById(R.id.tv_username);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvMaile = (TextView) findViewById(R.id.tv_usermaile);
        mTvLogout = (TextView) findViewById(R.id.tv_logout);
    }
    @Override
    public void onClick(View v) {
        // Ids are compared against the views found in assignViews, so initView must have run
        // before any click arrives.
        if (v.getId() == mIbtnBack.getId()) {
            finish();
        }else if (v.getId() == mTvLogout.getId()){
            // Logging out only clears the stored user and closes the screen; no server call is
            // made.
            UserUtil.with(mActivity).clearUser();
            finish();
        }else if (v.getId() == mPhoto.getId()||v.getId()==mImgHead.getId()){
            new SelectPicWindow(mActivity,v);
        }else if (v.getId() == mRlUsername.getId()) {
            // The dialog only changes the TextView; requestUserDetail then sends this name
            // together with the email and sex TextViews, so all three fields are submitted every
            // time.
            dialog = new Dialog(mActivity);
            dialog.setContentView(R.layout.dialog_custom2);
            dialog.setTitle("请输入新的用户名");
            final EditText ed_name = (EditText) dialog.findViewById(R.id.ed_name);
            Button sure = (Button) dialog.findViewById(R.id.sure);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank or whitespace-only input is rejected with a toast and nothing is sent;
                    // the dialog is cancelled in both cases.
                    if (!Api.isNullOrEmpty(ed_name.getText().toString().trim())){
                        mTvUserName.setText(ed_name.getText().toString().trim());
                        requestUserDetail();
                    }else {
                        Api.toastMsg(mActivity,"用户名不能修改为空");
                    }
                    dialog.cancel();
                }
            });
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setCancelable(true);
            dialog.show();
        }else if (v.getId() == mRlMail.getId()) {

            dialog = new Dialog(mActivity);
            dialog.setContentView(R.layout.dialog_custom2);
            dialog.setTitle("请输入新的邮箱");

            final EditText ed_name = (EditText) dialog.findViewById(R.id.ed_name);
            ed_name.setHint("邮箱");
            Button sure = (Button) dialog.findViewById(R.id.sure);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Api.isNullOrEmpty(ed_name.getText().toString().trim())) {
                        mTvMaile.setText(ed_name.getText().toString().trim());
                        requestUserDetail();
                    } else {
                        Api.toastMsg(mActivity, "邮箱不能修改为空");
                    }
                    dialog.cancel();
                }
            });
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setCancelable(true);
            dialog.show();
            }else if (v.getId() == mRlSex.getId()) {
            dialog = new Dialog(mActivity);
            dialog.setTitle("请选择性别");
            dialog.setContentView(R.layout.dialog_custom1);
            // Kept in fields so the confirm listener below can read which button is checked.
            male = (RadioButton) dialog.findViewById(R.id.rb_male);
            female = (RadioButton)dialog.findViewById(R.id.rb_female);
            // Any stored value other than the male label, including an empty one, preselects
            // female.
            if (UserUtil.with(mActivity).getSexy().trim().equals("男")){
                male.setChecked(true);
            }else {
                female.setChecked(true);
            }
            Button sure = (Button) dialog.findViewById(R.id.sure);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 只有性别发生变化时才提交修改
                    if (male.isChecked()
                            && !UserUtil.with(mActivity).getSexy().trim().equals("男")){
                        mTvSex.setText("男");
                        requestUserDetail();
                    }else if (female.isChecked()
                            && !UserUtil.with(mActivity).getSexy().trim().equals("女")){
                        mTvSex.setText("女");
                        requestUserDetail();
                    }
                    dialog.cancel();
                }
            });
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {
        assignViews();
        mIbtnBack.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        mRlUsername.setOnClickListener(this);
        mRlMail.setOnClickListener(this);
        mRlSex.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
    }


    @Override
    protected void bindData() {
        Bimp.recycleBimp();
        displayAllView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     *   显示个人信息
     */
    private void displayAllView() {
        // Every value is read back from UserUtil, so this method fills the screen at start and
        // also overwrites the TextViews after a failed update or a successful avatar upload.
        Ion.with(mImgHead)
                .placeholder(R.mipmap.fragment_me_head)
                .error(R.mipmap.fragment_me_head)
                .centerCrop()
                .load(UserUtil.with(mActivity).getHead());
        if (!TextUtils.isEmpty(UserUtil.with(mActivity).getUsername().trim())){
            // A user name that is non-blank after trimming wins; otherwise the nickname is used.
            // replaceAll("^0$","") blanks a value that is exactly "0": "0" becomes empty, while
            // "10" or "0a" is kept.
            mTvUserName.setText(UserUtil.with(mActivity).getUsername().replaceAll("^0$", ""));
        }else if (!TextUtils.isEmpty(UserUtil.with(mActivity).getNickname())){
            mTvUserName.setText(UserUtil.with(mActivity).getNickname().replaceAll("^0$", ""));
        }
        if (!TextUtils.isEmpty(UserUtil.with(mActivity).getSexy().trim())){
            mTvSex.setText(UserUtil.with(mActivity).getSexy());
        }
        if (!TextUtils.isEmpty(UserUtil.with(mActivity).getEmail().trim())){
            mTvMaile.setText(UserUtil.with(mActivity).getEmail().trim());
        }
    }



    @Override
    public void onEventMainThread(Object evt) {
        if (evt instanceof Evt) {
            // Status 200 means uploadPhoto has already saved the new head URL, so displayAllView
            // reloads it; any other code, such as 201 from dealBitmap or uploadPhoto, shows the
            // failure toast.
            if (((Evt) evt).requestType.equals(Cons.KEY_EVT_UPDATEUSERHEAD)) {
                if (((Evt) evt).statusCode == 200) {
                    Api.toastMsg(mActivity,"头像上传成功");
                    displayAllView();
                }else {
                    Api.toastMsg(mActivity,"头像上传失败");
                }
            }else if (((Evt) evt).requestType.equals(Cons.KEY_EVT_POSTHEAD)){
                // The processed avatar is the last entry in Bimp.drr, because the crop step
                // appends to the list; an empty list means there is nothing to upload, so the
                // event is ignored.
                if (Bimp.drr.size()>0){
                    mHeadUrl = Bimp.drr.get((Bimp.drr.size()-1));
                    uploadPhoto();
                }
            }else if (((Evt) evt).requestType.equals(Cons.KEY_EVT_UPDATEUSERINFO)){
                Api.toastMsg(mActivity,"更新成功！");

            }
        }
    }

    /**
     *  修改用户个人详细信息
     */
    private void requestUserDetail(){
        showProgressDialog();
        // The bean is built from the TextViews, not from UserUtil, since the dialogs wrote the new
        // value there; changing only the email, for example, sends the stored id, the new email,
        // and the user name and sex currently shown.
        UserBean bean = new UserBean(
                UserUtil.with(mActivity).getID().trim(),
                mTvMaile.getText().toString().trim(),
                mTvUserName.getText().toString().trim(),
                mTvSex.getText().toString().trim()
        );
        sendRequest(new JsonObjectParamsRequest(
                "https://server.example/api/user/update_userfile",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgressDialog();
                        Log.i("updata",response.toString());
                        CommData data = JSON.parseObject(response.toString(), CommData.class);
                        if (!Api.isNullOrEmpty(data)){
                            // A non-zero errcode means the server refused the change, so
                            // displayAllView overwrites the TextViews with the values still
                            // stored, undoing the edit on screen.
                            if (data.getErrcode()!=0){
                                Api.toastMsg(mActivity,"更新用户信息失败");
                                Log.e("err",data.getErrmsg());
                                displayAllView();
                            }else {
                                // The stored profile changes only after errcode 0, which keeps
                                // UserUtil in step with the server; the event then triggers the
                                // success toast in onEventMainThread.
                                UserUtil.with(mActivity).saveUsername(mTvUserName.getText().toString().trim())
                                        .saveSexy(mTvSex.getText().toString().trim())
                                        .saveEmail(mTvMaile.getText().toString().trim());
                                sendEvent(Cons.KEY_EVT_UPDATEUSERINFO,200,"","");
                            }
                        }else {
                            Api.toastMsg(mActivity,"返回数据有误");
                        }
                    }
                }, errorListener(),
                Api.getParams(bean)
                ,Request.Method.POST)
        );
    }

    /*
   使用系统当前日期加以调整作为照片的名称
    */
    public void photo() {
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            File path = null;

            // The photo file is created only when external storage is mounted; otherwise path
            // stays null and no camera is launched.
            String status = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                // The name is the current time in milliseconds plus ".JPG", so a capture at
                // 1234567890123 ms becomes 1234567890123.JPG in the disk cache directory, and
                // successive shots get different names.
                String fname = Api.getDiskCacheDir(mActivity)
                        + System.currentTimeMillis() + ".JPG";
                path = new File(fname);
            }

            if (path != null) {
                photoUri = Uri.fromFile(path);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 裁剪图片方法实现
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data true, the cropped 300x300 bitmap comes back inside the result intent
        // rather than as a file, which is what the CROP_REQUEST_CODE branch reads with
        // getParcelable("data").
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 拍照返回
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(photoUri);
                }
                break;
            // 从相册选择返回
            case GALLERY_REQUEST_CODE:
                // The gallery button reset Bimp.drr and set Bimp.max to 0 before the picker
                // opened, so the entry at Bimp.max is cropped here; an empty list means no path
                // was added.
                if (Bimp.drr.size()>0) {
                    startPhotoZoom(Uri.fromFile(new File(Bimp.drr.get(Bimp.max))));
                }
                break;
            // 裁剪完成
            case CROP_REQUEST_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap photo = bundle.getParcelable("data");
                        // The cropped bitmap is saved to a local file and its path appended; max
                        // then points at that new last index, so dealBitmap processes exactly this
                        // entry.
                        Bimp.drr.add(Bimp.SavePicInLocal(photo, mActivity));
                        Bimp.max = Bimp.drr.size() - 1;
                        dealBitmap();
                    }
                }
                break;
        }
    }

    /**
     * 上传头像
     */
    private void uploadPhoto(){
        // The multipart upload blocks, so it runs on a new thread; its outcome comes back as
        // events handled in onEventMainThread.
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                List<String> list = new ArrayList<>();
                list.add(mHeadUrl);
                String response;
                try {
                    // The user id goes in the query string, the only file sent is mHeadUrl, and
                    // the form-field map is empty.
                    response = ImageUpload.postWithFiles(
                            "https://server.example/index.php/api/user/upload_avatar?user_id="+UserUtil.with(mActivity).getID().trim()
                            , map
                            , list
                    );
                    if (response != null) {
                        dismissProgressDialog();
                        HeadData data = JSON.parseObject(response, HeadData.class);
                        if (!Api.isNullOrEmpty(data)){
                            if (data.getErrcode()!=0){
                                Api.toastMsg(mActivity,data.getErrmsg());
                            }else {
                                // The server returns a relative avatar path, which is prefixed
                                // with the same host as the upload URL before it is saved.
                                UserUtil.with(mActivity).saveHead("https://server.example"+data.getData().getUser_avatar());
                                sendEvent(Cons.KEY_EVT_UPDATEUSERHEAD,200,"","");
                            }
                        }else {
                            // An unparseable reply is reported as status 201, which
                            // onEventMainThread shows as an upload failure; a null reply only
                            // dismisses the dialog.
                            sendEvent(Cons.KEY_EVT_UPDATEUSERHEAD,201,"","");
                        }
                    }else {
                        dismissProgressDialog();
                    }
                } catch (Exception e) {
                    dismissProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 处理图片
     * @param
     */
    private void dealBitmap() {
        try {
            String path = Bimp.drr.get(Bimp.max);
            System.out.println(path);
            // The orientation stored in the file is read first, and the resized bitmap is rotated
            // by that many degrees when it is non-zero, so the uploaded avatar is upright.
            int degree  = Bimp.readPictureDegree(path);
            Bitmap bm = Bimp.revitionImageSize(path);
            if (Math.abs(degree) > 0) {
                bm = Bimp.rotaingImageView(degree, bm);
            }
            Bimp.bmp.add(bm);
            // The base name is the text between the last "/" and the last "."; for
            // "/cache/1234.JPG" it is "1234", and saveBitmap writes the processed bitmap under
            // that name.
            String fileName = path.substring(
                    path.lastIndexOf("/") + 1,
                    path.lastIndexOf("."));
            path = Bimp.saveBitmap(bm, fileName, mActivity);
            // The processed file replaces the original entry, then max moves past it; the
            // KEY_EVT_POSTHEAD event makes onEventMainThread upload the last entry of drr, which
            // is this one.
            Bimp.drr.set(Bimp.max, path);
            Bimp.max += 1;
            EventBus.getDefault().post(
                    new Evt(Cons.KEY_EVT_POSTHEAD, 0,"",""));

        } catch (Exception e) {
            // Any processing failure posts the upload event with status 201, so the user sees the
            // failure toast.
            EventBus.getDefault().post(
                    new Evt(Cons.KEY_EVT_UPDATEUSERHEAD, 201,"",""));
        }
    }

    class SelectPicWindow extends PopupWindow {
        public SelectPicWindow(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.popupwindow_selectpic,
                    null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button btnCamera = (Button) view
                    .findViewById(R.id.btnCamera);
            Button btnPhoto = (Button) view
                    .findViewById(R.id.btnPhoto);
            Button btnCancel = (Button) view
                    .findViewById(R.id.btnCancel);
            btnCamera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();

                }
            });
            btnPhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A fresh list and a zero index are set before the picker opens, so the
                    // GALLERY_REQUEST_CODE branch reads only paths from this pick.
                    Bimp.drr = new ArrayList<>();
                    Bimp.max = 0;
                    Intent intent = new Intent(mActivity,
                            ImageBucketActivity.class);
                    startActivityForResult(intent, GALLERY_REQUEST_CODE);
                    dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }
}

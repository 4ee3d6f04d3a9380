/*
 * Loads a list of decoration cases and fills up to three fixed case cards on the home screen, next
 * to shortcut buttons that open other activities. requestCaseList replaces mData with the server's
 * list and posts an UPDATE message to handler. handler then calls updateCaseList, which finds each
 * card's views through one row of ids and fills them from the matching mData entry. onClick uses
 * the same mapping in reverse: cards one, two and three open CaseActivity with mData entries 0, 1
 * and 2. handler is created in initView before startLoadData because the response posts to it.
 */
package drarevia.me.decoration.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.activity.CaseActivity;
import drarevia.me.decoration.activity.RepairActivity;
import drarevia.me.decoration.activity.WebViewActivity;
import drarevia.me.decoration.activity.YuyueActivity;
import drarevia.me.decoration.adapter.CaseListAdapter;
import drarevia.me.decoration.bean.CaseListData;
import drarevia.me.decoration.network.JsonObjectParamsRequest;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.LogUtil;
import drarevia.me.decoration.util.UserUtil;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends MasterFragment implements View.OnClickListener {

    private TextView mTvHouse,mTvStyleTitle,mTvTime,mTvName;
    private ImageView mImg;
    /**
     * The what value that handleMessage checks before calling updateCaseList.
     */
    private static final int UPDATE = 0;
    private CaseListAdapter mAdapter;
    private List<CaseListData.DataEntity> mData;
    private ImageButton mIb;
    /**
     * Number of cards filled by the last updateCaseList, at most three.
     */
    private int mDataSize;
    private LinearLayout mWeixiu,mJiazhuang,mKefu;
    private LinearLayout ll_case;

    /**
     * One row per card, in card order; the columns are image, house, style and title, time, name
     * and the clickable container. Row i is filled from mData.get(i), so the rows must stay
     * aligned with the three case branches in onClick.
     */
    private static final int ids[][] = {
            {R.id.case_img, R.id.case_house,R.id.case_style_title,R.id.create_time,R.id.case_name,R.id.ll_case},
            {R.id.case_img2, R.id.case_house2,R.id.case_style_title2,R.id.create_time2,R.id.case_name2,R.id.ll_case2},
            {R.id.case_img3, R.id.case_house3,R.id.case_style_title3,R.id.create_time3,R.id.case_name3,R.id.ll_case3}};

    /**
     * Hands the caller's Bundle straight to setArguments; nothing in this fragment reads it.
     */
    public static HomeFragment newInstance(Bundle args) {

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private Handler handler;

    public void requestCaseList() {
        showProgressDialog();
        LogUtil.o(new Exception(),"https://decoration.example/api/listeses/case_list");
        JsonObjectParamsRequest jsonObjRequest = new JsonObjectParamsRequest(
                "https://decoration.example/api/listeses/case_list",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgressDialog();
                        CaseListData data=JSON.parseObject(response.toString(),CaseListData.class);
                        if (!Api.isNullOrEmpty(data)) {
                            if (data.getErrcode()!=0) {
                               Api.toastMsg(mActivity,data.getErrmsg());
                            } else {
                                // The whole list is replaced on each successful response, while a
                                // nonzero errcode or empty data leaves the earlier mData and cards
                                // as they were.
                                mData.clear();
                                mData.addAll(data.getData());
                                // The cards are filled through handler rather than here, so
                                // updateCaseList runs on the thread whose looper handler is bound
                                // to.
                                Message msg=new Message();
                                msg.what=UPDATE;
                                handler.sendMessage(msg);
                            }
                        } else {
                            Api.toastMsg(mActivity, "返回数据有误");
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        onNetworkError(error);
                    }
                }, null, Request.Method.GET);

        sendRequest(jsonObjRequest);
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mWeixiu= (LinearLayout) view.findViewById(R.id.weixiu);
        mJiazhuang= (LinearLayout) view.findViewById(R.id.jiazhuang);
        mKefu= (LinearLayout) view.findViewById(R.id.kefu);
        mWeixiu.setOnClickListener(this);
        mJiazhuang.setOnClickListener(this);
        mKefu.setOnClickListener(this);
        mIb= (ImageButton) view.findViewById(R.id.ib_ljyy);
        mIb.setOnClickListener(this);
        mData=new ArrayList<>();
        // The no-argument Handler binds to the looper of the thread running initView, and it is
        // created before startLoadData so the response never finds handler null.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what==UPDATE) {
                    updateCaseList();
                }
                super.handleMessage(msg);
            }
        };
        startLoadData();
        Log.e("user_id",UserUtil.with(mActivity).getID().trim());
    }

    private void updateCaseList() {
        // Example: 5 cases fill three cards, while 2 cases fill the first two and leave the third
        // card untouched.
        if (mData.size()>3){
            mDataSize=3;
        } else {
            mDataSize=mData.size();
        }

        for (int i=0;i<mDataSize;i++){
            ll_case= (LinearLayout) mRootView.findViewById(ids[i][5]);
             // Cards are made visible here but never hidden, so a shorter list arriving after a
             // longer one leaves the earlier cards showing.
             ll_case.setVisibility(View.VISIBLE);
             ll_case.setOnClickListener(this);
            // Each field is written only when its value is non-empty, so an empty value keeps
            // whatever the view already showed.
            if (!Api.isNullOrEmpty(mData.get(i).getImage_path())){
                mImg= (ImageView) mRootView.findViewById(ids[i][0]);
                Ion.with(mImg).fitXY().load(mData.get(i).getImage_path());
            }
            if (!Api.isNullOrEmpty(mData.get(i).getCase_houses())){
                mTvHouse= (TextView) mRootView.findViewById(ids[i][1]);
                mTvHouse.setText(mData.get(i).getCase_houses());
            }
            // Style and title are both required; they are joined with no separator inside
            // parentheses, e.g. style "A" and title "B" give "(AB)".
            if (!Api.isNullOrEmpty(mData.get(i).getCase_style())&&!Api.isNullOrEmpty(mData.get(i).getCase_title())){
                mTvStyleTitle= (TextView) mRootView.findViewById(ids[i][2]);
                mTvStyleTitle.setText("("+mData.get(i).getCase_style()+mData.get(i).getCase_title()+")");
            }
            if (!Api.isNullOrEmpty(mData.get(i).getCreate_time())){
                mTvTime= (TextView) mRootView.findViewById(ids[i][3]);
                // create_time is a string of seconds. It is trimmed, parsed and multiplied by 1000
                // to give milliseconds for Api.convert2String, e.g. "120" becomes 120000. A
                // non-numeric value makes Long.parseLong throw NumberFormatException.
                Long seconds=Long.parseLong(mData.get(i).getCreate_time().trim());
                Long time=seconds*1000;
                mTvTime.setText(Api.convert2String(time,Cons.TIME_FORMAT));
            }
            if (!Api.isNullOrEmpty(mData.get(i).getCase_name())){
                mTvName= (TextView) mRootView.findViewById(ids[i][4]);
                mTvName.setText(mData.get(i).getCase_name());
            }

        }

    }

    @Override
    public void startLoadData() {
        requestCaseList();
    }

    @Override
    public void onEventMainThread(Object evt) {

    }

    @Override
    public void onClick(View view) {
        // Cards are matched against R.id constants and the shortcut buttons against their stored
        // views' ids. Each card branch reads the mData index of its row in ids.
        if (view.getId()==R.id.ll_case){
            Intent intent=new Intent(mActivity,CaseActivity.class);
            intent.putExtra("id",mData.get(0).getCase_id());
            intent.putExtra("title",mData.get(0).getCase_title());
            startActivity(intent);
        } else if (view.getId()== R.id.ll_case2) {
            Intent intent=new Intent(mActivity,CaseActivity.class);
            intent.putExtra("id",mData.get(1).getCase_id());
            intent.putExtra("title",mData.get(1).getCase_title());
            startActivity(intent);
        } else if (view.getId()==R.id.ll_case3){
            Intent intent=new Intent(mActivity,CaseActivity.class);
            intent.putExtra("id",mData.get(2).getCase_id());
            intent.putExtra("title",mData.get(2).getCase_title());
            startActivity(intent);
        } else if (view.getId()==mKefu.getId()){
            // The positive button dials Cons.PHONE_KEFU directly through ACTION_CALL, which
            // Android allows only with the CALL_PHONE permission, and the negative button only
            // logs.
            new AlertDialog.Builder(mActivity).setTitle("免费客服电话")//设置对话框标题

                    .setMessage(Cons.PHONE_KEFU)//设置显示的内容

                    .setPositiveButton("拨打", new DialogInterface.OnClickListener() {//添加确定按钮

                        @Override

                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                            Intent phoneIntent = new Intent(Intent.ACTION_CALL,

                                    Uri.parse("tel:" + Cons.PHONE_KEFU));

                            //启动

                            startActivity(phoneIntent);


                        }

                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮

                @Override

                public void onClick(DialogInterface dialog, int which) {//响应事件

                    Log.i("客服", "取消");

                }

            }).show();//在按键响应事件中显示此对话框
        } else if (view.getId()== mWeixiu.getId()){
            // The shortcut activities are started with no extras.
            Intent intent=new Intent(mActivity,  RepairActivity.class);
            startActivity(intent);
        } else if (view.getId()==mJiazhuang.getId()){
            Intent intent=new Intent(mActivity, WebViewActivity.class);
            startActivity(intent);
        }else if (view.getId()==mIb.getId()){
            Intent intent=new Intent(mActivity, YuyueActivity.class);
            startActivity(intent);
        }
    }
}

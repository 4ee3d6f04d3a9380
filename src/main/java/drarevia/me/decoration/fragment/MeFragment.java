/*
 * Shows the user's avatar and name and routes the profile, progress and feedback entries to their
 * activities. Whenever UserUtil has no user ID, those entries go to LogActivity instead.
 * displayAllView reads UserUtil each time it runs and is triggered from onResume and from an Evt
 * whose requestType is Cons.KEY_EVT_UPDATEUSERINFO, so the header follows login and profile
 * changes. The login check in onClick is also made on each click rather than stored.
 */
package drarevia.me.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.activity.FeedbackActivity;
import drarevia.me.decoration.activity.LogActivity;
import drarevia.me.decoration.activity.MeActivity;
import drarevia.me.decoration.activity.ProgressActivity;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.Evt;
import drarevia.me.decoration.util.UserUtil;
import drarevia.me.decoration.widget.RoundedImageView;

import com.koushikdutta.ion.Ion;

public class MeFragment extends MasterFragment implements View.OnClickListener {

    private FrameLayout mLayoutHead;

    private RoundedImageView mImgHead;

    private TextView mTvUserName;

    private RelativeLayout mLayoutZiliao;

    private RelativeLayout mLayoutProcess;

    private RelativeLayout mLayoutFeedback;

    /**
     * Must run before initView sets listeners, since those calls use the fields filled here.
     */
    private void assignViews(View view) {
        mLayoutHead = (FrameLayout) view.findViewById(R.id.layoutHead);
        mImgHead = (RoundedImageView) view.findViewById(R.id.imgHead);
        mTvUserName = (TextView) view.findViewById(R.id.tvUserName);
        mLayoutZiliao = (RelativeLayout) view.findViewById(R.id.layoutZiliao);
        mLayoutProcess = (RelativeLayout) view.findViewById(R.id.layoutProcess);
        mLayoutFeedback = (RelativeLayout) view.findViewById(R.id.layoutFeedback);

    }


    /**
     * The Bundle goes to setArguments unchanged; nothing in this fragment reads it.
     */
    public static MeFragment newInstance(Bundle bundle) {
        MeFragment fragment = new MeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onClick(View view) {
        // The avatar and the profile row lead to the same place: MeActivity when logged in,
        // LogActivity otherwise.
        if (view.getId() == mLayoutZiliao.getId() || view.getId() == mImgHead.getId()) {
            if (Api.isNullOrEmpty(UserUtil.with(mActivity).getID())) {
                Intent intent = new Intent(mActivity, LogActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, MeActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == mLayoutProcess.getId()) {
            if (Api.isNullOrEmpty(UserUtil.with(mActivity).getID())) {
                Intent intent = new Intent(mActivity, LogActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, ProgressActivity.class);
                startActivity(intent);
            }

        } else if (view.getId() == mLayoutFeedback.getId()) {
            if (Api.isNullOrEmpty(UserUtil.with(mActivity).getID())) {
                Intent intent = new Intent(mActivity, LogActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, FeedbackActivity.class);
                // Feedback is the only target that receives the user ID, as the "id" extra.
                intent.putExtra("id",UserUtil.with(mActivity).getID());
                startActivity(intent);
            }
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        assignViews(view);
        mImgHead.setOnClickListener(this);
        mLayoutZiliao.setOnClickListener(this);
        mLayoutProcess.setOnClickListener(this);
        mLayoutFeedback.setOnClickListener(this);


    }

    /**
     * Nothing is fetched here; the content comes from UserUtil in displayAllView.
     */
    @Override
    public void startLoadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume shows changes made in the activities opened from this screen,
        // such as logging in.
        displayAllView();
    }

    @Override
    public void onEventMainThread(Object evt) {
        if (evt instanceof Evt) {
            Evt e = (Evt) evt;
            if (e.requestType.equals(Cons.KEY_EVT_UPDATEUSERINFO)) {
                displayAllView();
            }
        }
    }

    private void displayAllView() {
        if (!Api.isNullOrEmpty(UserUtil.with(mActivity).getID())) {
            Ion.with(mImgHead)
                    .placeholder(R.mipmap.fragment_me_head)
                    .error(R.mipmap.fragment_me_head)
                    .centerCrop()
                    .load(UserUtil.with(mActivity).getHead());

            // The username wins over the nickname. A name that is just "0" shows as "匿名", and
            // "匿名" is shown too when both are empty.
            if (!TextUtils.isEmpty(UserUtil.with(mActivity).getUsername().replaceAll("^0$", "匿名"))) {
                mTvUserName.setText(UserUtil.with(mActivity).getUsername().replaceAll("^0$", "匿名"));
            } else if (!TextUtils.isEmpty(UserUtil.with(mActivity).getNickname().replaceAll("^0$", "匿名"))) {
                // Example: an empty username with a nickname of "0" reaches this branch, which
                // shows the nickname turned into "匿名".
                mTvUserName.setText(UserUtil.with(mActivity).getNickname().replaceAll("^0$", "匿名"));
            } else {
                mTvUserName.setText("匿名");
            }
        } else {
            // When logged out, the avatar is still loaded from getHead with the same default image
            // as placeholder and error fallback, and the name shows a fixed label.
            Ion.with(mImgHead)
                    .placeholder(R.mipmap.fragment_me_head)
                    .error(R.mipmap.fragment_me_head)
                    .centerCrop()
                    .load(UserUtil.with(mActivity).getHead());
            mTvUserName.setText("账号名称");
        }
    }
}

/*
 * Hosts a three-tab bottom bar (home, news, me) and swaps the matching fragment into the container
 * when a tab is picked. A tap goes from onClick to viewSelected, which sets each tab layout's
 * selected state and then calls changeUI. changeUI restyles the labels and icons through
 * updateTextColor and replaces the container's content with a new fragment. bindData picks the
 * first tab from the "select" extra, so other screens can open this one on a chosen tab. No events
 * are handled, but onEventMainThread has to exist for MasterActivity.
 */
package drarevia.me.decoration.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.fragment.CmsFragment;
import drarevia.me.decoration.fragment.HomeFragment;
import drarevia.me.decoration.fragment.MeFragment;

public class HomeActivity extends MasterActivity implements View.OnClickListener {
    // 首页
    private LinearLayout mhomeLayout;
    // 资讯
    private LinearLayout mzixunLayout;
    // 我的
    private LinearLayout mMeLayout;
    // 首页
    private TextView mhomeText;
    // 资讯
    private TextView mzixunText;
    // 我的
    private TextView mMeText;
    // 首页图片
    private ImageView mhomeImage;
    // 资讯图片
    private ImageView mzixunImage;
    // 我的图片
    private ImageView mMeImage;
    /**
     * Set in bindData, which runs right after initView inside setContentView, before any tab can
     * be tapped.
     */
    private FragmentManager mFragmentManager;
    /**
     * Static, so the tab chosen at start-up is shared by every instance of this class; it is
     * written only in bindData, not on taps.
     */
    private static int currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initView() {
        mhomeLayout = (LinearLayout) findViewById(R.id.ll_home);
        mzixunLayout = (LinearLayout) findViewById(R.id.ll_zixun);
        mMeLayout = (LinearLayout) findViewById(R.id.ll_me);
        mhomeText = (TextView) findViewById(R.id.text_home);
        mzixunText = (TextView) findViewById(R.id.text_zixun);
        mMeText = (TextView) findViewById(R.id.text_me);
        mhomeImage = (ImageView) findViewById(R.id.image_home);
        mzixunImage = (ImageView) findViewById(R.id.image_zixun);
        mMeImage = (ImageView) findViewById(R.id.image_me);
        mhomeLayout.setOnClickListener(this);
        mzixunLayout.setOnClickListener(this);
        mMeLayout.setOnClickListener(this);
        // Home starts selected here; bindData then resets the selection from the Intent.
        mhomeLayout.setSelected(true);
        mzixunLayout.setSelected(false);
        mMeLayout.setSelected(false);
    }

    @Override
    protected void bindData() {
        mFragmentManager = getSupportFragmentManager();
        // Only the value 3 is recognised. LogActivity passes 3 and lands on the me tab, while a
        // missing extra (default 0) or any other number opens home.
        int selectWhere = getIntent().getIntExtra("select", 0);
        if (selectWhere == 3) {
            currentId = R.id.ll_me;
            viewSelected(currentId);
        } else {
            currentId = R.id.ll_home;
            viewSelected(currentId);
        }


    }

    /**
     * Required by MasterActivity; this screen reacts to no EventBus events.
     */
    @Override
    public void onEventMainThread(Object evt) {

    }

    /**
     * Every call builds a fresh fragment, so tapping the tab already shown rebuilds it and drops
     * its state. An id outside the three tabs restyles nothing, because updateTextColor ignores
     * it, and puts a blank Fragment in the container.
     */
    private Fragment changeUI(int viewId) {
        dismissProgressDialog();
        Fragment fragment = null;
        updateTextColor(viewId);
        switch (viewId) {
            case R.id.ll_home:
                fragment = HomeFragment
                        .newInstance(null);
                break;

            case R.id.ll_me:
                fragment = MeFragment
                        .newInstance(null);
                break;

            case R.id.ll_zixun:
                fragment = CmsFragment
                        .newInstance();
                break;


            default:
                break;
        }
        if (fragment != null) {
            mFragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
        } else {
            mFragmentManager.beginTransaction().replace(R.id.container, new Fragment()).commit();
        }
        return fragment;
    }

    /**
     * The chosen tab gets the pressed colour and its checked icon, and the other two get the
     * normal colour and icon. Unknown ids change nothing.
     */
    private void updateTextColor(int viewId) {
        switch (viewId) {
            case R.id.ll_home:
                mhomeText.setTextColor(getColorState(true));
                mzixunText.setTextColor(getColorState(false));
                mMeText.setTextColor(getColorState(false));
                mhomeImage.setBackgroundResource(R.mipmap.tab_homeactivity_home_checked);
                mzixunImage.setBackgroundResource(R.mipmap.tab_homeactivity_zixun_normal);
                mMeImage.setBackgroundResource(R.mipmap.tab_homeactivity_me_normal);
                break;
            case R.id.ll_zixun:
                mzixunText.setTextColor(getColorState(true));
                mhomeText.setTextColor(getColorState(false));
                mMeText.setTextColor(getColorState(false));
                mhomeImage.setBackgroundResource(R.mipmap.tab_homeactivity_home_normal);
                mzixunImage.setBackgroundResource(R.mipmap.tab_homeactivity_zixun_checked);
                mMeImage.setBackgroundResource(R.mipmap.tab_homeactivity_me_normal);
                break;
            case R.id.ll_me:
                mMeText.setTextColor(getColorState(true));
                mhomeText.setTextColor(getColorState(false));
                mzixunText.setTextColor(getColorState(false));
                mhomeImage.setBackgroundResource(R.mipmap.tab_homeactivity_home_normal);
                mzixunImage.setBackgroundResource(R.mipmap.tab_homeactivity_zixun_normal);
                mMeImage.setBackgroundResource(R.mipmap.tab_homeactivity_me_checked);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the selected flag to one of two colour-state resources: true gives the pressed colour,
     * false gives the normal colour.
     */
    private ColorStateList getColorState(boolean isClick) {
        return isClick ? getResources().getColorStateList(
                R.color.main_bottom_text_color_pressed) : getResources().getColorStateList(
                R.color.main_bottom_text_color_normal);
    }

    @Override
    public void onClick(View view) {
        // Only the three tab layouts are given this listener in initView, so the id always matches
        // a case in viewSelected.
        viewSelected(view.getId());
    }

    /**
     * Unlike changeUI, an unknown id here falls to default and returns null without touching the
     * fragment container.
     */
    private Fragment viewSelected(int viewId) {
        Fragment fragment = null;
        dismissProgressDialog();
        switch (viewId) {
            case R.id.ll_home:
                mhomeLayout.setSelected(true);
                mzixunLayout.setSelected(false);
                mMeLayout.setSelected(false);
                fragment = changeUI(R.id.ll_home);
                break;
            case R.id.ll_zixun:
                mhomeLayout.setSelected(false);
                mzixunLayout.setSelected(true);
                mMeLayout.setSelected(false);
                fragment = changeUI(R.id.ll_zixun);
                break;

            case R.id.ll_me:
                mhomeLayout.setSelected(false);
                mzixunLayout.setSelected(false);
                mMeLayout.setSelected(true);
                fragment = changeUI(R.id.ll_me);
                break;
            default:
                break;
        }
        return fragment;
    }


}

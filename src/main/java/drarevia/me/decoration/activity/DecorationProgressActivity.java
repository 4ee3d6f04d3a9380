/*
 * Shows a decoration-progress screen made of a ListView of stages, backed by ListProgressAdapter,
 * and a ViewPager of images fed from a fixed URL array. Tapping a list row stores that row as the
 * adapter's selected index, redraws the list and makes the pager visible; viewpagerVisbilityGone
 * hides the pager again. onCreate also builds a show animation set and a hide animation set, and
 * it creates a SoundPool holding one raw sound, which onDestroy releases.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.adapter.ListProgressAdapter;
import drarevia.me.decoration.adapter.MyViewPagerAdapter;

public class DecorationProgressActivity extends MasterActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
    private TextView tvBack;
    private Intent intent;
    private ListView listView;
    private ViewPager mViewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private ListProgressAdapter myAdapter = null;
    private AnimationSet mShowAnimations;
    private AnimationSet mHiddenAnimations;
    private SoundPool mSoundPool;
    /**
     * Holds seven entries, all the same image URL; the pager adapter receives the whole array.
     */
    private String[] url = new String[]{"http://a.hiphotos.baidu.com/image/pic/item/4b90f603738da977c980a67ab251f8198618e330.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/4b90f603738da977c980a67ab251f8198618e330.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/4b90f603738da977c980a67ab251f8198618e330.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/4b90f603738da977c980a67ab251f8198618e330.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/4b90f603738da977c980a67ab251f8198618e330.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/4b90f603738da977c980a67ab251f8198618e330.jpg",
            "http://a.hiphotos.baidu.com/image/pic/item/4b90f603738da977c980a67ab251f8198618e330.jpg"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorationprogress);
        initAnimation();
        initSoudPool();
    }

    @Override
    protected void initView() {
        tvBack=(TextView)findViewById(R.id.tv_back);
        mViewPager = (ViewPager)findViewById(R.id.viewPager);
        tvBack.setOnClickListener(this);

    }

    @Override
    protected void bindData() {
        myViewPagerAdapter = new MyViewPagerAdapter(this,url);
        mViewPager.setAdapter(myViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        myAdapter = new ListProgressAdapter(this);
        // The list is looked up here in bindData, not in initView, so the field is only set once
        // bindData has run.
        listView = (ListView)findViewById(R.id.list_content);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setIndex alone does not redraw the list; notifyDataSetChanged makes the list
                // rebind its rows with the new index.
                myAdapter.setIndex(position);
                myAdapter.notifyDataSetChanged();
                mViewPager.setVisibility(View.VISIBLE);
            }
        });
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:{
                finish();
                break;
            }
            default:break;
        }
    }

    @Override
    public void onEventMainThread(Object evt) {

    }
    private void initAnimation(){
        // Passing true makes the children share the set's interpolator, so the
        // OvershootInterpolator set below applies to alpha, scale and translate alike.
        mShowAnimations = new AnimationSet(true);
        // Moves the view up from twice its own height below its place to its place, while X stays
        // fixed.
        TranslateAnimation translateShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0);
        // Grows the view from 20% to full size around its own centre (pivot 0.5, 0.5 relative to
        // itself).
        ScaleAnimation scaleShow = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaShow = new AlphaAnimation(0.1f,1.0f);

        mShowAnimations.addAnimation(alphaShow);
        mShowAnimations.addAnimation(scaleShow);
        mShowAnimations.addAnimation( translateShow );
        mShowAnimations.setInterpolator( new OvershootInterpolator() );
        // Each child runs for 600 ms, and with the overshoot curve the view briefly goes past full
        // size and past its final position before it settles.
        mShowAnimations.setDuration(600);

        // Mirrors the show set: the view fades from 1.0 to 0.1, shrinks to 20% and drops by twice
        // its own height. It runs for 300 ms with the default interpolator, since none is set.
        mHiddenAnimations = new AnimationSet(true);
        TranslateAnimation translateHidden = new TranslateAnimation(Animation.RELATIVE_TO_SELF , 0,
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,2);

        ScaleAnimation scaleHidden = new ScaleAnimation(1.0f,0.2f,1.0f,0.2f,Animation.RELATIVE_TO_SELF,0.5f ,
                Animation.RELATIVE_TO_SELF,0.5f);
        AlphaAnimation alphaHidden = new AlphaAnimation(1.0f,0.1f);

        mHiddenAnimations.addAnimation(alphaHidden);
        mHiddenAnimations.addAnimation(scaleHidden);
        mHiddenAnimations.addAnimation(translateHidden);
        mHiddenAnimations.setDuration(300);
    }
    private void initSoudPool(){
        // Allows up to 10 simultaneous streams on the system audio stream; the third argument is
        // the source quality.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM,8);
        // Loads the sound with priority 1. Loading is asynchronous, so the sound is not yet
        // playable when this call returns.
        mSoundPool.load(this,R.raw.hi,1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool's resources, so mSoundPool must not be used after this point.
        mSoundPool.release();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    public void viewpagerVisbilityGone(){
        mViewPager.setVisibility(View.GONE);
    }
}

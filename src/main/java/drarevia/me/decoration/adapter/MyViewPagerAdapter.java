/*
 * Pages through an array of image URLs, creating one ImageView per page on demand and loading it
 * asynchronously with Ion. Tapping any page calls back into the host activity to hide the pager.
 */
package drarevia.me.decoration.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.activity.DecorationProgressActivity;

import com.koushikdutta.ion.Ion;

/**
 * 装修进度的大图翻页，每个url一页，点击图片收起
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private Context context;
    private String[] urls;

    public MyViewPagerAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // The array length sets the page count; a null array throws here.
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The context is cast on each tap, so this adapter must be built with a
        // DecorationProgressActivity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DecorationProgressActivity) context).viewpagerVisbilityGone();
            }
        });
        container.addView(imageView);
        // The placeholder shows while the image loads and stays if the load fails.
        Ion.with(imageView).placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).load(urls[position]);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

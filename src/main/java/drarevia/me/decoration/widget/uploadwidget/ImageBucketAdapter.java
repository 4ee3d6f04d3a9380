/*
 * Adapts the album list for a grid. Each cell shows the album name, its image count and its first
 * image, loaded from the file path with a placeholder shown while it loads. Recycled cells are
 * reused, and every field is set again on each bind.
 */
package drarevia.me.decoration.widget.uploadwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.adapter.MasterAdapter;

import com.koushikdutta.ion.Ion;

import java.util.List;

/**
 * 相册列表的格子：第一张图、相册名和图片数
 */
public class ImageBucketAdapter extends MasterAdapter {
    private List<ImageBucket> mBuckets;

    public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
        super(context);
        mBuckets = buckets;
    }

    @Override
    public int getCount() {
        return mBuckets.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return mBuckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_image_bucket, parent, false);
        }
        ImageBucket bucket = mBuckets.get(position);
        ((TextView) convertView.findViewById(R.id.tv_bucket_name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.tv_bucket_count)).setText(String.valueOf(bucket.count));
        // imageList.get(0) relies on each album holding at least one image, since AlbumHelper only
        // creates an album together with its first image.
        Ion.with((ImageView) convertView.findViewById(R.id.iv_bucket))
                .placeholder(R.mipmap.placeholder)
                .centerCrop()
                .load("file://" + bucket.imageList.get(0).imagePath);
        return convertView;
    }
}

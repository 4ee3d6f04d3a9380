/*
 * Reads every image row from the external MediaStore and groups the rows into albums keyed by
 * bucket id. Albums keep the order in which each first appears. One shared instance holds the
 * resolver and the cached albums. init must be called before the first list is asked for. Later
 * requests reuse the cache unless refresh is true.
 */
package drarevia.me.decoration.widget.uploadwidget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从MediaStore读取设备上的图片，按相册分组
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private ContentResolver mResolver;
    /**
     * The LinkedHashMap keeps albums in the order the cursor first yields them.
     */
    private final Map<String, ImageBucket> mBuckets = new LinkedHashMap<>();
    /**
     * Set to true after the first build even when the query gave no cursor, so an empty result is
     * cached too.
     */
    private boolean mBuilt = false;

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        mResolver = context.getContentResolver();
    }

    /**
     * refresh为false时返回上次读到的相册
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !mBuilt) {
            buildImagesBucketList();
        }
        // A new list is made on each call, but the ImageBucket objects inside it are the cached
        // ones.
        return new ArrayList<>(mBuckets.values());
    }

    private void buildImagesBucketList() {
        mBuckets.clear();
        // The getString indexes below rely on this column order: 0 is the id, 1 the file path, 2
        // the bucket id and 3 the bucket name.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(2);
                    ImageBucket bucket = mBuckets.get(bucketId);
                    // A bucket is created only together with the image that adds it. So every
                    // stored bucket has at least one item, and its count equals the size of
                    // imageList.
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = cursor.getString(3);
                        bucket.imageList = new ArrayList<>();
                        mBuckets.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cursor.getString(0);
                    item.imagePath = cursor.getString(1);
                    bucket.imageList.add(item);
                    bucket.count++;
                }
            } finally {
                cursor.close();
            }
        }
        mBuilt = true;
    }
}

/*
 * Grid of one album's images in which a tap toggles a selection mark. The selection lives on each
 * ImageItem and in the public map keyed by image id. The limit is ImageBucketActivity.MAXPIC,
 * counted together with the paths already in Bimp.drr. A tap that would go past it is refused by
 * sending message 0 to the handler. Each accepted change reports the new count to the optional
 * callback.
 */
package drarevia.me.decoration.widget.uploadwidget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.adapter.MasterAdapter;

import com.koushikdutta.ion.Ion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册内图片的格子，点击选中或取消；选中的路径存在map中
 */
public class ImageChildGridAdapter extends MasterAdapter {
    private List<ImageItem> mItems;
    private Handler mHandler;
    private TextCallback mTextCallback;
    // 已选图片：imageId -> 路径
    public Map<String, String> map = new HashMap<>();

    public interface TextCallback {
        /**
         * Receives the number of images now selected in this grid, not counting those already in
         * Bimp.drr.
         */
        void onListen(int count);
    }

    public ImageChildGridAdapter(Context context, List<ImageItem> items, Handler handler) {
        super(context);
        mItems = items;
        mHandler = handler;
    }

    public void setTextCallback(TextCallback callback) {
        mTextCallback = callback;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_image_child, parent, false);
        }
        final ImageItem item = mItems.get(position);
        final View selected = convertView.findViewById(R.id.tv_selected);
        // Set on every bind because a recycled cell may still show the previous item's mark.
        selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
        Ion.with(image).placeholder(R.mipmap.placeholder).centerCrop().load("file://" + item.imagePath);
        // A new listener bound to this item replaces the one from the cell's earlier use.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a new selection is checked, so deselecting works even at the limit. For
                // example, with a limit of 1 and one image already chosen here, tapping another
                // image only sends the message.
                if (!item.isSelected && Bimp.drr.size() + map.size() >= ImageBucketActivity.MAXPIC) {
                    mHandler.sendEmptyMessage(0);
                    return;
                }
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    map.put(item.imageId, item.imagePath);
                } else {
                    map.remove(item.imageId);
                }
                selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
                if (mTextCallback != null) {
                    mTextCallback.onListen(map.size());
                }
            }
        });
        return convertView;
    }
}

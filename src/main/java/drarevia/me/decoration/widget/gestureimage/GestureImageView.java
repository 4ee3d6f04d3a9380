/*
 * Plain ImageView subclass that adds no behaviour and has only the context constructor.
 */
package drarevia.me.decoration.widget.gestureimage;

import android.content.Context;
import android.widget.ImageView;

/**
 * 动画接口所作用的图片控件
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context) {
        super(context);
    }
}

/*
 * Backs a list of progress entries. Each row shows a shared avatar, the entry's admin name,
 * comment and creation time, plus a block of the entry's images sized from the screen width read
 * at construction. getView reuses rows through a ViewHolder kept in the view's tag, then empties
 * and rebuilds the image block on every bind. It marks the comment view of the row at the chosen
 * index as selected. One image fills the width, two sit side by side, and three or more go in rows
 * of three; only images in that grid pass their path to ProgressActivity.scanImg when clicked.
 */
package drarevia.me.decoration.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.activity.ProgressActivity;
import drarevia.me.decoration.bean.ProgressData;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.UserUtil;
import drarevia.me.decoration.widget.RoundedImageView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.List;

public class ProgressAdapter extends BaseAdapter{
    private Context context;
    private List<ProgressData.DataEntity.PageDataEntity> mData;
    /**
     * Points at the holder of the row bound most recently; getView reassigns it at the start of
     * each call, so no state carries from one bind to the next.
     */
    private ViewHolder holder;
    /**
     * Position whose comment view is marked selected; it starts at 0, so the first row is selected
     * until setIndex changes it.
     */
    private int index=0;
    /**
     * Width of the default display in pixels, taken once in each constructor; all image sizes and
     * the 10-pixel margins below are computed in pixels from it.
     */
    private int screenWidth;
    /**
     * Image count of the entry being bound, overwritten on each bind.
     */
    private int imgs_size;
    /**
     * This constructor leaves mData null, so setData must run before the list asks for getCount,
     * or getCount throws a NullPointerException.
     */
    public ProgressAdapter(Context context) {
        this.context=context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }
    /**
     * Keeps the given list itself rather than a copy, so changes to that list show on the next
     * bind.
     */
    public ProgressAdapter(Context context,List<ProgressData.DataEntity.PageDataEntity> data) {
        this.context=context;
        this.mData=data;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

    }
    /**
     * Only stores the position; the selected mark moves when rows are next bound through getView.
     */
    public void setIndex(int i) {
        index=i;
    }

    /**
     * Replaces the list reference; rows already on screen change only when they are bound again.
     */
    public void setData(List<ProgressData.DataEntity.PageDataEntity> data){
        this.mData=data;
    }
    @Override
    public int getCount() {
        // Throws a NullPointerException while mData is still null.
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    /**
     * Builds or reuses a row. A text field whose value is empty is cleared, so a reused row shows
     * none of its earlier text.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if(view==null){
            holder=new ViewHolder();
            // Inflated with no parent, so the layout's root parameters are not resolved against
            // the list.
            view=View.inflate(context, R.layout.progress_item,null);
            holder.assignViews(view);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Both branches are needed because a reused row may still carry the selected state of the
        // position it showed before.
        if (index==i){
            holder.tvDescribe.setSelected(true);
        }else{
            holder.tvDescribe.setSelected(false);
        }
        // Every row loads the same avatar from UserUtil's head value, not from the entry, and it
        // is center-cropped into the rounded view.
        Ion.with(context)
                .load(UserUtil.with(context).getHead())
                .withBitmap()
                .centerCrop()
                .intoImageView(holder.rImgHead);
        if(!TextUtils.isEmpty(mData.get(i).getAdmin()))
            holder.tvName.setText(mData.get(i).getAdmin());
        else
            holder.tvName.setText("");
        if(!TextUtils.isEmpty(mData.get(i).getComment()))
            holder.tvDescribe.setText(mData.get(i).getComment());
        else
            holder.tvDescribe.setText("");
        // create_time is trimmed, parsed as a long and multiplied by 1000 before formatting with
        // Cons.TIME_FORMAT; for example "1500000000" becomes 1500000000000. A non-numeric value
        // throws NumberFormatException.
        if(!TextUtils.isEmpty(mData.get(i).getCreate_time()))
            holder.tvTime.setText(Api.convert2String(Long.parseLong(mData.get(i).getCreate_time().trim())*1000, Cons.TIME_FORMAT));
        else
            holder.tvTime.setText("");
        // A reused row's image block is emptied and laid out anew for this entry.
        holder.linearLayout.removeAllViews();
        // Horizontal is the layout for one or two images; the grid case switches the container to
        // vertical below.
        holder.linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // removeAllViews has just run, so the count is zero and the block is rebuilt on every
        // bind.
        if(holder.linearLayout.getChildCount()==0){
            // A null image list throws here; an empty list matches no branch and leaves the block
            // empty.
            imgs_size=mData.get(i).getImgs().size();
            if(imgs_size==1){
                ImageView imageView=new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Full width with a height of screenWidth - 30; on a 1080-pixel screen that is
                // 1050.
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth - 30);
                imageView.setLayoutParams(lparams);
                holder.linearLayout.addView(imageView);
                Ion.with(context)
                        .load(mData.get(i).getImgs().get(0).getImage_path())
                        .withBitmap()
                        .fitXY()
                        .intoImageView(imageView);
            }else if(imgs_size==2){
                ImageView imageView=new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Zero width with weight 1 splits the row evenly between the two images. Each is
                // (screenWidth - 40) / 2 high, so 520 on a 1080-pixel screen, and the first one's
                // 10-pixel right margin leaves a gap between them.
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, (screenWidth-40)/2);
                lparams.setMargins(0, 0, 10, 0);
                lparams.weight=1.0f;
                imageView.setLayoutParams(lparams);
                holder.linearLayout.addView(imageView);
                ImageView imageView1=new ImageView(context);
                LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(0, (screenWidth - 40) / 2);
                lparams1.weight=1.0f;
                imageView1.setLayoutParams(lparams1);
                holder.linearLayout.addView(imageView1);
                Ion.with(context)
                        .load(mData.get(i).getImgs().get(0).getImage_path())
                        .withBitmap()
                        .fitXY()
                        .intoImageView(imageView);
                Ion.with(context)
                        .load(mData.get(i).getImgs().get(1).getImage_path())
                        .withBitmap()
                        .fitXY()
                        .intoImageView(imageView1);
            }else if (imgs_size>2){
                // Vertical orientation stacks the three-image rows built in the loop.
                holder.linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Stays null only until j = 0, which always creates a row before any image is
                // added to it.
                LinearLayout linearLayout = null;
                // Number of images in the last, partial row; for example 7 images give r = 1 and 6
                // give r = 0.
                int r=imgs_size%3;
                for(int j=0;j<imgs_size;j++) {
                    // start a new row of three images
                    if(j%3==0){
                        linearLayout=new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 10, 0, 0);
                        linearLayout.setLayoutParams(lp);
                        holder.linearLayout.addView(linearLayout);
                    }
                    ImageView imageView=new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Each cell is (screenWidth - 50) / 3 high; on a 1080-pixel screen that is
                    // 1030 / 3 = 343, with the remainder dropped.
                    LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(0, (screenWidth-50)/3);
                    // Only the middle column gets 10 pixels on each side, giving the two gaps in
                    // the row.
                    if(j%3==1){
                        lparams1.setMargins(10, 0, 10, 0);
                    }
                    lparams1.weight=1.0f;
                    imageView.setLayoutParams(lparams1);
                    linearLayout.addView(imageView);
                    Ion.with(context)
                            .load(mData.get(i).getImgs().get(j).getImage_path())
                            .withBitmap()
                            .fitXY()
                            .intoImageView(imageView);
                    // Copied into a final local so the click listener captures this image's path.
                    final String imgPath=mData.get(i).getImgs().get(j).getImage_path();
                    // The cast needs the adapter's context to be a ProgressActivity; any other
                    // context throws ClassCastException when an image is clicked.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ProgressActivity)context).scanImg(imgPath);
                        }
                    });
                }
                // pad the last row with empty views so the images keep their width
                if(r!=0){
                    // Adds 3 - r empty cells to the last row; 7 images give r = 1 and two fillers,
                    // 5 images give r = 2 and one filler. linearLayout still refers to that last
                    // row here, and the fillers get no image or click listener.
                    for(int j=0;j<3-r;j++){
                        ImageView imageView=new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(0, (screenWidth-50)/3);
                        if(j%3==1){
                            lparams1.setMargins(10, 0, 10, 0);
                        }
                        lparams1.weight=1.0f;
                        imageView.setLayoutParams(lparams1);
                        linearLayout.addView(imageView);
                    }
                }

            }
        }

        return view;
    }

    /**
     * Caches the row's child views so a reused row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView tvName;
        TextView tvDescribe;
        TextView tvTime;
        RoundedImageView rImgHead;
        LinearLayout linearLayout;
        private void assignViews(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDescribe= (TextView)view.findViewById(R.id.tv_describe);
            tvTime= (TextView)view.findViewById(R.id.tv_time);
            rImgHead=(RoundedImageView)view.findViewById(R.id.iv_portrait);
            linearLayout=(LinearLayout)view.findViewById(R.id.ll_container);
        }
    }
    /**
     * Sets the given layout to horizontal and applies the match-width, wrap-height parameters
     * built by Api.getLlMatchWrap.
     */
    private void setLinearLayout(LinearLayout linearLayout){
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = Api.getLlMatchWrap(linearLayout);
        linearLayout.setLayoutParams(lp);

    }
}

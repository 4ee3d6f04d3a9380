/*
 * Shows progress rows, each with the current user's name and head image taken from UserUtil, plus
 * six small images loaded from that same head. getView reads no field of the entries in pbs; they
 * set only the row count and what getItem returns. setIndex picks the row whose description is
 * marked selected, and getView applies that choice on each bind.
 */
package drarevia.me.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.ProgressBean;
import drarevia.me.decoration.util.UserUtil;
import drarevia.me.decoration.widget.RoundedImageView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class ListProgressAdapter extends BaseAdapter {



    @Override
    public int getCount() {
        return pbs.size();
    }

    @Override
    public Object getItem(int position) {
        return pbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated with View.inflate from the stored context, because this class extends
        // BaseAdapter directly rather than MasterAdapter.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_progress_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDescribe = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.rImgHead = (RoundedImageView) convertView.findViewById(R.id.iv_portrait);
            holder.ivs = ivs;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Selection is set or cleared on every bind, so a recycled row never keeps the highlight;
        // with the default index 0 the first row starts selected.
        if(index == position){
            holder.tvDescribe.setSelected(true);
        }else{
            holder.tvDescribe.setSelected(false);
        }
        // The round head image shows the placeholder while loading and also on failure, and is
        // center-cropped.
        Ion.with(context).load(UserUtil.with(context).getHead()).withBitmap()
                .placeholder(R.mipmap.icon_head)// 占位图片
                .error(R.mipmap.icon_head)// 加载错误图片
                .centerCrop()//中间剪切
                .intoImageView(holder.rImgHead);
        // Each of the six ids in ivs is looked up in this row and given the same head image,
        // resized to 200 by 200.
        for (int i = 0; i < ivs.length; i++) {
            Ion.with((ImageView)convertView.findViewById(holder.ivs[i]))
                    .placeholder(R.mipmap.icon_head)// 占位图片
                    .error(R.mipmap.icon_head)// 加载错误图片
                    .resize(200, 200)// 重置尺寸
                    .load(UserUtil.with(context).getHead());
        }
        holder.tvName.setText(UserUtil.with(context).getUsername());
        return convertView;
    }

    private class ViewHolder {
        TextView tvName, tvDescribe;
        RoundedImageView rImgHead;
        int[] ivs;
    }

    private List<ProgressBean> pbs = null;

    private int index = 0;
    private String url = "http://a.hiphotos.baidu.com/image/pic/item/4b90f603738da977c980a67ab251f8198618e330.jpg";

    private Context context;
    private ViewHolder holder;
    private static final int[] ivs = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6};


    /**
     * Only stores the index; rows bound after the change use it.
     */
    public void setIndex(int index){
        this.index = index;
    }

    /**
     * Fills pbs with five sample entries that share one description.
     */
    public ListProgressAdapter(Context context){
        this.context = context;
        pbs = new ArrayList<>();
        pbs.add(new ProgressBean("张伟明", "今天墙体刮毛,上防水,刮腻子..."));
        pbs.add(new ProgressBean("李晓红", "今天墙体刮毛,上防水,刮腻子..."));
        pbs.add(new ProgressBean("陈志远", "今天墙体刮毛,上防水,刮腻子..."));
        pbs.add(new ProgressBean("刘  芳", "今天墙体刮毛,上防水,刮腻子..."));
        pbs.add(new ProgressBean("赵明亮", "今天墙体刮毛,上防水,刮腻子..."));
    }
    /**
     * Keeps the caller's list itself; it must not be null, since getCount calls size on it.
     */
    public ListProgressAdapter(Context context,List<ProgressBean> pbs){
        this.context = context;
        this.pbs = pbs;
    }

}

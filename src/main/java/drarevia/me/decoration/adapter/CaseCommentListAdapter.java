/*
 * Lays out one case as a list: a header row with its area, floor-plan title, cost and name, then
 * one row per image of the case. Position 0 maps to the case itself and position n to image n-1,
 * and getCount, getItem and getView all share that offset. Header rows are built fresh each time
 * and carry no tag, which is how getView tells them apart from reusable image rows.
 */
package drarevia.me.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.CaseCommentData;
import drarevia.me.decoration.util.Api;

import com.koushikdutta.ion.Ion;

/**
 * 效果图评论listview适配器
 */
public class CaseCommentListAdapter extends MasterAdapter {
    private ViewHolder holder;
    private CaseCommentData.DataEntity mData;
    public CaseCommentListAdapter(Context mContext, CaseCommentData.DataEntity data) {
        super(mContext);
        this.mData=data;
    }

    @Override
    public int getCount() {
        // Rows exist only when both the case and its area are present. The count is then the image
        // count plus the header, so three images give four rows.
        return !Api.isNullOrEmpty(mData)&&!Api.isNullOrEmpty(mData.getCase_area())?mData.getImgs().size()+1:0;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the whole case and later positions return the image at position-1, so
        // position 2 gives image index 1.
        return !Api.isNullOrEmpty(mData)&&!Api.isNullOrEmpty(mData.getCase_area())?position==0? mData:mData.getImgs().get(position-1):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,  ViewGroup parent) {
         // The header ignores convertView and is inflated anew, so each text field is set only
         // when its value is present; unset fields keep what the layout defines.
         if(position==0){
             holder=new ViewHolder();
             convertView=mLayoutInflater.inflate(R.layout.list_case_top_item, null);
             holder.assignTopViews(convertView);
             //设置面积、户型、造价和名称
             if(!Api.isNullOrEmpty(mData.getCase_area()))
                 holder.mTvArea.setText("面积:"+mData.getCase_area().trim()+"平方");
             if(!Api.isNullOrEmpty(mData.getCase_title()))
                 holder.mTvTitle.setText("户型:"+mData.getCase_title().trim());
             if(!Api.isNullOrEmpty(mData.getCase_cost()))
                 holder.mTvCost.setText("造价:"+mData.getCase_cost().trim());
             if(!Api.isNullOrEmpty(mData.getCase_name()))
                 holder.mTvContent.setText(mData.getCase_name().trim());
        }else {
            // A missing tag means the recycled view was a header, which has no image view, so a
            // fresh image row is inflated instead.
            if(convertView==null||convertView.getTag()==null){
                holder=new ViewHolder();
                convertView=mLayoutInflater.inflate(R.layout.list_case_img_item,null);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            // Lookup runs on every bind, new or recycled, so the holder always points at this
            // row's image view.
            holder.assignViews(convertView);
            //设置下图片，没有图片时清掉复用行上的旧图
            if(!Api.isNullOrEmpty(mData.getImgs().get(position-1).getImage_path())){
                Ion.with(holder.mImgCase).centerCrop().load(mData.getImgs().get(position-1).getImage_path());
            } else {
                holder.mImgCase.setImageDrawable(null);
            }
        }
        return convertView;
    }

    class ViewHolder{
        private TextView mTvArea,mTvTitle,mTvCost,mTvContent;
        private ImageView mImgCase;
        private void assignViews(View convertView){
            mImgCase=(ImageView)convertView.findViewById(R.id.iv_img);
        }
        private void assignTopViews(View convertView){
            mTvArea=(TextView)convertView.findViewById(R.id.case_area);
            mTvTitle=(TextView)convertView.findViewById(R.id.case_title);
            mTvCost=(TextView)convertView.findViewById(R.id.case_cost);
            mTvContent=(TextView)convertView.findViewById(R.id.case_content);
        }
    }
}

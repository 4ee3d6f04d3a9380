/*
 * Adapts a list of cases to rows of the item_list_case layout, one row per case. getView reuses
 * rows through a ViewHolder kept in the view tag. It fills the image, houses, joined style and
 * title, name and raw creation time from the case at the given position.
 */
package drarevia.me.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.CaseListData;
import drarevia.me.decoration.util.Api;

import com.koushikdutta.ion.Ion;

import java.util.List;

/**
 * 案例listview对应适配器
 */
public class CaseListAdapter extends MasterAdapter{
    private List<CaseListData.DataEntity> mData;
    private ViewHolder holder;
    /**
     * Keeps the given list itself, so all three accessors read the same list the caller holds.
     */
    public CaseListAdapter(Context mContext,List<CaseListData.DataEntity> data) {
        super(mContext);
        this.mData=data;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows here and a null item from getItem.
        return Api.isNullOrEmpty(mData)? 0:mData.size();
    }

    @Override
    public CaseListData.DataEntity getItem(int position) {
        return Api.isNullOrEmpty(mData)?null:mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          // Only a fresh row looks up its views; the holder field is reassigned on every call
          // before any view is touched.
          if(convertView==null){
            holder=new ViewHolder();
              convertView=mLayoutInflater.inflate(R.layout.item_list_case, null);
              holder.assignViews(convertView);
              convertView.setTag(holder);
          }else {
              holder= (ViewHolder) convertView.getTag();
          }
        // The image is requested center-cropped on every bind, so a recycled row is pointed at the
        // current case's image path.
        Ion.with(holder.mImgCase).centerCrop().load(mData.get(position).getImage_path());
        if(!Api.isNullOrEmpty(mData.get(position).getCase_houses()))
            holder.mTvHouse.setText(mData.get(position).getCase_houses());
        else
            holder.mTvHouse.setText("");
        // Style and title are joined with no separator, and only when both are present.
        // A field left empty is cleared, so a recycled row shows none of the earlier case.
        if(!Api.isNullOrEmpty(mData.get(position).getCase_style())&&!Api.isNullOrEmpty(mData.get(position).getCase_title()))
            holder.mTvStyleTitle.setText(mData.get(position).getCase_style()+mData.get(position).getCase_title());
        else
            holder.mTvStyleTitle.setText("");
        if(!Api.isNullOrEmpty(mData.get(position).getCase_name()))
            holder.mTvName.setText(mData.get(position).getCase_name());
        else
            holder.mTvName.setText("");
        // Creation time is shown exactly as received, with no parsing or formatting.
        if(!Api.isNullOrEmpty(mData.get(position).getCreate_time()))
            holder.mTvTime.setText(mData.get(position).getCreate_time());
        else
            holder.mTvTime.setText("");
        return convertView;
    }

    /**
     *自身显示的item的容器
     */
    class  ViewHolder{
        /**
         * Views of one row, found once at inflation and reused while the row is recycled.
         */
        private TextView mTvHouse,mTvStyleTitle,mTvName,mTvTime;
        private ImageView mImgCase;
        private void assignViews(View convertView){
            mTvHouse= (TextView) convertView.findViewById(R.id.case_house);
            mTvStyleTitle= (TextView) convertView.findViewById(R.id.case_style_title);
            mTvName= (TextView) convertView.findViewById(R.id.case_name);
            mImgCase= (ImageView) convertView.findViewById(R.id.case_img);
            mTvTime= (TextView)convertView.findViewById(R.id.create_time);
        }
    }
}

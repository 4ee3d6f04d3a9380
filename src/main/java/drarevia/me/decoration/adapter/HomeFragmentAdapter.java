/*
 * Adapts a list of cases to rows of the same item_list_case layout used for case lists, one row
 * per case. Each getView call keeps its holder in a local variable, taking it from the view tag
 * when a row is recycled. It then fills the image, houses, joined style and title, name and raw
 * creation time.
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

public class HomeFragmentAdapter extends MasterAdapter {
    private List<CaseListData.DataEntity> mDatas;

    /**
     * Keeps the given list itself; a null or empty list gives zero rows.
     */
    public HomeFragmentAdapter(Context mContext,List<CaseListData.DataEntity> datas) {
        super(mContext);
        this.mDatas=datas;
    }

    @Override
    public int getCount() {
        return Api.isNullOrEmpty(mDatas)? 0:mDatas.size();
    }

    @Override
    public CaseListData.DataEntity getItem(int position) {
        // Returns null when the list is null or empty, otherwise the case at that position.
        return Api.isNullOrEmpty(mDatas)?null:mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         // A local holder, unlike a field, leaves no state on the adapter between calls.
         ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mLayoutInflater.inflate(R.layout.item_list_case,null);
            holder.assignViews(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // The image is loaded center-cropped on every bind, so a recycled row is pointed at the
        // current case's image path.
        Ion.with(holder.mImgCase).centerCrop().load(mDatas.get(position).getImage_path());
       if(!Api.isNullOrEmpty(mDatas.get(position).getCase_houses()))
           holder.mTvHouse.setText(mDatas.get(position).getCase_houses());
       else
           holder.mTvHouse.setText("");
        // Style and title are joined with no separator, and only when both are present.
        // A field left empty is cleared, so a recycled row shows none of the earlier case.
        if(!Api.isNullOrEmpty(mDatas.get(position).getCase_style())&&!Api.isNullOrEmpty(mDatas.get(position).getCase_title()))
            holder.mTvStyleTitle.setText(mDatas.get(position).getCase_style()+mDatas.get(position).getCase_title());
        else
            holder.mTvStyleTitle.setText("");
        if(!Api.isNullOrEmpty(mDatas.get(position).getCase_name()))
            holder.mTvName.setText(mDatas.get(position).getCase_name());
        else
            holder.mTvName.setText("");
        // Creation time is shown as received, without formatting.
        if(!Api.isNullOrEmpty(mDatas.get(position).getCreate_time()))
            holder.mTvTime.setText(mDatas.get(position).getCreate_time());
        else
            holder.mTvTime.setText("");
        return convertView;
    }
    /**
     *自身显示的item的容器
     */
    class  ViewHolder{
        /**
         * One row's views, looked up once when the row is inflated.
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

/*
 * Binds a list of CMS page entries to list rows, one row per entry, using the inflater from
 * MasterAdapter. getView recycles rows through a ViewHolder stored as the view tag. It then fills
 * the image, title, HTML-rendered content and formatted creation time from the entry at that
 * position.
 */
package drarevia.me.decoration.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.bean.CMSListData;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Cons;

import com.koushikdutta.ion.Ion;

import java.util.List;

public class CMSAdapter extends MasterAdapter {

    private Context context = null;
    private ViewHolder holder;
    private List<CMSListData.DataEntity.PageDataEntity> pageDataEntity;
    /**
     * Keeps the given list itself rather than a copy, so getCount, getItem and getView all read
     * from that same list.
     */
    public CMSAdapter(Context context,List<CMSListData.DataEntity.PageDataEntity> pageDatas) {
        super(context);
        this.pageDataEntity=pageDatas;

    }


    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the list view makes no getView call against
        // it.
        return Api.isNullOrEmpty(pageDataEntity) ? 0 : pageDataEntity.size();
    }

    @Override
    public CMSListData.DataEntity.PageDataEntity getItem(int position) {
        return Api.isNullOrEmpty(pageDataEntity) ? null : pageDataEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          // A new row is inflated and its views are looked up once; a recycled row takes back the
          // holder that was set as its tag here.
          if(convertView==null){
            holder=new ViewHolder();
              convertView = mLayoutInflater.inflate(R.layout.item_list_cms, null);
              holder.assignViews(convertView);
              convertView.setTag(holder);
          }else {
              holder= (ViewHolder) convertView.getTag();
          }
        // The image view is made visible only when a URL is present. A field left empty is
        // hidden or cleared, so a recycled row shows none of the earlier entry.
        if(!Api.isNullOrEmpty(pageDataEntity.get(position).getImg_url())){
            holder.mImgCms.setVisibility(View.VISIBLE);
            Ion.with(holder.mImgCms).centerCrop().load(pageDataEntity.get(position).getImg_url());
        } else {
            holder.mImgCms.setVisibility(View.GONE);
        }
        if(!Api.isNullOrEmpty(pageDataEntity.get(position).getCms_title())){
            holder.mCmsTitle.setText(pageDataEntity.get(position).getCms_title());
        } else {
            holder.mCmsTitle.setText("");
        }
        if(!Api.isNullOrEmpty(pageDataEntity.get(position).getContent())){
            // Html.fromHtml turns the markup in the content string into styled text, so tags are
            // rendered rather than shown literally.
            Spanned content= Html.fromHtml(pageDataEntity.get(position).getContent());
            holder.mCmsContent.setText(content);
        } else {
            holder.mCmsContent.setText("");
        }
        if(!Api.isNullOrEmpty(pageDataEntity.get(position).getCreate_time())){
            // The creation time is read as seconds and scaled to milliseconds: " 1600000000 "
            // trims to 1600000000 and becomes 1600000000000 before Api.convert2String formats it
            // with Cons.TIME_FORMAT. A non-numeric value throws NumberFormatException.
            long time= Long.parseLong(pageDataEntity.get(position).getCreate_time().trim())*1000;
            holder.mCmsCreatTime.setText(Api.convert2String(time,Cons.TIME_FORMAT));
        } else {
            holder.mCmsCreatTime.setText("");
        }
        return convertView;
    }

    class  ViewHolder{
        private ImageView mImgCms;
        private TextView mCmsTitle,mCmsContent,mCmsCreatTime;
        private void assignViews(View convertView){
            mImgCms= (ImageView) convertView.findViewById(R.id.img_cms);
            mCmsTitle= (TextView) convertView.findViewById(R.id.tv_cms_title);
            mCmsContent= (TextView) convertView.findViewById(R.id.tv_cms_content);
            mCmsCreatTime= (TextView) convertView.findViewById(R.id.tv_cms_ctime);
        }
    }
}

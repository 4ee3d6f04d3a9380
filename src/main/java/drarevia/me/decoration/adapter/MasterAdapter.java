/*
 * Common base for these list adapters: stores the context and creates one LayoutInflater from it
 * for subclasses to inflate rows.
 */
package drarevia.me.decoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * adapter的公共基类
 */
public abstract class MasterAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    public MasterAdapter(Context mContext) {
        this.mContext=mContext;
        mLayoutInflater=LayoutInflater.from(mContext);
    }
}

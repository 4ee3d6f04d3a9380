/*
 * Base for the app's fragments. It keeps the host activity and registers the fragment on the
 * default EventBus from onCreate to onDestroy. It builds the view through the subclass hooks and
 * offers a reused progress dialog plus a request sender that checks connectivity before queueing.
 * Subclasses supply the layout, view setup, data loading and an onEventMainThread handler.
 */
package drarevia.me.decoration.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import drarevia.me.decoration.network.NetworkUtils;
import drarevia.me.decoration.network.RequestManager;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.widget.CustomProgressDialog;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

/**
 * Fragment的公共基类，给三个标签页提供MasterActivity给Activity的东西
 */
public abstract class MasterFragment extends Fragment {

    protected Activity mActivity;

    protected View mRootView;

    protected CustomProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Paired with unregister in onDestroy; the abstract onEventMainThread gives EventBus a
        // subscriber method, and without one, registering would fail.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored before initView runs, so subclasses can also reach it later through
        // mRootView.
        mRootView = onInflateView(inflater, container, savedInstanceState);
        initView(mRootView, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showProgressDialog() {
        // A missing or finishing activity cannot host a dialog, so nothing is shown then.
        if (mActivity != null && !mActivity.isFinishing()) {
            // Created once and reused, so repeated calls do not stack dialogs.
            if (mProgressDialog == null) {
                mProgressDialog = CustomProgressDialog.createDialog(mActivity);
                mProgressDialog.setMessage("请稍等..");
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void sendRequest(Request<?> request) {
        // With no connection the request never reaches the queue, but its error listener still
        // gets a VolleyError, so callers handle both failure paths in one place.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            Api.toastMsg(mActivity, "网络不可用,请检查网络连接");
            dismissProgressDialog();
            request.deliverError(new VolleyError("Network is not available.."));
            return;
        }
        // Tagging with this fragment groups its requests inside the shared queue.
        RequestManager.addToRequestQueue(request, this);
    }

    /**
     * Empty default that subclasses may override.
     */
    protected void onNetworkError(VolleyError error) {
    }

    public abstract View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View view, Bundle savedInstanceState);

    /**
     * Not called from this class; subclasses or their hosts decide when loading starts.
     */
    public abstract void startLoadData();

    public abstract void onEventMainThread(Object evt);
}

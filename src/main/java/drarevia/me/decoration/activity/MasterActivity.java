/*
 * Base for the app's activities. It registers each one with EventBus and the AppManager, runs
 * subclass set-up from setContentView, and offers a shared progress dialog, network request
 * sending and event posting. Subclasses call setContentView in onCreate after super.onCreate,
 * which triggers initView then bindData, so mActivity and mApp are already set when those run.
 * Requests go through sendRequest, which fails at once with a VolleyError when offline. Replies
 * usually end in sendEvent, whose Evt reaches every registered activity's onEventMainThread.
 */
package drarevia.me.decoration.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import drarevia.me.decoration.App;
import drarevia.me.decoration.AppManager;
import drarevia.me.decoration.R;
import drarevia.me.decoration.network.NetworkUtils;
import drarevia.me.decoration.network.RequestManager;
import drarevia.me.decoration.util.Api;
import drarevia.me.decoration.util.Evt;
import drarevia.me.decoration.widget.CustomProgressDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

public abstract class MasterActivity extends FragmentActivity {

    protected SharedPreferences mPreferences;

    protected App mApp;

    protected CustomProgressDialog mProgressDialog;

    /**
     * Set to this in onCreate and used by subclasses as the Context for toasts, dialogs and
     * requests.
     */
    protected Activity mActivity;
    /**
     * Subclasses bind these to their header views; they stay null until one does.
     */
    protected TextView headTitle;
    protected TextView rightTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        mApp = App.getInstanceApp();

        mActivity = this;

    }

    @Override
    public void setContentView( int layoutResID) {
        // initView runs before bindData, so bindData can rely on the views found there.
        super.setContentView(layoutResID);
        initView();
        bindData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity here, and the event is still passed on to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Has the signature of Activity.onBackPressed, so it overrides it; subclasses call it from
     * bindData to make the ibtnBack header button finish the screen. Layouts without that button
     * are left unchanged.
     */
    public void onBackPressed() {
        ImageButton btn_back = (ImageButton) findViewById(R.id.ibtnBack);
        if (btn_back != null) {
            try {
                btn_back.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                      finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showProgressDialog() {
        // Does nothing once the activity is finishing. The dialog is created once and reused, and
        // show() is skipped while it is visible, so repeated calls show only one dialog.
        if (mActivity != null && !isFinishing()) {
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
        // Can be called when no dialog was ever created or when it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void sendRequest(Request<?> request) {
        // When offline, nothing is queued: the dialog is dismissed and the error goes to the
        // request's own error listener, the same path as a failed response.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            Api.toastMsg(mApp, "网络不可用,请检查网络连接");
            dismissProgressDialog();
            request.deliverError(new VolleyError("Network is not available.."));
            return;
        }
        RequestManager.addToRequestQueue(request, MasterActivity.this);
    }

    /**
     * Runs the same network check and queueing as sendRequest.
     */
    protected void sendGetRequest(Request<?> request) {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            Api.toastMsg(mApp, "网络不可用,请检查网络连接");
            dismissProgressDialog();
            request.deliverError(new VolleyError("Network is not available.."));
            return;
        }
        RequestManager.addToRequestQueue(request, MasterActivity.this);
    }

    /**
     * Each call returns a new listener that hides the dialog and passes the error to
     * onNetworkError, which does nothing unless overridden.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                onNetworkError(error);
            }
        };
    }

    /**
     * If response error, this method will be called.<br>
     * Caller can drop it, and caller does not need to override
     * 
     * @param error response error
     */
    protected void onNetworkError(VolleyError error) {
        return;
    }

    /**
     * Wraps the arguments in an Evt and posts it to the default bus. Every registered activity
     * receives it and filters by requestType, for example KEY_EVT_SUBMIT_SUCCESS.
     */
    protected void sendEvent(String requestType, int errorCode, String errorMessage, Object... content) {
        EventBus.getDefault().post(new Evt(requestType, errorCode, errorMessage, content));
    }



    protected abstract void initView();


    protected abstract void bindData();

    /**
     * Called for every posted event; by EventBus's onEventMainThread convention it runs on the UI
     * thread.
     */
    public abstract void onEventMainThread(Object response);
}

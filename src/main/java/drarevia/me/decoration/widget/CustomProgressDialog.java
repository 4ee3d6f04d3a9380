/*
 * A loading dialog that the user cannot dismiss, made only through createDialog. The constructor
 * sets the content view, so setMessage can fill the layout's message text at any time after
 * creation.
 */
package drarevia.me.decoration.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import drarevia.me.decoration.R;

/**
 * 加载中对话框
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_loadingmsg)).setText(message);
    }
}

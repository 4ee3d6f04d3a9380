/*
 * Wraps one PopupWindow that drops down below an anchor view and reports each dismissal to a
 * MyPopUpWindowInterface callback. Call setMyPopUpWindowInterface and initPopup before show or
 * dismiss.
 */
package drarevia.me.decoration.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class PopUpWindowHelper {
    private PopupWindow popUpWindow;

    private View mStartView;

    /**
     * Screen height passed to the constructor; it is used only to size the popup.
     */
    private int screeHeight;

    private MyPopUpWindowInterface myPopUpWindowInterface;

    public interface MyPopUpWindowInterface{
        public void dismissPop();
    }

    /**
     * The context argument is not stored or used.
     */
    public PopUpWindowHelper(Context context, int sHeight) {
        screeHeight = sHeight;
    }


    /**
     * 初始化popupwindow
     */
    public void initPopup(View startView, View view) {
        this.mStartView = startView;
        if (popUpWindow == null) {
            // Integer math: a screeHeight of 1920 gives 1920/2 - 100 = 860 pixels. The content
            // view is used only on the first call, while later calls just change the anchor.
            int pH = screeHeight * 1 / 2
                    - 100;

            popUpWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    pH, true);

        }

        // A background drawable lets the focusable popup close on outside touches and on back.
        popUpWindow.setBackgroundDrawable(new BitmapDrawable());
        popUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                myPopUpWindowInterface.dismissPop();
            }
        });
    }



    public void show() {
        popUpWindow.showAsDropDown(mStartView, // 要依附的控件   anchor that popup should be pinned to
                5, // 相对x轴的偏移
                1); // 相对y轴的偏移

        popUpWindow.update();
    }

    public void dismiss() {
        // a showing popup calls dismissPop through its dismiss listener
        if (!popUpWindow.isShowing()) {
            myPopUpWindowInterface.dismissPop();
        }
        popUpWindow.dismiss();
    }

    public void setMyPopUpWindowInterface(MyPopUpWindowInterface myPopUpWindowInterface) {
        this.myPopUpWindowInterface = myPopUpWindowInterface;
    }
}

/*
 * Shows the welcome layout, records in preferences that the first start has happened, and on the
 * enter button opens LogActivity and closes itself.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import drarevia.me.decoration.R;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.Prefs;

/**
 * 首次启动的欢迎页，只显示一次
 */
public class WelcomeActivity extends MasterActivity implements View.OnClickListener {
    private Button mBtnEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initView() {
        mBtnEnter = (Button) findViewById(R.id.btn_enter);
    }

    @Override
    protected void bindData() {
        // Written as soon as data is bound, so the flag is cleared even if the user leaves without
        // tapping the button.
        Prefs.with(mActivity).save(Cons.KEY_PREFS_FIRSTSTART, false);
        mBtnEnter.setOnClickListener(this);
    }

    @Override
    public void onEventMainThread(Object evt) {

    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(mActivity, LogActivity.class));
        // Finishing takes this screen off the back stack, so back from LogActivity does not return
        // here.
        finish();
    }
}

/*
 * Shows a splash image for two seconds, then opens WelcomeActivity if the first-start preference
 * is true, or LogActivity otherwise, and finishes itself.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.util.Cons;
import drarevia.me.decoration.util.Prefs;

public class SplashActivity extends MasterActivity implements Handler.Callback {
	private static final String KEY_START = "START";
	private ImageView mImgContent;
	private Handler mHandler;
	private final int JUMP = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

	}

	@Override
	protected void initView() {
		mImgContent = (ImageView) findViewById(R.id.imgContent);
	}

	@Override
	protected void bindData() {
		mHandler = new Handler(this);
		// The delayed runnable only sends JUMP, so the navigation itself runs in handleMessage on
		// this handler's thread.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(JUMP);
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null clears both the pending runnable and any queued JUMP, so leaving early does
		// not open the next screen.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onEventMainThread(Object evt) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case JUMP:
			// A missing key defaults to true, so a fresh install counts as a first start.
			if (Prefs.with(mActivity).getBoolean(Cons.KEY_PREFS_FIRSTSTART, true)) {
				startActivity(new Intent(mActivity, WelcomeActivity.class));

			} else {
				startActivity(new Intent(mActivity, LogActivity.class));
			}
			mActivity.finish();
			break;
		default:
			break;
		}
		return false;
	}
}

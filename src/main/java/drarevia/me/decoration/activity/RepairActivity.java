/*
 * Shows nine repair-category images, each given a height of one third of the display width.
 * Tapping one opens FormActivity for a result, passing the category's title and a number from 1 to
 * 9.
 */
package drarevia.me.decoration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import drarevia.me.decoration.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修项目选择
 */
public class RepairActivity extends MasterActivity implements View.OnClickListener {
	private Intent intent;
	private static final int FORM_REQUEST_CODE = 1;
	private List<ImageView> mIvs;
	/**
	 * The array order fixes the category number: the view at index i sends i + 1.
	 */
	private int[] imgs = { R.id.img1, R.id.img2, R.id.img3, R.id.img4,
			R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair);
	}

	@Override
	protected void initView() {
		WindowManager wm = mActivity.getWindowManager();
		// For example, a 1080-pixel-wide display gives each image a height of 360.
		int width = wm.getDefaultDisplay().getWidth() / 3;
		mIvs = new ArrayList<ImageView>();
		for (int i = 0; i < imgs.length; i++) {
			mIvs.add(((ImageView) findViewById(imgs[i])));
			mIvs.get(i).setOnClickListener(this);
			ViewGroup.LayoutParams params = mIvs.get(i).getLayoutParams();
			params.height = width;
			mIvs.get(i).setLayoutParams(params);
		}
	}

	@Override
	protected void bindData() {
		onBackPressed();

	}

	@Override
	public void onEventMainThread(Object evt) {

	}

	@Override
	public void onClick(View v) {
		// Only the nine images are registered with this listener in initView, so one of the
		// branches below always fills the extras.
		intent = new Intent(mActivity, FormActivity.class);
		if (v.getId() == imgs[0]) {
			intent.putExtra("title", "洁具维修");
			intent.putExtra("send", 1);
		} else if (v.getId() == imgs[1]) {
			intent.putExtra("title", "水管水龙头");
			intent.putExtra("send", 2);
		} else if (v.getId() == imgs[2]) {
			intent.putExtra("title", "粉刷/防盗");
			intent.putExtra("send", 3);
		} else if (v.getId() == imgs[3]) {
			intent.putExtra("title", "灯具维修");
			intent.putExtra("send", 4);
		} else if (v.getId() == imgs[4]) {
			intent.putExtra("title", "门窗维修");
			intent.putExtra("send", 5);
		} else if (v.getId() == imgs[5]) {
			intent.putExtra("title", "电器维修");
			intent.putExtra("send", 6);
		} else if (v.getId() == imgs[6]) {
			intent.putExtra("title", "打孔");
			intent.putExtra("send", 7);
		} else if (v.getId() == imgs[7]) {
			intent.putExtra("title", "暖气维修安装");
			intent.putExtra("send", 8);
		} else if (v.getId() == imgs[8]) {
			intent.putExtra("title", "防水补漏");
			intent.putExtra("send", 9);
		}
		startActivityForResult(intent, FORM_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch tests resultCode, not requestCode, so this screen finishes whenever the
		// returned result code is 1.
		switch (resultCode) {
		case FORM_REQUEST_CODE:
			if (resultCode == 1) {
				finish();
			}
			break;
		default:
			break;
		}
	}
}

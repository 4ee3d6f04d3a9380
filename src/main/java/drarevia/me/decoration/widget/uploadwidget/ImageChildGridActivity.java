/*
 * Shows one album's images, passed in the intent, in a grid and tracks how many more may be
 * picked: ImageBucketActivity.MAXPIC minus the paths already in the shared static Bimp.drr. The
 * adapter gets mHandler, which shows a limit toast, and a TextCallback that refreshes the title.
 * Finish copies the adapter's selected paths into Bimp.drr, up to the limit, then closes.
 */
package drarevia.me.decoration.widget.uploadwidget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import drarevia.me.decoration.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ImageChildGridActivity extends Activity implements View.OnClickListener{
	// UI
	private ImageButton mIbtnBack;
	private Button mBtnFinish;
	private TextView mTvTitle;
	private GridView mGridView;
	
	// Data
	private List<ImageItem> mData;
	private ImageChildGridAdapter mAdapter;
	private AlbumHelper mAlbumHelper;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	
	// Shows a toast when the selection limit is reached.
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only message code 0 is handled; any other code is ignored.
			switch (msg.what) {
			case 0:
				Toast.makeText(ImageChildGridActivity.this, "最多选择"+ImageBucketActivity.MAXPIC+"张图片", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagebucketchild);
		initView();
		initData();
	}

	private void initView() {
		mBtnFinish = (Button) findViewById(R.id.btnFinish);
		mIbtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mGridView = (GridView) findViewById(R.id.gridView);
	}

	private void initData() {
		mBtnFinish.setOnClickListener(this);
		mIbtnBack.setOnClickListener(this);
		mAlbumHelper = AlbumHelper.getHelper();
		mAlbumHelper.init(getApplicationContext());
		
		// With MAXPIC 1 and an empty drr, this shows 1.
		mTvTitle.setText("还可选择:"+(ImageBucketActivity.MAXPIC-Bimp.drr.size())+"张");
		
		// Unchecked cast; the key has the same value as ImageBucketActivity.EXTRA_IMAGE_LIST, so
		// this reads the list that screen put in the intent.
		mData = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
		mAdapter = new ImageChildGridAdapter(ImageChildGridActivity.this, mData, mHandler);
		// A transparent selector draws no press highlight.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setAdapter(mAdapter);
		mAdapter.setTextCallback(new ImageChildGridAdapter.TextCallback() {
			public void onListen(int count) {
				// count is this grid's current picks; with MAXPIC 1, an empty drr and count 1, the
				// title shows 0.
				mTvTitle.setText("还可选择:"+(ImageBucketActivity.MAXPIC-Bimp.drr.size() -count)+"张");
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Redraws every cell after a tap so the selection marks match the adapter's state.
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == mIbtnBack.getId()) {
			finish();
		} else if (view.getId() == mBtnFinish.getId()) {
			// Collect the selected image paths and add them up to the limit.
			ArrayList<String> list = new ArrayList<String>();
			// Paths are taken in the map's value order, which decides which ones are kept when the
			// limit cuts the list short.
			Collection<String> c = mAdapter.map.values();
			Iterator<String> it = c.iterator();
			for (; it.hasNext();) {
				list.add(it.next());
			}

			// Each path is added only while drr is below MAXPIC, so extras are dropped; with
			// MAXPIC 1 and one path already in drr, nothing is added.
			for (int i = 0; i < list.size(); i++) {
				if (Bimp.drr.size() < ImageBucketActivity.MAXPIC) {
					Bimp.drr.add(list.get(i));
				}
			}
			finish();
		}
	}
}

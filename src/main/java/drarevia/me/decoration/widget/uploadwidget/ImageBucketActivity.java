/*
 * Shows albums from AlbumHelper in a grid, and a tap opens ImageChildGridActivity with that
 * album's images, then closes this screen. onCreate initialises the helper with the application
 * context before initData asks it for the album list. The forwarded-result flag lets the child
 * grid answer whoever started this screen.
 */
package drarevia.me.decoration.widget.uploadwidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import drarevia.me.decoration.R;

import java.io.Serializable;
import java.util.List;

public class ImageBucketActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	// UI
	private ImageButton mIbtnBack;
	private GridView mGridView;

	// Data
	private ImageBucketAdapter mAdapter;
	// Maximum number of pictures that can be selected.
	public static int MAXPIC = 1;
	private AlbumHelper mAlbumHelper;
	private List<ImageBucket> mImageBucketList;

	/**
	 * Static and reset to the decoded placeholder each time initData runs, so it is shared across
	 * instances.
	 */
	public static Bitmap bimap;
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagebucket);

		mAlbumHelper = AlbumHelper.getHelper();
		mAlbumHelper.init(getApplicationContext());

		initView();
		initData();
	}

	private void initView() {
		mIbtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		mGridView = (GridView) findViewById(R.id.gridView);
	}

	private void initData() {
		// Get all albums.
		mImageBucketList = mAlbumHelper.getImagesBucketList(false);

		mIbtnBack.setOnClickListener(this);
		mAdapter = new ImageBucketAdapter(ImageBucketActivity.this, mImageBucketList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);

		bimap = BitmapFactory.decodeResource(getResources(), R.mipmap.placeholder);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == mIbtnBack.getId()) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ImageBucketActivity.this, ImageChildGridActivity.class);
		// The position indexes mImageBucketList directly because the adapter was built from that
		// same list. The cast needs the runtime list to be Serializable; ImageItem implements
		// Serializable so its elements can be written.
		intent.putExtra(ImageBucketActivity.EXTRA_IMAGE_LIST, (Serializable) mImageBucketList.get(position).imageList);
		// The grid's result goes on to whoever started this screen for a result.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		// Finishing here means that pressing back from the grid skips this screen.
		finish();
	}
}

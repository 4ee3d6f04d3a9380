/*
 * Runs the avatar change from the profile screen through the album picker, the crop request and
 * the upload. The picker is fed by a content provider that serves two small JPEG files. The test
 * plays the system's part: it opens the picker and grid screens from the intents the app started,
 * and hands the gallery and crop results to the profile screen itself.
 */
package drarevia.me.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.PopupWindow;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;
import drarevia.me.decoration.util.UserUtil;
import drarevia.me.decoration.widget.uploadwidget.Bimp;
import drarevia.me.decoration.widget.uploadwidget.ImageBucketActivity;
import drarevia.me.decoration.widget.uploadwidget.ImageChildGridActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class AvatarTest extends AppTestCase {

    /** The device's pictures: two images in one album. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the provider is queried. Row i uses i as its id.
         */
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Values are added in the order AlbumHelper asks for its columns: id, path, bucket id,
            // bucket name. All rows share one bucket id, so they form one album.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[] {"" + i, paths[i], "7", "Camera"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×40 image, so a decoded album picture would be 40 pixels wide, unlike the
            // 30-pixel crop used below.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void albumPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        Pictures.paths = new String[] {picture("a.jpg"), picture("b.jpg")};
        // Registered under the MediaStore authority so the external images query reaches Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // The saved user id 1 appears later in the upload path.
        UserUtil.with(RuntimeEnvironment.getApplication()).saveId("1").saveUsername("zhangsan");

        MeActivity me = launch(MeActivity.class);
        click(me, R.id.rl_photo);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btnPhoto).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(me).getNextStartedActivityForResult();

        ImageBucketActivity albums = launch(ImageBucketActivity.class, gallery.intent);
        GridView albumGrid = albums.findViewById(R.id.gridView);
        albumGrid.performItemClick(null, 0, 0);
        Intent gridIntent = nextStarted();
        // With this flag the grid's result goes to the screen that started the album list, which
        // is the profile screen.
        assertTrue((gridIntent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        ImageChildGridActivity grid = follow(ImageChildGridActivity.class, gridIntent);
        GridView pictures = grid.findViewById(R.id.gridView);
        // Cells are built directly from the adapter, so each tap runs the listener bound to that
        // item.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.iv_image).performClick();
        pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.iv_image).performClick();
        // The first pick fills the allowed count, so the second tap is refused through the
        // handler's toast.
        waitForToast("最多选择1张图片");
        click(grid, R.id.btnFinish);

        // This result carries no data, yet the crop request below must hold the first picture's
        // path.
        shadowOf(me).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult crop = shadowOf(me).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(new File(Pictures.paths[0])), crop.intent.getData());

        // The crop result returns a 30-pixel bitmap under the "data" extra.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        shadowOf(me).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        waitForToast("头像上传成功");
        // the crop, not the album picture, was read and turned upright
        assertEquals(30, Bimp.bmp.get(Bimp.bmp.size() - 1).getWidth());
        String head = UserUtil.with(me).getHead();
        // The head URL contains the user id, and the part after the host names a file the backend
        // received.
        assertTrue(head.startsWith("https://server.example/uploads/avatar_1_"));
        assertNotNull(backend.uploads.get(head.substring("https://server.example".length())));
    }
}

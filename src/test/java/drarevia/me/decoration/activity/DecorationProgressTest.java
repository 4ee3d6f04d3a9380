/*
 * Checks the progress screen: it has five stage rows, only the tapped row is marked selected, and
 * a photo pager appears on a row tap and hides on a photo tap.
 */
package drarevia.me.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;

import org.junit.Test;

public class DecorationProgressTest extends AppTestCase {

    @Test
    public void tapOnARowSelectsItAndShowsThePhotosATapOnAPhotoHidesThem() {
        DecorationProgressActivity sample = launch(DecorationProgressActivity.class);
        ListView list = (ListView) sample.findViewById(R.id.list_content);
        ViewPager pager = (ViewPager) sample.findViewById(R.id.viewPager);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.GONE, pager.getVisibility());

        // Clicks the item at position 2, id 2. Idling then runs any update the click posted.
        list.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) {
            // Fresh views from the adapter must show the selection state the adapter keeps, with
            // no help from a recycled row.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("row " + i, i == 2, row.findViewById(R.id.tv_describe).isSelected());
        }
        assertEquals(View.VISIBLE, pager.getVisibility());

        // The pager's pages appear only after it is filled, so the test waits for the first one.
        waitUntil(() -> pager.getChildCount() > 0);
        ImageView photo = (ImageView) pager.getChildAt(0);
        photo.performClick();
        assertEquals(View.GONE, pager.getVisibility());
    }
}

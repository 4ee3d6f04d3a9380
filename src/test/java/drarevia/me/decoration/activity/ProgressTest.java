/*
 * Checks the progress list shown to user 1. It expects three entries, each with a worker name, a
 * description and a grid of image thumbnails. Clicking a thumbnail of the first two entries, with
 * one and two images, must leave the full-size view iv_con hidden. A click in the four-image entry
 * must show it, and clicking iv_con hides it again. Finally, a row built for the one-image entry
 * and reused for the four-image entry must get a rebuilt grid.
 */
package drarevia.me.decoration.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;
import drarevia.me.decoration.util.UserUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProgressTest extends AppTestCase {

    @Test
    public void showsTheEntriesAndOnlyAnEntryWithManyImagesOpensTheLargeView() {
        // Saved before launch, so the list is loaded for this user.
        UserUtil.with(RuntimeEnvironment.getApplication()).saveId("1").saveUsername("zhangsan");
        ProgressActivity progress = launch(ProgressActivity.class);
        ListView list = (ListView) progress.findViewById(R.id.list_content);
        // The adapter is set only once the entries have arrived.
        waitUntil(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        String[][] expected = {{"王工", "水电改造已完成，等待验收。"}, {"王工", "卫生间防水施工完毕，正在做闭水试验。"},
                {"李工", "客厅和卧室墙面瓷砖铺贴完成。"}};
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            // A null convertView makes the adapter inflate a fresh row.
            rows[i] = adapter.getView(i, null, list);
            assertEquals(expected[i][0], ((TextView) rows[i].findViewById(R.id.tv_name)).getText().toString());
            assertEquals(expected[i][1], ((TextView) rows[i].findViewById(R.id.tv_describe)).getText().toString());
        }
        View large = progress.findViewById(R.id.iv_con);

        for (int i = 0; i < 2; i++) {
            ViewGroup images = (ViewGroup) rows[i].findViewById(R.id.ll_container);
            // Row i holds i + 1 images: one in the first entry, two in the second.
            assertEquals(i + 1, images.getChildCount());
            for (int j = 0; j < images.getChildCount(); j++) {
                images.getChildAt(j).performClick();
            }
            assertEquals(View.GONE, large.getVisibility());
        }

        // four images: a row of three and a row of one padded with two empty cells
        ViewGroup imageRows = (ViewGroup) rows[2].findViewById(R.id.ll_container);
        // Four images are laid out three per row, so the container holds 2 rows.
        assertEquals(2, imageRows.getChildCount());
        ((ViewGroup) imageRows.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, large.getVisibility());
        click(progress, R.id.iv_con);
        assertEquals(View.GONE, large.getVisibility());

        // the one-image row recycled for the four-image entry
        View recycled = adapter.getView(2, adapter.getView(0, null, list), list);
        // Two rows instead of the single image the reused view held show the grid was rebuilt.
        assertEquals(2, ((ViewGroup) recycled.findViewById(R.id.ll_container)).getChildCount());
    }
}

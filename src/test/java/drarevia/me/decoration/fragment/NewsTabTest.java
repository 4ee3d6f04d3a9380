/*
 * Exercises the news tab's paging and article opening. The first load is expected to show cms_ids
 * 1–3. Pulling up appends the next three, and a further pull up finds nothing more, so it shows
 * the end toast and leaves the list alone. Pulling down replaces the list with the first page,
 * after which paging works again. Clicking the sixth entry opens CmsActivity, whose WebView loads
 * the article URL for cms_id 6. Finally, a CMSAdapter row is reused for a blank entry to check
 * that no old image or text survives.
 */
package drarevia.me.decoration.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;
import drarevia.me.decoration.activity.CmsActivity;
import drarevia.me.decoration.activity.HomeActivity;
import drarevia.me.decoration.adapter.CMSAdapter;
import drarevia.me.decoration.bean.CMSListData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NewsTabTest extends AppTestCase {

    @Test
    public void pagesThroughTheNewsReloadsAndOpensAnArticle() {
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.ll_zixun);
        // Clicking ll_zixun puts the CmsFragment into the container this lookup reads.
        CmsFragment cms = (CmsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        PullToRefreshListView pull = (PullToRefreshListView) cms.getView().findViewById(R.id.pullToRefreshListView);
        // The pull-to-refresh widget wraps the ListView that holds the rows.
        ListView list = pull.getRefreshableView();
        waitUntil(() -> ids(list).equals(Arrays.asList("1", "2", "3")));

        // Calls the refresh callback directly in place of a pull gesture.
        cms.onPullUpToRefresh(pull);
        waitUntil(() -> ids(list).size() == 6);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), ids(list));

        cms.onPullUpToRefresh(pull);
        waitForToast("已经到底了!");
        // The refused page must not append or drop entries.
        assertEquals(6, ids(list).size());

        cms.onPullDownToRefresh(pull);
        waitUntil(() -> ids(list).size() == 3);
        // A pull down resets to the first page instead of appending a copy of it.
        assertEquals(Arrays.asList("1", "2", "3"), ids(list));
        cms.onPullUpToRefresh(pull);
        // Paging works again after the reset, so the page counter was reset too.
        waitUntil(() -> ids(list).size() == 6);

        // Position 6 is data index 5, cms_id 6, plus one for the header row the pull-to-refresh
        // list adds at the front.
        list.performItemClick(null, 5 + 1, 5 + 1);
        // Lets the click handler run and start the article screen before following it.
        shadowOf(Looper.getMainLooper()).idle();
        CmsActivity article = follow(CmsActivity.class);
        String url = shadowOf((WebView) article.findViewById(R.id.wv_container)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/web/web_cms/article?cms_id=6"));

        // a row recycled for an entry with no image, title, content or time
        CMSAdapter adapter = new CMSAdapter(home, Arrays.asList(
                (CMSListData.DataEntity.PageDataEntity) list.getAdapter().getItem(1),
                new CMSListData.DataEntity.PageDataEntity()));
        // The row built for a real entry at index 0 is reused for an entry with every field unset.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(View.GONE, row.findViewById(R.id.img_cms).getVisibility());
        // Each text must be empty, not left over from the entry the row showed before.
        for (int id : new int[] {R.id.tv_cms_title, R.id.tv_cms_content, R.id.tv_cms_ctime}) {
            assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
        }
    }

    /** The cms_ids the list shows, without the pull-to-refresh header and footer. */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        // ListView wraps its adapter in HeaderViewListAdapter when headers or footers exist, as
        // the pull-to-refresh list adds them.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The wrapped adapter's count and items skip the header and footer, so index i is the i-th
        // news entry.
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            ids.add(((CMSListData.DataEntity.PageDataEntity) adapter.getWrappedAdapter().getItem(i)).getCms_id());
        }
        return ids;
    }
}

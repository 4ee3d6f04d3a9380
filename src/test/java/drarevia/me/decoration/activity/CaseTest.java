/*
 * Opens the detail screen of case 1 and checks the loaded rows, booking, the recycling of image
 * rows and how the share result is reported.
 */
package drarevia.me.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;
import drarevia.me.decoration.adapter.CaseCommentListAdapter;
import drarevia.me.decoration.bean.CaseCommentData;
import com.alibaba.fastjson.JSON;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CaseTest extends AppTestCase {

    private CaseActivity openCase() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseActivity.class)
                .putExtra("id", "1").putExtra("title", "三室两厅");
        return launch(CaseActivity.class, intent);
    }

    @Test
    public void caseShowsItsDetailsAndImagesAndBooks() {
        CaseActivity detail = openCase();
        ListView list = detail.findViewById(R.id.img_listview);
        waitUntil(() -> list.getAdapter() != null);
        // One detail row followed by three image rows for this case.
        assertEquals(1 + 3, list.getAdapter().getCount());
        TextView area = list.getAdapter().getView(0, null, list).findViewById(R.id.case_area);
        assertEquals("面积:120平方", area.getText().toString());
        click(detail, R.id.btn_yuyue);
        follow(YuyueActivity.class);

        // an image row recycled for an image with no path
        CaseCommentListAdapter adapter = new CaseCommentListAdapter(detail, JSON.parseObject(
                "{\"case_area\":\"120\",\"imgs\":[{\"image_path\":\"\"},{\"image_path\":\"\"}]}",
                CaseCommentData.DataEntity.class));
        // Positions 1 and 2 are image rows. The row is given a drawable first, so a stale image
        // would stay if the adapter skipped empty paths.
        View row = adapter.getView(1, null, list);
        ((ImageView) row.findViewById(R.id.iv_img)).setImageResource(R.mipmap.ic_launcher);
        // Reusing the row for another image with an empty path must leave no drawable.
        assertNull(((ImageView) adapter.getView(2, row, list).findViewById(R.id.iv_img)).getDrawable());
    }

    @Test
    public void shareReportsTheShareServiceResult() {
        CaseActivity detail = openCase();
        click(detail, R.id.img_share);
        // The share fails first because the base class resets the outcome to failure before every
        // test.
        waitForToast("分享失败");
        OnekeyShare.setShareSucceeds(true);
        click(detail, R.id.img_share);
        waitForToast("OnekeyShare completed at ACTION_SHARE");
    }
}

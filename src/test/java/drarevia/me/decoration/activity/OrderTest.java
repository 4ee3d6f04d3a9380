/*
 * Covers the two order flows: the appointment form reached from the home screen's ib_ljyy button,
 * and the repair form reached through RepairActivity's nine image tiles. Each form is filled with
 * fill and submitted while still invalid, and the test checks for the refusal toast. It is then
 * submitted correctly and the newest record in backend.orders or backend.repairs is read back. The
 * repair test launches FormActivity on its own from the captured intent. It then feeds the form's
 * result code back to RepairActivity through receiveResult, which is expected to close
 * RepairActivity as well.
 */
package drarevia.me.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class OrderTest extends AppTestCase {

    /**
     * Sets all three fields on each call, so a retry replaces whatever an earlier attempt left,
     * such as the empty address.
     */
    private static void fill(android.app.Activity screen, String name, String phone, String address) {
        type(screen, R.id.et_name, name);
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_addr, address);
    }

    @Test
    public void appointmentIsStoredAndRefusalsAreShown() {
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.ib_ljyy);
        YuyueActivity yuyue = follow(YuyueActivity.class);
        fill(yuyue, "李四", "13700000000", "");
        // fill never touches et_area, so this area value stays in place through every retry below.
        type(yuyue, R.id.et_area, "90");
        click(yuyue, R.id.btn_submit);
        waitForToast("地址不能为空");
        // The address is now filled, so the seven-digit phone number is what gets refused next.
        fill(yuyue, "李四", "1370000", "幸福路1号");
        click(yuyue, R.id.btn_submit);
        waitForToast("请填写正确的11位手机号");
        fill(yuyue, "李四", "13700000000", "幸福路1号");
        click(yuyue, R.id.btn_submit);
        waitForToast("提交成功!");
        assertTrue(yuyue.isFinishing());
        // The last element is the order this submission added; its keys are the request parameter
        // names.
        Map<String, String> order = backend.orders.get(backend.orders.size() - 1);
        assertEquals("李四", order.get("contact_name"));
        assertEquals("13700000000", order.get("contact_mobile"));
        assertEquals("90", order.get("area"));
        assertEquals("幸福路1号", order.get("address"));
    }

    @Test
    public void eachRepairKindOpensTheFormWithItsTitle() {
        RepairActivity repair = launch(RepairActivity.class);
        // imgs and titles are parallel arrays: tile i is expected to open the form with titles[i]
        // and a send extra of i + 1, from 1 to 9.
        int[] imgs = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9};
        String[] titles = {"洁具维修", "水管水龙头", "粉刷/防盗", "灯具维修", "门窗维修", "电器维修", "打孔", "暖气维修安装", "防水补漏"};
        for (int i = 0; i < imgs.length; i++) {
            click(repair, imgs[i]);
            // Each call takes the next queued start request, so every iteration sees the intent
            // started by its own click.
            Intent form = shadowOf(repair).getNextStartedActivityForResult().intent;
            assertEquals(titles[i], form.getStringExtra("title"));
            assertEquals(i + 1, form.getIntExtra("send", 0));
        }
    }

    @Test
    public void repairRequestIsStoredWithItsTitleAndBothScreensClose() {
        RepairActivity repair = launch(RepairActivity.class);
        // The fourth tile is expected to open the form titled 灯具维修 with send = 4.
        click(repair, R.id.img4);
        ShadowActivity.IntentForResult request = shadowOf(repair).getNextStartedActivityForResult();
        // Launching with the captured intent gives FormActivity the title extra it shows in
        // head_title.
        FormActivity form = launch(FormActivity.class, request.intent);
        assertEquals("灯具维修", ((TextView) form.findViewById(R.id.head_title)).getText().toString());
        click(form, R.id.btn_submit);
        // With every field empty, the name check is the first to refuse.
        waitForToast("姓名不能为空");
        fill(form, "王五", "13600000000", "和平街2号");
        click(form, R.id.btn_submit);
        waitForToast("提交成功!");
        assertTrue(form.isFinishing());
        Map<String, String> stored = backend.repairs.get(backend.repairs.size() - 1);
        assertEquals("灯具维修", stored.get("title"));
        assertEquals("王五", stored.get("contact_name"));

        // Hands the form's result code to RepairActivity, which is expected to finish on receiving
        // it.
        shadowOf(repair).receiveResult(request.intent, shadowOf(form).getResultCode(), null);
        assertTrue(repair.isFinishing());
    }
}

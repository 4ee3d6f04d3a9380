/*
 * Checks the home screen: cases loaded from the backend fill three cards, and a tapped card opens
 * its detail screen. The decoration entry opens the site page in a web view. The service entry
 * asks for confirmation before calling the hotline.
 */
package drarevia.me.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;
import drarevia.me.decoration.util.Cons;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends AppTestCase {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsTheCasesAndOpensTheTappedOne() {
        HomeActivity home = launch(HomeActivity.class);
        // The third card becomes visible only once the reply has filled it, so this marks the end
        // of loading.
        waitUntil(() -> home.findViewById(R.id.ll_case3).getVisibility() == View.VISIBLE);
        assertEquals("阳光小区", text(home, R.id.case_house));
        assertEquals("(现代简约三室两厅)", text(home, R.id.case_style_title));
        assertEquals("阳光小区现代简约三居室", text(home, R.id.case_name));
        // The expected time uses the same pattern and the JVM's default time zone, so the check
        // does not depend on the machine's zone as long as the screen also uses the default.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700000000000L)),
                text(home, R.id.create_time));
        assertEquals("翠湖花园", text(home, R.id.case_house2));
        click(home, R.id.ll_case2);
        CaseActivity detail = follow(CaseActivity.class);
        // The card passes the case id and its title, and the detail screen shows the title as its
        // header.
        assertEquals("2", detail.getIntent().getStringExtra("id"));
        assertEquals("两室一厅", ((TextView) detail.findViewById(R.id.head_title)).getText().toString());
    }

    @Test
    public void homeDecorationOpensTheSitePage() {
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.jiazhuang);
        WebViewActivity page = follow(WebViewActivity.class);
        WebView webView = page.findViewById(R.id.wv_container);
        // The web view's last requested URL must be the base URL constant.
        assertEquals(Cons.KEY_BASEURL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void customerServiceCallsTheHotline() {
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.kefu);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("400-0000-000", shadowOf(dialog).getMessage().toString());
        // Confirming starts a call intent whose tel: URI holds the number shown in the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-0000-000", call.getDataString());
    }
}

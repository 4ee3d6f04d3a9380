/*
 * Checks feedback submission: empty text is refused and the screen stays open. Typed text is sent
 * with the user id from the intent, stored by the backend, and the screen closes.
 */
package drarevia.me.decoration.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import drarevia.me.decoration.AppTestCase;
import drarevia.me.decoration.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FeedbackTest extends AppTestCase {

    @Test
    public void emptyTextIsRefusedThenTheTextIsStored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("id", "1");
        FeedbackActivity feedback = launch(FeedbackActivity.class, intent);
        click(feedback, R.id.tv_submit);
        waitForToast("反馈信息不能为空");
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.ed_feedback, "希望能看到每天的施工照片");
        click(feedback, R.id.tv_submit);
        waitForToast("反馈信息提交成功!");
        assertTrue(feedback.isFinishing());
        // The stored entry must match both the id extra and the exact text.
        assertTrue(backend.feedbacks.contains(Map.of("user_id", "1", "content", "希望能看到每天的施工照片")));
    }
}

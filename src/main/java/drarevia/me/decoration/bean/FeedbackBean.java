/*
 * Feedback form with a user id and text; when passed to Api.getParams, these field names become
 * parameter names.
 */
package drarevia.me.decoration.bean;

/**
 * 意见反馈的表单
 */
public class FeedbackBean {
    private String user_id;
    private String content;

    public FeedbackBean(String user_id, String content) {
        this.user_id = user_id;
        this.content = content;
    }
}

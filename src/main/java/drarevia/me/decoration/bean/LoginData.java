/*
 * Response for login, registration and third-party login: CommData's error fields plus one data
 * object with the user's profile. All profile fields are strings: the id, names, sex, contact
 * details, three third-party account ids and the avatar path.
 */
package drarevia.me.decoration.bean;

/**
 * 登录、注册、第三方登录的应答：data为用户资料
 */
public class LoginData extends CommData {

    /**
     * Null until setData runs.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Kept as text; FeedbackBean and UserBean carry a field of the same name.
         */
        private String user_id;
        private String nick_name;
        private String user_name;
        /**
         * A plain string, so no particular coding of sex is enforced here.
         */
        private String user_sex;
        private String user_mobile;
        private String user_email;
        /**
         * The three third-party ids are stored independently, and nothing here requires any of
         * them to be set.
         */
        private String qq_id;
        private String weibo_id;
        private String weixin_id;
        /**
         * The same kind of server path that HeadData returns after an avatar upload.
         */
        private String user_avatar;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }

        public String getQq_id() {
            return qq_id;
        }

        public void setQq_id(String qq_id) {
            this.qq_id = qq_id;
        }

        public String getWeibo_id() {
            return weibo_id;
        }

        public void setWeibo_id(String weibo_id) {
            this.weibo_id = weibo_id;
        }

        public String getWeixin_id() {
            return weixin_id;
        }

        public void setWeixin_id(String weixin_id) {
            this.weixin_id = weixin_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }
    }
}

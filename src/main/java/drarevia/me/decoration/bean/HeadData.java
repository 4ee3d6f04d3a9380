/*
 * Avatar upload response: CommData's error fields plus a data object that carries only the
 * avatar's server path, as a string.
 */
package drarevia.me.decoration.bean;

/**
 * 上传头像的应答：data.user_avatar为头像在服务器上的路径
 */
public class HeadData extends CommData {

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
        private String user_avatar;

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }
    }
}

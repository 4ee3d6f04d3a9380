/*
 * Profile update form built in one constructor call; Api.getParams maps each non-null field under
 * its own name.
 */
package drarevia.me.decoration.bean;

/**
 * 修改用户资料的表单
 */
public class UserBean {
    private String user_id;
    private String user_email;
    private String user_name;
    private String user_sex;

    public UserBean(String user_id, String user_email, String user_name, String user_sex) {
        this.user_id = user_id;
        this.user_email = user_email;
        this.user_name = user_name;
        this.user_sex = user_sex;
    }
}

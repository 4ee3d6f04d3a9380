/*
 * Login form of user name and password; when passed to Api.getParams, its field names become
 * parameter names.
 */
package drarevia.me.decoration.bean;

/**
 * 登录表单：user_name可以是手机号或用户名
 */
public class LoginBean {
    private String user_name;
    private String pwd;

    public LoginBean(String user_name, String pwd) {
        this.user_name = user_name;
        this.pwd = pwd;
    }
}

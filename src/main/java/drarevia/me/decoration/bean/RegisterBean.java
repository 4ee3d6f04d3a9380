/*
 * Registration form filled through setters; any field left unset stays null, and Api.getParams
 * then leaves it out.
 */
package drarevia.me.decoration.bean;

/**
 * 注册表单
 */
public class RegisterBean {
    private String client_type;
    private String mobile;
    private String pwd;

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}

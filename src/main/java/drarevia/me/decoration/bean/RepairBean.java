/*
 * Repair request form set wholly by its constructor; Api.getParams builds parameters from the
 * field names and drops null arguments.
 */
package drarevia.me.decoration.bean;

/**
 * 维修申请的表单：title为维修项目
 */
public class RepairBean {
    private String contact_name;
    private String contact_mobile;
    private String title;
    private String address;

    public RepairBean(String contact_name, String contact_mobile, String title, String address) {
        this.contact_name = contact_name;
        this.contact_mobile = contact_mobile;
        this.title = title;
        this.address = address;
    }
}

/*
 * Booking form set by its constructor; area is a string, and Api.getParams puts each non-null
 * field in its map by name.
 */
package drarevia.me.decoration.bean;

/**
 * 装修预约的表单
 */
public class YuyueBean {
    private String contact_name;
    private String contact_mobile;
    private String area;
    private String address;

    public YuyueBean(String contact_name, String contact_mobile, String area, String address) {
        this.contact_name = contact_name;
        this.contact_mobile = contact_mobile;
        this.area = area;
        this.address = address;
    }
}

/*
 * A name and a description, set once by the constructor; with no getters, the fields are reachable
 * only by reflection such as Api.getParams.
 */
package drarevia.me.decoration.bean;

/**
 * 装修进度示例的一行：姓名和描述
 */
public class ProgressBean {
    private String name;
    private String describe;

    public ProgressBean(String name, String describe) {
        this.name = name;
        this.describe = describe;
    }
}

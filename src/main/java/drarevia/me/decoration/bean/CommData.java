/*
 * Base of the response classes: an int error code and its message, which subclasses inherit
 * alongside their own data.
 */
package drarevia.me.decoration.bean;

/**
 * 只有errcode和errmsg的通用应答，其他应答在此之上加data
 */
public class CommData {

    /**
     * An int, so it reads 0 when never set.
     */
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}

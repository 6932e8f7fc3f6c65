/*
 * A common response envelope with an error id, a state code and a message. The copy constructor
 * copies all three through the field constructor.
 */
package cn.com.elrotor.mobile.network.beans;

public class BaseBean {
    public int ErrorID;
    public int statecode;
    public String message;

    public BaseBean() {
    }

    public BaseBean(BaseBean other) {
        this(other.ErrorID, other.statecode, other.message);
    }

    public BaseBean(int errorCode, int statusCode, String statusMessage) {
        this.ErrorID = errorCode;
        this.statecode = statusCode;
        this.message = statusMessage;
    }
}

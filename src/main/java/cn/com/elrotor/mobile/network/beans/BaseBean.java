package cn.com.elrotor.mobile.network.beans;

/**
 * The API response envelope: statecode 1 is success, ErrorID and message describe a failure.
 */
public class BaseBean {
    public int ErrorID;
    public int statecode;
    public String message;

    public BaseBean() {
    }

    public BaseBean(BaseBean other) {
        if (other != null) {
            this.ErrorID = other.ErrorID;
            this.statecode = other.statecode;
            this.message = other.message;
        }
    }

    public BaseBean(int errorCode, int statusCode, String statusMessage) {
        this.ErrorID = errorCode;
        this.statecode = statusCode;
        this.message = statusMessage;
    }
}

/*
 * Image-upload response built from an error code, a status code and a message, with its payload
 * exposed as an untyped public JSON field.
 */
package cn.com.elrotor.mobile.common.commonview.comment.bean;

import cn.com.elrotor.mobile.common.utils.NotProguard;
import cn.com.elrotor.mobile.network.beans.BaseBean;

import com.google.gson.JsonElement;

@NotProguard
public class UploadImageBean extends BaseBean {
    public JsonElement data;

    public UploadImageBean(int errorCode, int statusCode, String statusMessage) {
        super(errorCode, statusCode, statusMessage);
    }

}

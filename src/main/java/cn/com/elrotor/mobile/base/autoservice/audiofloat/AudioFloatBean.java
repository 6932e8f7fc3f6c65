package cn.com.elrotor.mobile.base.autoservice.audiofloat;

import androidx.annotation.NonNull;

/**
 * The item played by the floating audio player. Without an audioUrl the content text is read aloud.
 */
public class AudioFloatBean {
    public int type;
    public String id;
    public String pic;
    public String title;
    public String content;
    @NonNull
    public String audioUrl = "";

    public AudioFloatBean(int type, String id, String pic, String title, String content) {
        this.type = type;
        this.id = id;
        this.pic = pic;
        this.title = title;
        this.content = content;
    }
}

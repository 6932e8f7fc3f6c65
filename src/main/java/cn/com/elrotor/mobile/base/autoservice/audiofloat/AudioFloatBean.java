package cn.com.elrotor.mobile.base.autoservice.audiofloat;

/** The item to listen to; without an audioUrl its content text is read aloud. */
public class AudioFloatBean {
    public int type;
    public String id;
    public String pic;
    public String title;
    public String content;
    public String audioUrl = "";

    public AudioFloatBean(int type, String id, String pic, String title, String content) {
        this.type = type;
        this.id = id;
        this.pic = pic;
        this.title = title;
        this.content = content;
    }
}

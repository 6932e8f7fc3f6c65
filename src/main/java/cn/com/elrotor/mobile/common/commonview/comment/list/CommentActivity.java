/*
 * Screen, routed at /comment/act, that shows a header titled 评论 and hosts a CommentFragment.
 * onCreate sets the layout and applies status bar handling to content_ll. It then calls init,
 * which sets the title and back listener, copies the launch extras into fields, and passes them to
 * the fragment as arguments under the same keys. The back button logs an event through an
 * analytics service, when one loads, before finishing.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/comment/act")
public class CommentActivity extends BaseSlideBackActivity {

    private String docId;
    private String type;
    private String title;
    private String url;
    private int isReply;
    private String wzId;
    private String newsId;
    private String newsFlag;
    private String replyId;
    private String replyUsername;
    private int state;
    private int praise;
    private boolean isWz;
    private boolean isXw;
    private boolean beginComment;

    /**
     * Acts only on the common_left view. If the service loader returns null, the event is skipped,
     * but finish still runs.
     */
    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.common_left) {
                IUmengAutoService umengAutoService = VocServiceLoader.load(IUmengAutoService.class);
                if (umengAutoService != null) {
                    umengAutoService.onEvent("commentpage_back");
                }
                finish();
            }
        }
    };

    /**
     * Missing booleans default to false and missing ints to 0, except is_reply, which defaults to
     * 1. Missing strings stay null. This must run before showCommentFragment, which copies these
     * fields.
     */
    private void readIntentExtras(){
        isXw = getIntent().getBooleanExtra("isXW", false);
        isWz = getIntent().getBooleanExtra("isWZ", false);
        beginComment = getIntent().getBooleanExtra("beginComment", false);
        state = getIntent().getIntExtra("zt", 0);
        praise = getIntent().getIntExtra("zan", 0);
        url = getIntent().getStringExtra("url");
        docId = getIntent().getStringExtra("did");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        newsId = getIntent().getStringExtra("news_id");
        wzId = getIntent().getStringExtra("wz_id");
        newsFlag = getIntent().getStringExtra("isNews");
        replyId = getIntent().getStringExtra("reply_id");
        replyUsername = getIntent().getStringExtra("reply_username");
        isReply = getIntent().getIntExtra("is_reply", 1);
    }

    /**
     * Uses the same keys the activity was started with and always sets isTopic to false. replace
     * on content_fl swaps out any fragment already there instead of stacking a second one. When
     * the inherited mContext is null, the arguments are built but no fragment is attached.
     */
    private void showCommentFragment(){
        Fragment commentFragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putBoolean("isXW", isXw);
        args.putBoolean("isWZ", isWz);
        args.putBoolean("isTopic", false);
        args.putBoolean("beginComment", beginComment);
        args.putString("wz_id", wzId);
        args.putInt("zt", state);
        args.putInt("zan", praise);
        args.putInt("is_reply", isReply);
        args.putString("did", docId);
        args.putString("url", url);
        args.putString("title", title);
        args.putString("type", type);
        args.putString("news_id", newsId);
        args.putString("isNews", newsFlag);
        args.putString("reply_id", this.replyId);
        args.putString("reply_username", this.replyUsername);
        if (mContext != null) {
            commentFragment.setArguments(args);
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager != null) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content_fl, commentFragment);
                transaction.commit();
            }
        }
    }

    /**
     * The order matters: if the fragment were shown before the extras were read, it would get
     * default or null values.
     */
    private void init() {
        showTitle("评论");
        readIntentExtras();
        showCommentFragment();
    }

    /**
     * Looks views up in the current layout, so it only works after setContentView has run.
     */
    public void showTitle(String title_name) {
        TextView tv = findViewById(R.id.common_center);
        tv.setText(title_name);
        findViewById(R.id.common_left).setOnClickListener(leftClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        // Runs after setContentView because it needs the content_ll view from the inflated layout.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.content_ll));
        init();
    }
}

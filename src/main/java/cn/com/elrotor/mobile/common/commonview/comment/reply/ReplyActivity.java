package cn.com.elrotor.mobile.common.commonview.comment.reply;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The replies of one comment (extras reply_id, news_id, zt): CommentFragment with list type 5.
 */
@Route(path = "/comment/reply")
public class ReplyActivity extends BaseSlideBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.content_ll));
        ((TextView) findViewById(R.id.common_center)).setText("回复");
        findViewById(R.id.common_left).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("reply_id", getIntent().getStringExtra("reply_id"));
            args.putString("news_id", getIntent().getStringExtra("news_id"));
            args.putInt("zt", getIntent().getIntExtra("zt", 0));
            args.putInt("is_reply", 1);
            Fragment fragment = new CommentFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fl, fragment).commit();
        }
    }
}

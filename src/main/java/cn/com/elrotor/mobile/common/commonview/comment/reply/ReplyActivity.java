/*
 * Opens the replies screen. It shows a title bar whose back action finishes the activity and hosts
 * CommentFragment, which gets the intent's extras plus is_reply set to 1.
 */
package cn.com.elrotor.mobile.common.commonview.comment.reply;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The replies of one comment (extras reply_id, news_id, zt): CommentFragment with list type 5. */
@Route(path = "/comment/reply")
public class ReplyActivity extends BaseSlideBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.content_ll));
        initCommonTitleBar("回复", v -> finish());
        // After recreation, the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            // The extras are copied into a new Bundle, so adding is_reply leaves the intent itself
            // unchanged.
            Bundle args = new Bundle(getIntent().getExtras());
            args.putInt("is_reply", 1);
            Fragment fragment = new CommentFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fl, fragment).commit();
        }
    }
}

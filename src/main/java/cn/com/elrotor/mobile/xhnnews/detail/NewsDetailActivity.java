/*
 * Shows one news article with its comments underneath. The article id and type come from the
 * launching intent, the article is loaded through NewsDetailModel, and the RecyclerView adapter
 * list is built as article entries followed by comment entries that the CommentListViewModel
 * delivers to onNetworkResponded. contentItemCount marks where the article entries end.
 * refreshContentItems rebuilds the part before that mark and appends the stored comment entries,
 * while onNetworkResponded replaces only the part after it, so either result may arrive first. For
 * articles whose isAtlas extra is 14, a video player sits above the list, and its playback is
 * paused whenever the audio service starts reading this article. The same screen also handles
 * favorites, likes, comment posting, sharing, poster images and a delayed reading-points award.
 */
package cn.com.elrotor.mobile.xhnnews.detail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.animation.ViewVisibleGoneAnimation;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioFloatBean;
import cn.com.elrotor.mobile.base.autoservice.audiofloat.IAudioPlayerService;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.ViewStatus;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.route.RouteServiceManager;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.floatingview.utils.ScreenUtils;
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil;
import cn.com.elrotor.mobile.common.basicdata.usergrow.utils.ReadStatus;
import cn.com.elrotor.mobile.common.beans.VideoPackage;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel;
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel;
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel;
import cn.com.elrotor.mobile.common.db.ShoucangUtil;
import cn.com.elrotor.mobile.common.db.tables.News_detail;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.db.tables.Shoucang;
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent;
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent;
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2;
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback;
import cn.com.elrotor.mobile.common.x5webview.LongPicUtil;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.video.VideoPlayer;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsDetailBinding;
import cn.com.elrotor.mobile.xhnnews.detail.bean.DetailTextBean;
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailPackage;
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel;
import cn.com.elrotor.mobile.xhnnews.detail.nocomment.NoCommentViewModel;
import cn.com.elrotor.mobile.xhnnews.detail.share.NewsDetailShareViewModel;
import cn.com.elrotor.mobile.xhnnews.detail.webview.NewsDetailWebViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.newsnormal.NewsNormalViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.umeng.socialize.UMShareAPI;
import com.voc.xhn.social_sdk_library.CustomShare;
import com.voc.xhn.social_sdk_library.CustomSharePic;
import com.voc.xhn.social_sdk_library.SharePopupViewInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 资讯详情Activity页
 */
@Route(path = "/xhnnews/detail")
public class NewsDetailActivity extends MvvmActivity<ActivityNewsDetailBinding, CommentListViewModel, BaseViewModel> implements SharePopupViewInterface {
    private static final String NEWS_DETAIL_TAG = "news_detail";
    /**
     * Pixel height given to the video container for portrait video, and the start height of the
     * drop animation; it stays 0 when setVideoOrientation finds a landscape video or fails.
     */
    private int videoHeight;
    private NewsDetailAdapter adapter = new NewsDetailAdapter();

    private String title;
    private String newsId = "";
    private String classId = "";
    private String channelId = "";
    private int newsType;
    private int isBigPic = 0;
    private int atlasFlag;
    private String bigPic = "";
    /**
     * Stays "0" unless the intent carries a "from" extra; toggleFavorite parses it with
     * Integer.valueOf, so it must hold a decimal integer.
     */
    private String from = "0";
    private String shareDesc = "";


    /**
     * Holds no value until refreshFavoriteStatus runs after the article is bound; markFavorite and
     * markNotFavorite are the only writers.
     */
    private MutableLiveData<Boolean> favoriteLiveData = new MutableLiveData<>();
    private NewsDetailModel newsModel = new NewsDetailModel();
    private CommentModel commentModel = new CommentModel();

    private News_detail newsDetail;
    private TipsHelper tipsHelper;
    private LinearLayoutManager layoutManager;
    private boolean videoPortrait;//是否是竖屏显示视频
    private boolean videoAnimShown;//视频脱离显示下降动画
    /**
     * The latest first page of comment entries, or a lone NoCommentViewModel placeholder, kept so
     * that refreshContentItems can append them after rebuilding the article entries.
     */
    private List<BaseViewModel> extraItems = new ArrayList<>();
    /**
     * Number of leading adapter entries that belong to the article; every index from this value up
     * is a comment entry.
     */
    private int contentItemCount = 0;
    /**
     * Set after a successful comment post so that the next first-page response scrolls to the
     * comment section, then cleared there.
     */
    private boolean commentPosted = false;
    /**
     * May be null if no service is registered at that route, and it is set to null in onDestroy,
     * so each use either checks it or runs only while the activity is alive.
     */
    private IAudioPlayerService audioPlayer = RouteServiceManager.provide(IAudioPlayerService.class, "/audio/audioplayerservice");

    @Override
    public CommentListViewModel createViewModel() {
        String newsId = getIntent().getStringExtra("newsID");
        Bundle bundle = new Bundle();
        bundle.putString("id", newsId);
        bundle.putInt("what", 0);
        return new ViewModelProvider(this,
                new SavedStateViewModelFactory(BaseApplication.INSTANCE, this, bundle))
                .get("0-" + newsId, CommentListViewModel.class);
    }

    @Subscribe
    public void onPublishEvent(PublishEvent publishEvent) {
        // Reacts only to a successful publish: the comment list is reloaded from the first page,
        // and commentPosted makes that reload scroll to the comments.
        if (publishEvent.isSuccess()) {
            viewModel.refresh();
            commentPosted = true;
        }
    }

    @Subscribe
    public void onSharePosterEvent(SharePosterEvent event) {
        if (event != null) {
            // Poster generation is refused while the screen is in landscape; the user is told to
            // leave full screen first.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MyToast.show("生成海报请先退出全屏");
                return;
            }
            // The wait dialog opened here is closed in buildPosterView on both the success and the
            // null-view path; a null view arrives as an error, which takes the null-view path.
            showCustomDialog(R.string.please_wait);
            Observable.<View>create(this::captureLongPic)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::buildPosterView, e -> buildPosterView(null));
        }
    }

    @Subscribe
    public void onWordSizeEvent(WordSizeEvent event) {
        if (event != null) {
            // Rebinds every adapter entry so that each one is drawn again with the new word size.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getImmersedTopView() {
        return viewDataBinding.topContainer;
    }

    @Override
    public boolean isLightStatusBar() {
        // 14 is the isAtlas value that init and initVideoPlayer treat as the video layout; only
        // that value gets a dark status bar.
        int atlasFlag = getIntent().getIntExtra("isAtlas", 0);
        return atlasFlag != 14;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public MutableLiveData<Boolean> getShoucangStatusLiveData() {
        return favoriteLiveData;
    }

    @Override
    public void onShoucangClick() {
        onFavoriteAction();
    }

    /**
     * Ignores its argument in practice: onPlayStateChanged reads the current state from the audio
     * service again.
     */
    Observer<Integer> playStateObserver = this::onPlayStateChanged;

    @Override
    public boolean needStatusBar() {
        int atlasFlag = getIntent().getIntExtra("isAtlas", 0);
        // Same isAtlas value 14 test as isLightStatusBar.
        boolean isVideo = atlasFlag == 14;

        //视频新闻添加状态栏占位
        if (isVideo) {
            // Inserts a black view of status-bar height at index 0 of the top container; each call
            // adds another such view, so the method must run only once per layout.
            final View statusBarView = new View(this);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.black));
            viewDataBinding.topContainer.addView(statusBarView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.getStatusBarHeight(this)));
        }
        return isVideo;
    }


    private void updateBottomBarState() {
        // Shows switcher child 0 while the first fully visible entry is an article entry or no
        // comments exist, and child 1 once a comment entry reaches the top. Example: with
        // contentItemCount 5 and 8 entries, a first visible position of 6 selects child 1. When no
        // entry is fully visible the position is -1, which selects child 0.
        int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstPos < contentItemCount || adapter.items.size() <= contentItemCount) {
            if (viewDataBinding.bottomBar.switcher.getDisplayedChild() != 0) {
                viewDataBinding.bottomBar.switcher.setDisplayedChild(0);
            }
        } else {
            if (viewDataBinding.bottomBar.switcher.getDisplayedChild() != 1) {
                viewDataBinding.bottomBar.switcher.setDisplayedChild(1);
            }
        }
    }

    private void syncAudioState() {
        if (audioPlayer != null && audioPlayer.getPlayId().equals(newsId)) {
            //读取当前播放状态，结果未使用
            audioPlayer.getPlayState().getValue().intValue();
        }
    }

    private void onFavoriteAction() {
        // Favoriting needs the loaded article, because the stored record copies several of its
        // fields.
        if (newsDetail != null) {
            toggleFavorite();
        } else {
            MyToast.show("无内容收藏");
        }
    }

    private void loadNewsDetail() {
        // The full-screen loading tip is shown only when nothing is displayed yet; a reload from
        // onNewIntent or onActivityResult keeps the current content visible.
        if (newsDetail == null) {
            tipsHelper.showLoading(true);
        }
        newsModel.getNewsDetail(newsId, String.valueOf(newsType), 0, newsDetailCallback, from);
    }

    private void initVideoPlayer() {
        // Runs on every bind and on every onResume, so the player is set up again with the same
        // package each time the page returns to the foreground.
        if (atlasFlag == 14 && newsDetail != null) {
            VideoPackage videoPackage = VideoPackage.parser(newsDetail.video);
            setVideoOrientation(videoPackage);
            viewDataBinding.videoView.setPreData(videoPackage);
            VideoPlayer.Companion.getInstance().setUp(mContext, videoPackage, viewDataBinding.videoView, viewDataBinding.videoContainer, false);
            viewDataBinding.videoView.setOnClickListener(NewsDetailActivity::onVideoViewClicked);
        }
    }

    private void setVideoOrientation(VideoPackage videoPackage) {
        try {
            // Measurement happens only before the drop animation has run; afterwards the container
            // keeps its animated size on later setups.
            if (!videoAnimShown) {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(videoPackage.video.url);
                // extractMetadata returns null when the key is missing, and parseInt then throws;
                // the catch below absorbs that and leaves the container at its default height.
                int videoWidth = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int videoHeight = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                retr.release();
                if (videoWidth < videoHeight) {
                    videoPortrait = true;
                    // Portrait video takes 65% of the screen height, for example 1300 px on a 2000
                    // px screen. Landscape video leaves videoPortrait false and the layout height
                    // unchanged.
                    this.videoHeight = (int) (ScreenUtils.getScreenHeight(mContext) * 0.65);
                    ViewGroup.LayoutParams layoutParams = viewDataBinding.videoContainer.getLayoutParams();
                    layoutParams.height = this.videoHeight;
                    viewDataBinding.videoContainer.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshFavoriteStatus() {
        // Reads the stored favorite flag from the local database using the article id, class and
        // type. Only the value 1 counts as favorited, and any other value marks it not favorited.
        newsDetail.isStore = ShoucangUtil.getStoreStatus(this, String.valueOf(newsDetail.ID), classId, String.valueOf(newsType), "");
        if (newsDetail.isStore == 1) {
            markFavorite();
        } else {
            markNotFavorite();
        }
    }


    private void captureLongPic(ObservableEmitter emitter) throws Exception {
        // Runs on a new thread, as subscribed in onSharePosterEvent; the view it emits is
        // delivered back on the main thread.
        emitter.onNext(LongPicUtil.createPosterView(this));
    }


    private void buildPosterView(View view) throws Exception {
        if (view == null) {
            MyToast.show("海报生产失败");
        } else {
            // Fills the poster view with the article image, title, publish time and a QR code of
            // the article URL, then hands the view to the picture-share popup.
            Glide.with(this.mContext).load(this.newsDetail.pic).into((ImageView) view.findViewById(R.id.im_news_pic));
            ((TextView) view.findViewById(R.id.tv_title)).setText(this.newsDetail.title);
            ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtil.formatTime(this.newsDetail.PublishTime, "yyyy-MM-dd HH:mm"));
            ((TextView) view.findViewById(R.id.tv_qrcode)).setText("分享自@" + BaseApplication.INSTANCE.getResources().getString(R.string.application_name) + "客户端");
            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null);
            ((ImageView) view.findViewById(R.id.im_qrcode)).setImageBitmap(Tools.createQRCode(newsDetail.Url));
            CustomSharePic.share(this, view);
        }
        // Runs on both paths, so the wait dialog opened in onSharePosterEvent always closes here.
        this.dismissCustomDialog();
    }

    BaseCallbackInterface<BaseBean> favoriteCallback = new BaseCallbackInterface<BaseBean>() {

        @Override
        public void onFailure(BaseBean b) {
            if (b != null && !TextUtils.isEmpty(b.message)) {
                MyToast.show(b.message);
            }
        }

        @Override
        public void onSuccess(BaseBean b) {
            // Only statecode 1 counts as success. Then the favorite state flips, a FavoritesEvent
            // is posted on the RxBus for other screens, and any server message is shown.
            if (b != null && b.statecode == 1) {
                markFavorite();
                postFavoritesEvent();
                if (!TextUtils.isEmpty(b.message)) {
                    MyToast.show(b.message);
                }
            }

        }

        @Override
        public void onFinish() {

        }
    };

    private void loadNextPage(RefreshLayout refreshLayout) {
        // The refresh layout argument is not used; the next page result arrives later through
        // onNetworkResponded.
        viewModel.loadNextPage();
    }

    BaseCallbackInterface<BaseBean> unfavoriteCallback = new BaseCallbackInterface<BaseBean>() {

        @Override
        public void onFailure(BaseBean b) {
            if (b != null && !TextUtils.isEmpty(b.message)) {
                MyToast.show(b.message);
            }
        }

        @Override
        public void onSuccess(BaseBean b) {
            // Mirrors favoriteCallback: statecode 1 clears the favorite state and posts the same
            // FavoritesEvent.
            if (b != null && b.statecode == 1) {
                markNotFavorite();
                postFavoritesEvent();
                if (!TextUtils.isEmpty(b.message)) {
                    MyToast.show(b.message);
                }
            }

        }

        @Override
        public void onFinish() {

        }
    };
    private void onBackClicked(View v) {
        NewsDetailActivity.this.finish();
    }
    BaseCallbackInterface<Object> newsDetailCallback = new BaseCallbackInterface<Object>() {

        private void hideLoading() {
            tipsHelper.hideLoading();
        }

        @Override
        public void onFailure(Object object) {
            // The failure object is always cast to NewsDetailPackage, so a failure must carry that
            // type.
            BaseBean b = (NewsDetailPackage) object;
            if (b.ErrorID == 404) {
                // The action bar is hidden in init for video articles, so it is made visible here
                // to give the 404 page a back button.
                viewDataBinding.topBar.actionBarLayout.setVisibility(View.VISIBLE);
                tipsHelper.showEmpty(R.mipmap.tips_news_404);
            } else {
                // Any other failure falls back to the copy stored in the local database and binds
                // it if found.
                newsDetail = newsModel.getNewsDetailFromDb(newsId);
                if (newsDetail != null && mContext != null) {
                    bindNewsDetail();
                }
                // The argument is true only when no cached copy exists; this choice of error
                // display is made by the tips helper.
                tipsHelper.showError(newsDetail == null);
            }
            MyToast.show(b.message);
        }

        @Override
        public void onFinish() {
            // Closes the wait dialog of a reload from onActivityResult.
            dismissCustomDialog();
            // The monitoring event is closed 100 ms after the request finishes, whether it
            // succeeded or failed.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Monitor.getInstance().onEventEnd("listview_to_contentview");
                }
            }, 100);
        }

        @Override
        public void onSuccess(Object object) {
            newsDetail = (News_detail) object;
            if (newsDetail != null && mContext != null) {
                bindNewsDetail();
                // Marks the data as loaded, which is the state takeReadPoints requires before it
                // arms its timer.
                readStatus = ReadStatus.DATA_RETURNED;
                Log.i("point_read", "1、data_returned:" + newsId);
                takeReadPoints();
                // The loading tip is removed one second after binding rather than at once.
                new Handler().postDelayed(() -> hideLoading(), 1000);
            } else {
                tipsHelper.showError(newsDetail == null);
            }
        }
    };
    BaseCallbackInterface likeCallback = new BaseCallbackInterface<BaseBean>() {

        @Override
        public void onFailure(BaseBean b) {
            if (b != null && !TextUtils.isEmpty(b.message))
                MyToast.show(b.message);
        }

        @Override
        public void onSuccess(BaseBean b) {
            // The counter is raised locally only while liking is enabled; the view is refreshed
            // from the new count.
            if (newsDetail.issupport == 1) {
                newsDetail.zan++;
                updateLikeView(true);
            }
        }

        @Override
        public void onFinish() {

            // Closes the wait dialog that onLikeClicked opened, on success and on failure.
            dismissCustomDialog();
        }
    };

    private void onShareTopClick(View v) {
        shareNews();
    }

    private void onLikeClicked(View v) {
        // A like is sent only when the preferences do not record one for this article and the
        // article allows likes; otherwise the tap does nothing.
        if (!SharedPreferencesTools.isNewsZan(newsId) && newsDetail.issupport == 1) {
            showCustomDialog(R.string.please_wait);
            newsModel.like("" + newsDetail.ID, likeCallback);
            Monitor.getInstance().onEvent("news_detail_like", Monitor.buildParams(
                    new Pair("news_id", newsId)));
        }
    }

    private void onCommentClicked(View v) {
        showCommentDialog(false);
    }

    private void onEmojiCommentClicked(View v) {
        showCommentDialog(true);
    }

    private void onCommentCountClicked(View v) {
        // With comments present, the list jumps so the first comment entry is at the top; with
        // none, the comment dialog opens instead.
        if (adapter.items.size() > contentItemCount) {
            scrollToComment(contentItemCount);
        } else {
            showCommentDialog(false);
        }
    }

    private void onScrollToTopClicked(View v) {
        scrollToComment(0);
    }

    private void onAudioClicked(View v) {
        playAudio();
    }

    private void onShareMenuClick(View v) {
        shareNews();
    }

    private void onBackButtonClicked(View v) {
        finish();
    }

    private void onVideoPlayClicked(View v) {
        // Hides the video container with an animation, shows the showVideo button and the action
        // bar, and pauses playback; onVideoCloseClicked reverses these steps.
        viewDataBinding.videoContainer.setTag(true);
        ViewVisibleGoneAnimation.gone(viewDataBinding.videoContainer);
        viewDataBinding.topBar.showVideo.setVisibility(View.VISIBLE);
        ViewVisibleGoneAnimation.visible(viewDataBinding.topBar.actionBarLayout, getResources().getDimensionPixelSize(R.dimen.action_bar_height));
        VideoPlayer.Companion.getInstance().pause();
    }

    private void onShareBottomClick(View v) {
        shareNews();
    }

    private void onListenClicked(View v) {
        playAudio();
    }

    private void onVideoCloseClicked(View v) {
        // Restores the container to the standard video height and resumes the video. If the video
        // is then playing, the audio reading is paused so that both do not play at once.
        ViewVisibleGoneAnimation.visible(viewDataBinding.videoContainer, getResources().getDimensionPixelSize(R.dimen.video_height));
        VideoPlayer.Companion.getInstance().resume();
        if (VideoPlayer.Companion.getInstance().isPlaying()) {
            audioPlayer.pause();
        }
        viewDataBinding.topBar.showVideo.setVisibility(View.GONE);
        ViewVisibleGoneAnimation.gone(viewDataBinding.topBar.actionBarLayout);
    }

    private void onRetryClicked() {
        loadNewsDetail();
        viewModel.refresh();
    }

    private static void onVideoViewClicked(View v) {
        VideoPlayer.Companion.getInstance().onClick();
    }

    private void onPlayStateChanged(Integer integer) {
        // Acts only when the audio service is handling this article and has a state. State 1
        // pauses the video so the two players stay exclusive, and the icons follow the state.
        if (audioPlayer.getPlayId().equals(newsId) && audioPlayer.getPlayState().getValue() != null) {
            if (audioPlayer.getPlayState().getValue() == 1) {
                VideoPlayer.Companion.getInstance().pause();
            }
            updatePlayState(audioPlayer.getPlayState().getValue());
        }
    }

    private void onNoCommentClicked(View v) {
        showCommentDialog(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For either request code with an OK result, the article is reloaded behind a wait dialog;
        // newsDetailCallback.onFinish closes that dialog.
        if ((requestCode == 1001 || requestCode == 10040) && resultCode == Activity.RESULT_OK) {
            showCustomDialog(R.string.please_wait);
            loadNewsDetail();
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the social share SDK, which needs them to finish its share
        // and login flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (!VideoPlayer.Companion.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen is kept on only in landscape; returning to portrait clears the flag, and any
        // other orientation leaves it as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissCustomDialog();
        adapter.onDestroy();
        newsModel.destroy();
        // Audio is stopped on destroy only on big screens; elsewhere the shared audio service
        // keeps playing after the page closes.
        if (Tools.isBigScreen()) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }

        // 取消订阅
        unBindRxBus();
        // Cleared after unsubscribing, and the shared video player is released last.
        audioPlayer = null;
        VideoPlayer.Companion.getInstance().release();
    }


    private void updateActionBar() {
        //显示评论数量
        if (newsDetail.isreply == 1 || newsDetail.reply > 0) {
            // The count and the gap icon appear only when replies exist and a display string was
            // sent; otherwise the label is emptied.
            if (newsDetail.reply > 0 && !TextUtils.isEmpty(newsDetail.replynumber)) {
                viewDataBinding.bottomBar.commentNumber.setText(newsDetail.replynumber);
                viewDataBinding.bottomBar.commentIcon.setImageResource(R.mipmap.btn_pinglun_gap);
            } else {
                viewDataBinding.bottomBar.commentNumber.setText("");
                viewDataBinding.bottomBar.commentIcon.setImageResource(R.mipmap.btn_pinglun);
            }
            //显示评论状态
            if (newsDetail.isreply == 1) {
                viewDataBinding.bottomBar.commentText.setText(R.string.say_something_text);
            } else {
                viewDataBinding.bottomBar.commentText.setText(R.string.comment_close_text);
            }
            viewDataBinding.bottomBar.commentLayout.setVisibility(View.VISIBLE);
        } else {
            viewDataBinding.bottomBar.commentLayout.setVisibility(View.GONE);
        }

        //显示点赞状态
        if (newsDetail.issupport == 1 || newsDetail.zan > 0) {
            if (SharedPreferencesTools.isNewsZan(newsId)) {
                // A like recorded locally but missing from a zero server count is shown as 1, so
                // the liked icon never appears with an empty count.
                if (newsDetail.zan <= 0) {
                    newsDetail.zan = 1;
                }
                updateLikeView(true);
            } else {
                updateLikeView(false);
            }
            // The like control stays visible but disabled when liking is off and earlier likes
            // exist.
            if (newsDetail.issupport == 1) {
                viewDataBinding.bottomBar.likeLayout.setEnabled(true);
            } else {
                viewDataBinding.bottomBar.likeLayout.setEnabled(false);
            }
            viewDataBinding.bottomBar.likeLayout.setVisibility(View.VISIBLE);
        } else {
            viewDataBinding.bottomBar.likeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化。
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init() {
        layoutManager = new LinearLayoutManager(this);
        viewDataBinding.recyclerView.setLayoutManager(layoutManager);
        viewDataBinding.recyclerView.setAdapter(adapter);
        // Holders of view type 1 are never kept in the recycled pool, so each such entry gets a
        // newly created view when it comes back on screen.
        viewDataBinding.recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        viewDataBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The drop animation runs once, on the first downward scroll of a portrait video;
                // videoAnimShown blocks any repeat.
                if (atlasFlag == 14 && videoPortrait && dy > 0 && !videoAnimShown) {
                    startVideoDropAnim();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
        viewDataBinding.refreshLayout.setOnLoadMoreListener(this::loadNextPage);
        // Pull-to-refresh is turned off and only load-more is used, which pages the comments.
        viewDataBinding.refreshLayout.setEnableRefresh(false);

        viewDataBinding.topBar.back.setOnClickListener(this::onBackClicked);
        viewDataBinding.topBar.audio.setOnClickListener(this::onAudioClicked);
        viewDataBinding.topBar.share.setOnClickListener(this::onShareMenuClick);

        viewDataBinding.videoBack.setOnClickListener(this::onBackButtonClicked);
        viewDataBinding.videoHide.setOnClickListener(this::onVideoPlayClicked);
        viewDataBinding.videoShare.setOnClickListener(this::onShareBottomClick);
        viewDataBinding.videoAudio.setVisibility(BaseApplication.sIsXinhunan ? View.VISIBLE : View.GONE);
        viewDataBinding.videoAudio.setOnClickListener(this::onListenClicked);

        viewDataBinding.topBar.showVideo.setOnClickListener(this::onVideoCloseClicked);

        //隐藏收听播放按钮
        viewDataBinding.topBar.audio.setVisibility(View.GONE);
        viewDataBinding.topBar.share.setVisibility(View.GONE);

        //没加载之前先隐藏评论框和按钮
        viewDataBinding.bottomBar.commentLayout.setVisibility(View.GONE);

        // A retry from the error tip reloads both the article and the first comment page.
        tipsHelper = new DefaultTipsHelper(this, viewDataBinding.tipsContainer, this::onRetryClicked);
        viewDataBinding.bottomBar.share.setOnClickListener(this::onShareTopClick);
        viewDataBinding.bottomBar.likeIcon.setOnClickListener(this::onLikeClicked);
        viewDataBinding.bottomBar.commentText.setOnClickListener(this::onCommentClicked);
        viewDataBinding.bottomBar.emojiComment.setVisibility(BaseApplication.sIsXinhunan ? View.VISIBLE : View.GONE);
        viewDataBinding.bottomBar.emojiComment.setOnClickListener(this::onEmojiCommentClicked);
        viewDataBinding.bottomBar.commentButton.setOnClickListener(this::onCommentCountClicked);
        viewDataBinding.bottomBar.backToContent.setOnClickListener(this::onScrollToTopClicked);

        viewDataBinding.bottomBar.switcher.setInAnimation(this, R.anim.grow_from_middle);
        viewDataBinding.bottomBar.switcher.setOutAnimation(this, R.anim.shrink_to_middle);

        viewDataBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bottom bar is only updated when scrolling has stopped, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateBottomBarState();
                }
            }
        });

        // Video articles start with the action bar hidden and the player area visible; other
        // articles hide the player area.
        if (atlasFlag == 14) {
            viewDataBinding.topBar.actionBarLayout.setVisibility(View.GONE);
            viewDataBinding.videoContainer.setVisibility(View.VISIBLE);
        } else {
            viewDataBinding.videoContainer.setVisibility(View.GONE);
        }
        // Loading starts last, after all views and listeners exist, because the callback writes to
        // them.
        loadNewsDetail();
    }

    private void bindNewsDetail() {
        // Share fields are extracted first, since they set classId and newsType, which
        // refreshFavoriteStatus and the list entries use afterwards.
        if (newsDetail != null) {
            extractShareFields();
            initVideoPlayer();
            if (BaseApplication.sIsXinhunan) {
                viewDataBinding.topBar.audio.setVisibility(View.VISIBLE);
            }
            viewDataBinding.topBar.share.setVisibility(View.VISIBLE);
            adapter.isReply = newsDetail.isreply;
            updateActionBar();
            // The word-size guide toast appears once: the flag is cleared before the toast is
            // shown.
            if (SharedPreferencesTools.isShowNewsDetailGuide()) {
                SharedPreferencesTools.cancelNewsDetailGuide();
                MyToast.showChangeSizeGuide(BaseApplication.INSTANCE);
            }
            refreshFavoriteStatus();
            syncAudioState();
            refreshContentItems();
        }
    }

    private void updateLikeView(boolean isLiked) {
        if (newsDetail != null) {
            if (isLiked) {
                if (!TextUtils.isEmpty(newsDetail.icon_liked)) {
                    CommonTools.loadImage(getBaseContext(), newsDetail.icon_liked, viewDataBinding.bottomBar.likeIcon);
                } else {
                    viewDataBinding.bottomBar.likeIcon.setImageResource(R.mipmap.btn_liked);
                }
                viewDataBinding.bottomBar.likeNumber.setTextColor(getResources().getColor(R.color.liked_text));
            } else {
                if (!TextUtils.isEmpty(newsDetail.icon_like)) {
                    CommonTools.loadImage(getBaseContext(), newsDetail.icon_like, viewDataBinding.bottomBar.likeIcon);
                } else {
                    viewDataBinding.bottomBar.likeIcon.setImageResource(R.mipmap.btn_like);
                }
            }
            // A count of zero or less shows an empty label instead of "0".
            if (newsDetail.zan > 0) {
                viewDataBinding.bottomBar.likeNumber.setText(newsDetail.zan + "");
            } else {
                viewDataBinding.bottomBar.likeNumber.setText("");
            }
        }
    }


    private void markNotFavorite() {
        favoriteLiveData.setValue(false);
    }

    private void markFavorite() {
        favoriteLiveData.setValue(true);
    }


    private void shareNews() {
        if (newsDetail != null) {
            // The description is the cleaned text from extractShareFields, trimmed. The popup gets
            // this activity as SharePopupViewInterface so it can read and toggle the favorite.
            CustomShare.share(this, newsDetail.title, shareDesc.trim(), newsDetail.Url, newsDetail.share_img, true, false, false, true, this);
        } else {
            MyToast.show("无数据分享");
        }
        // The share event is logged even when there is nothing to share.
        Monitor.getInstance().onSimpleEvent("NEWS_DETAIL_SHARE");
    }

    private void toggleFavorite() {
        // The live value decides the action, so refreshFavoriteStatus must have set it before the
        // first toggle.
        if (favoriteLiveData.getValue()) {
            ShoucangUtil.deleteShoucang(newsId, classId, String.valueOf(newsType), unfavoriteCallback);
        } else {
            Shoucang shoucang = new Shoucang();
            shoucang.newsID = newsId;
            shoucang.ClassID = classId;
            shoucang.zt = newsType;
            shoucang.ClassCn = newsDetail.ClassCn;
            shoucang.flag = newsDetail.flag;
            shoucang.IsAtlas = atlasFlag;
            shoucang.IsPic = newsDetail.IsPic;
            shoucang.pic = newsDetail.pic;
            shoucang.PublishTime = newsDetail.PublishTime;
            shoucang.title = newsDetail.title;
            shoucang.Url = newsDetail.Url;
            shoucang.IsBigPic = isBigPic;
            shoucang.BigPic = bigPic;
            // The record keeps the intent's big-picture flag and source, while the other fields
            // come from the loaded article.
            shoucang.from = Integer.valueOf(from);
            // The stored item type is derived from the isAtlas flag, the big-picture flag and the
            // article's picture flag.
            shoucang.itemType = News_list.getFavItemType(atlasFlag, isBigPic, newsDetail.IsPic);
            if (!TextUtils.isEmpty(newsDetail.video)) {
                shoucang.video = newsDetail.video;
            }
            ShoucangUtil.addShoucang(shoucang, favoriteCallback);
        }

        // The event is logged whenever an id exists, before the database callback reports the
        // result.
        if (!TextUtils.isEmpty(newsId)) {
            Monitor.getInstance().onEvent("news_detail_fav", Monitor.buildParams(
                    new Pair("class_id", classId),
                    new Pair("news_id", newsId)
            ));
        }
    }

    private void postFavoritesEvent() {
        RxBus.getDefault().post(new FavoritesEvent());
    }

    private void showCommentDialog(boolean isGif) {
        // Nothing happens when the article is not loaded or commenting is off (isreply 0).
        if (newsDetail == null || newsDetail.isreply == 0) {
            return;
        }
        // Users who are not logged in are sent to the login route instead of getting the dialog.
        if (!SharedPreferencesTools.isLogin()) {
            MyToast.show("您还未登录,请先登录");
            ARouter.getInstance().build("/user/login").navigation();
        } else {
            CommentDialogV2.Companion.show(mContext, new IEmojiCommentCallback() {
                @Override
                public void onSubmit(String text, String localFileUrls) {
                    NewsDetailActivity.this.showCustomDialog(mContext.getString(cn.com.elrotor.mobile.common.R.string.submit), false);
                    commentModel.publishComment("" + newsDetail.ID, text, "0", localFileUrls, new BaseCallbackInterface<BaseBean>() {

                        @Override
                        public void onFailure(BaseBean b) {
                            CommentModel.Companion.handleErrorId(getBaseContext(), b.ErrorID);
                            MyToast.show(b.message);
                        }

                        @Override
                        public void onSuccess(BaseBean b) {
                            // Only statecode 1 reloads the comments and sets commentPosted; the
                            // server message is shown in every case.
                            if (b.statecode==1){
                                viewModel.refresh();
                                commentPosted = true;
                            }
                            MyToast.show(b.message);
                        }

                        @Override
                        public void onFinish() {
                            dismissCustomDialog();
                        }
                    });
                    // The publish event is logged when the request is sent, not when it succeeds.
                    Monitor.getInstance().onEvent("news_comment_publish",
                            Monitor.buildParams(new Pair("newsId", "" + newsDetail.ID)));
                }

                @Override
                public void dismiss() {

                }
            }, isGif);
            Monitor.getInstance().onSimpleEvent("news_detail_comment");
        }
    }

    private void playAudio() {
        if (newsDetail == null) {
            return;
        }

        // 当前正在播放的就是这条新闻时直接继续播放
        if (audioPlayer != null && audioPlayer.getPlayId().equals(newsId)) {
            audioPlayer.startAudio();
            return;
        }

        // Playback needs the body text. If it is missing, the text is fetched and playAudio runs
        // again with it.
        if (TextUtils.isEmpty(newsDetail.content_text)) {
            newsModel.getDetailText(newsId, "" + newsType, classId, new BaseCallbackInterface<DetailTextBean>() {

                @Override
                public void onFailure(DetailTextBean b) {
                    MyToast.show("语音播报获取失败");
                }

                @Override
                public void onSuccess(DetailTextBean b) {
                    if (b.getData() != null && newsDetail != null) {
                        newsDetail.content_text = b.getData().Content;
                    }
                    if (newsDetail != null && !TextUtils.isEmpty(newsDetail.content_text)) {
                        playAudio();
                    } else {
                        MyToast.show("语音播报获取失败");
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            audioPlayer.startAudio(mContext, new AudioFloatBean(1, newsId,
                    newsDetail.pic, newsDetail.title, newsDetail.content_text));
        }
    }

    /**
     * Moves from DEFAULT to DATA_RETURNED when the article loads, and to POINTS_SUBMITTED after
     * the award, which stops later rearming.
     */
    private ReadStatus readStatus = ReadStatus.DEFAULT;

    private void takeReadPoints() {
        String mobile = SharedPreferencesTools.getUserInfo("mobile");
        Log.i("point_read", "3、takeActionForPoints:" + mobile);
        // All five must hold: user growth enabled, a points rule "2" configured, data returned, a
        // logged-in user, and no stored flag under the mobile number joined with the news id. The
        // flag limits the award to once per user and article.
        if (AppInfoManager.INSTANCE.isUserGrowEnabled()
                && AppPointsInfo.getInstance().hasPointsRule("2")
                && readStatus == ReadStatus.DATA_RETURNED
                && SharedPreferencesTools.isLogin()
                && !SharedPreferencesTools.getCommonDataBoolean(mobile + newsId, false)
        ) {
            Log.i("point_read", "4、takeActionForPoints:" + mobile);
            LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
            // The award comes after the page has stayed 10 seconds. The timer is bound until
            // ON_PAUSE, so leaving earlier stops it; onResume then calls again and starts a full
            // 10 seconds anew, because readStatus is still DATA_RETURNED.
            Single.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(provider.bindUntilEvent(Lifecycle.Event.ON_PAUSE))
                    .subscribe(new SingleObserver<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Long aLong) {
                            Log.i("point_read", "5、takeActionForPoints:" + mobile + newsId + ":submitted.");
                            // The status and the stored flag are set before submitting, so later
                            // resumes and visits do not submit again.
                            readStatus = ReadStatus.POINTS_SUBMITTED;
                            SharedPreferencesTools.setCommonDataBoolean(mobile + newsId, true);
                            PointsApiUtil.submitPoints("2");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("point_read", "6、takeActionForPoints:" + e.getCause() + ":" + e.getMessage());
                        }
                    });
        }
    }

    private void refreshContentItems() {
        // Rebuilt from scratch in a fixed order: info, web body, share, then an optional banner,
        // an optional editor entry, and a "相关新闻" label with related items only when the related
        // list has entries.
        adapter.items.clear();

        adapter.items.add(new NewsDetailInfoViewModel(newsDetail));

        adapter.items.add(new NewsDetailWebViewModel(newsDetail));

        adapter.items.add(new NewsDetailShareViewModel(newsDetail.title,
                shareDesc, newsDetail.share_img, newsDetail.Url));

        BannerViewModel bannerViewModel = newsModel.getBannerViewModel(newsDetail.adimg);
        if (bannerViewModel != null) {
            adapter.items.add(bannerViewModel);
        }
        EditorViewModel editorViewModel = newsModel.getEditorViewModel(newsDetail.pushlist);
        if (editorViewModel != null) {
            adapter.items.add(editorViewModel);
        }

        List<NewsNormalViewModel> relatedList = newsModel.getRelatedViewModels(newsDetail.related);
        if (relatedList != null && !relatedList.isEmpty()) {
            adapter.items.add(new TitleLabelViewModel("相关新闻", true));
            adapter.items.addAll(relatedList);
        }

        // Taken before the comment entries are appended, so it counts the article entries only.
        contentItemCount = adapter.items.size();
        // A lone placeholder may have been added while the article was still unknown; it is
        // dropped once the article turns out to have commenting off.
        if (newsDetail.isreply != 1 && extraItems.size() == 1 && extraItems.get(0) instanceof NoCommentViewModel) {
            extraItems.clear();
        }
        adapter.items.addAll(extraItems);
        adapter.notifyDataSetChanged();
    }

    private void updatePlayState(int state) {
        // State 1 shows the animated icons in both the top bar and the video overlay; any other
        // value restores the static icons.
        if (state == 1) {
            viewDataBinding.topBar.audioIcon.setVisibility(View.GONE);
            viewDataBinding.topBar.audioAnim.setVisibility(View.VISIBLE);
            viewDataBinding.topBar.audioAnim.playAnimation();
            viewDataBinding.videoAudioIcon.setVisibility(View.GONE);
            viewDataBinding.videoAudioAnim.setVisibility(View.VISIBLE);
            viewDataBinding.videoAudioAnim.playAnimation();
        } else {
            viewDataBinding.topBar.audioIcon.setVisibility(View.VISIBLE);
            viewDataBinding.topBar.audioAnim.cancelAnimation();
            viewDataBinding.topBar.audioAnim.setVisibility(View.GONE);
            viewDataBinding.videoAudioIcon.setVisibility(View.VISIBLE);
            viewDataBinding.videoAudioAnim.cancelAnimation();
            viewDataBinding.videoAudioAnim.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetworkResponded(List<BaseViewModel> list, boolean isFirstPage) {
        // Load-more is switched off once the list reports empty or no more data.
        if ((viewModel.viewStatusLiveData.getValue() == ViewStatus.EMPTY
                || viewModel.viewStatusLiveData.getValue() == ViewStatus.NO_MORE_DATA)) {
            viewDataBinding.refreshLayout.setEnableLoadMore(false);
        }
        if (isFirstPage) {
            // Only a first page changes the stored comment entries and the adapter here; every
            // call ends both loading indicators at the bottom.
            extraItems.clear();
            extraItems.addAll(list);
            // A placeholder is added when the first page is empty and commenting is on, or when
            // the article has not arrived yet; refreshContentItems removes it later if commenting
            // proves off.
            if (extraItems.size() == 0 && (newsDetail == null || newsDetail.isreply == 1)) {
                extraItems.add(new NoCommentViewModel(this::onNoCommentClicked));
            }
            // An empty adapter means the article is not bound yet; the entries then wait in
            // extraItems until refreshContentItems appends them.
            if (adapter.items.size() > 0) {
                int oldSize = adapter.items.size();
                // Removes every entry after the article entries. For example, with 12 entries and
                // contentItemCount 7, index 7 is removed five times.
                if (oldSize > contentItemCount) {
                    int diff = oldSize - contentItemCount;
                    while (diff > 0) {
                        adapter.items.remove(contentItemCount);
                        diff--;
                    }
                }
                adapter.items.addAll(extraItems);
                adapter.notifyDataSetChanged();
                // Scrolls to the first comment only for the reload triggered by a successful post,
                // and clears the flag.
                if (commentPosted) {
                    commentPosted = false;
                    scrollToComment(contentItemCount);
                }
            }
        }
        viewDataBinding.refreshLayout.finishLoadMore();
        viewDataBinding.refreshLayout.finishRefresh(0);
    }

    private void startVideoDropAnim() {
        // The flag is set before the animation starts, so further scroll events cannot start
        // another one.
        videoAnimShown = true;
        // The container animates from the portrait height to the standard video height.
        ViewVisibleGoneAnimation.createDropAnim(viewDataBinding.videoContainer, videoHeight,
                this.mContext.getResources().getDimensionPixelOffset(R.dimen.video_height)).start();
    }

    private void scrollToComment(int position) {
        // Positions past the end are ignored. Otherwise the entry is moved to the top with no
        // offset.
        if (position < adapter.items.size()) {
            layoutManager.scrollToPositionWithOffset(position, 0);
            // A jump to a position does not go through a scroll-state change, so the idle listener
            // in init never fires; the bottom bar is updated after 300 ms instead.
            new Handler().postDelayed(this::updateBottomBarState, 300);
        }
    }

    private void extractShareFields() {
        title = newsDetail.title;
        // The article data overrides the type and class id taken from the intent.
        newsType = newsDetail.zt;
        classId = "" + newsDetail.ClassID;
        String temp = newsDetail.share_desc.replaceAll("\r|\n", "");
        // The text after the first "-->" is kept and its last character dropped. For example
        // "<!--x-->abcd" gives "abc", and "<!--x-->" gives "". A marker at index 0 is not stripped.
        int start = temp.indexOf("-->");
        if (start > 0) {
            start = start + 3;
            temp = temp.substring(start, Math.max(start, temp.length() - 1)).replaceAll("\r|\n", "");
        }
        shareDesc = Tools.filterHtml(temp)
                .replaceAll("&nbsp;", "")
                .replaceAll("&ldquo;", "“")
                .replaceAll("&rdquo;", "”");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the id is taken from the new intent; the other extras and the comment view model
        // keyed in createViewModel stay as they were.
        newsId = intent.getStringExtra("newsID");
        loadNewsDetail();
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        super.onPause();
        adapter.onPause();
        // Pausing the video here pairs with initVideoPlayer in onResume.
        VideoPlayer.Companion.getInstance().pause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onResume() {
        super.onResume();
        // Has no effect until the article has loaded, since initVideoPlayer requires newsDetail.
        initVideoPlayer();
        adapter.onResume();
        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(this.newsId)) {
            map.put("news_title", this.title);
            map.put("news_id", this.newsId);
        }

        Log.i("point_read", "2、onResume:" + newsId);
        // Rearms the 10-second reading timer that onPause cancelled; it does nothing before data
        // returns or after the award.
        takeReadPoints();


    }

    @Override
    protected void onViewCreated() {

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //获取新闻ID
        newsId = getIntent().getStringExtra("newsID");
        //分类ID
        classId = getIntent().getStringExtra("classid");
        //频道ID
        channelId = getIntent().getStringExtra("channleId");
        //标题
        title = getIntent().getStringExtra("title");
        //获取新闻类型
        newsType = getIntent().getIntExtra("zt", 0);
        //获取是否为图集文章
        atlasFlag = getIntent().getIntExtra("isAtlas", 0);

        //是否是大图
        isBigPic = getIntent().getIntExtra("IsBigPic", 0);
        //大图地址
        bigPic = getIntent().getStringExtra("BigPic");
        // "from" is replaced only when the extra exists, so the default "0" remains otherwise.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("from")) {
            from = getIntent().getStringExtra("from");
        }

        if (channelId == null) {
            channelId = "";
        }

        // Window flags can throw on some devices, so the failure is only logged and setup
        // continues.
        try {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The observer is tied to this activity's lifecycle, so it stops when the activity is
        // destroyed.
        if (audioPlayer != null) {
            audioPlayer.getPlayState().observe(this, playStateObserver);
        }
        // init needs the extras read above, including atlasFlag, and starts the load. bindRxBus
        // then turns on the @Subscribe handlers, and onDestroy turns them off with unBindRxBus.
        init();
        bindRxBus();
    }

    @Override
    protected String getFragmentTag() {
        return NEWS_DETAIL_TAG;
    }


}

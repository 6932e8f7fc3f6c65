/*
 * A bottom popup that lists and accepts comments for one news item. When it is created, it wires
 * the close and comment buttons, builds a loading popup and a CommentDialog, and embeds a
 * CommentFragment for the news id. The comment button opens the CommentDialog. A valid submission
 * shows the loading view and sends the comment through CommentModel with an AddCommentCallBack.
 * That callback calls back into dismissCommentDialog, getLoadingView and handleError.
 */
package cn.com.elrotor.mobile.common.commonview.comment.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentFragment
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel
import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService
import cn.com.elrotor.mobile.common.utils.ICommentCallback
import cn.com.elrotor.mobile.common.views.CommentDialog
import cn.com.elrotor.mobile.network.beans.BaseBean

import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.impl.LoadingPopupView

@SuppressLint("ViewConstructor")
class CommentListPopupView(context: Context, newsId: String) : BottomPopupView(context), View.OnClickListener {

    /**
     * Set in initViews during onCreate. dismissCommentDialog and onDestroy use it, so calling them
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var commentDialog: CommentDialog;
    private lateinit var loadingView: LoadingPopupView;
    var newsId="";
    /**
     * Sent as the comment type with every submission and parsed to the int 0 for the fragment's
     * "zt" argument, so it must stay a numeric string.
     */
    private val commentType = "0";
    private val commentModel = CommentModel();
    /**
     * Holds this popup so the callback can close the dialog, hide the loading view and report
     * errors.
     */
    private var addCommentCallBack: AddCommentCallBack = AddCommentCallBack(context, this);
    private val commentDialogCallBack: ICommentCallback= object : ICommentCallback {
        override fun onSubmit(content: String) {
            // If checkContent rejects the text, nothing happens: no loading view, no request and
            // no analytics event.
            if (CommentModel.checkContent(content)) {
                loadingView.show();
                // The qualified this is needed because a plain this inside the anonymous object
                // refers to the ICommentCallback.
                commentModel.addComment(this@CommentListPopupView.newsId, content, commentType, addCommentCallBack);
                // The analytics event is sent only when the loader returns a service, and it is
                // sent right after the request starts, not after it succeeds.
                VocServiceLoader.load(IUmengAutoService::class.java)?.let { router ->
                    router.onEvent("news_comment_publish", router.buildParams(Pair("newsId", this@CommentListPopupView.newsId)));
                }


            }
        }

        override fun dismiss() {

        }

    }

    init {
        this.newsId = newsId;
    }

    /**
     * 当这个xml对应的视图创建的时候会调用，可以在此设置一些逻辑，比如初始化控件等等
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate() {
        initViews()
        showCommentFragment();
    }

    private fun showCommentFragment() {
        // 1.得到碎片
            val commentFragment: Fragment = CommentFragment()
        // 2.携带数据
        val bundle = Bundle()
        // Integer.valueOf("0") yields 0, which is stored under "zt".
        bundle.putInt("zt", Integer.valueOf(commentType))
        bundle.putString("news_id", newsId)
        // 1.得到碎片管理器
        if (context != null) {
            commentFragment.arguments = bundle
            // The list fragment is attached only when the context is a FragmentActivity; otherwise
            // the container stays empty.
            if (context is FragmentActivity) {
                val supportFragmentManager =
                    (context as FragmentActivity).supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                // replace removes any fragment already in fl_comment_dialog, so a new list does
                // not stack on an old one.
                transaction.replace(
                    R.id.fl_comment_dialog,
                    commentFragment
                )
                // 提交,结束事务
                transaction.commit()
            }
        }
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.btn_close).setOnClickListener(this);
        findViewById<TextView>(R.id.btn_pinglun).setOnClickListener(this);
        // Shown on submit and dismissed by AddCommentCallBack.onFinish.
        loadingView = CommonDialog.createLoading(context, R.string.submit, true);
        commentDialog = CommentDialog.newInstance(commentDialogCallBack);

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_comment_list_layout;
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_pinglun -> {
                showCommentDialog();
            }
            R.id.btn_close -> {
                dismiss();
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the comment input dialog so it does not stay open after the popup is destroyed.
        dismissCommentDialog();
    }

    fun dismissCommentDialog() {
        commentDialog.dismiss()
    }

    private fun showCommentDialog() {
        // Uses the framework fragment manager, not the support manager used for the list fragment.
        // A context that is not an AppCompatActivity makes the cast throw.
        commentDialog.show((context as AppCompatActivity).getFragmentManager(), "commentDialog")
    }

    fun getLoadingView()=loadingView

    fun onCommentsLoaded(){}
    /**
     * 评论提交失败时处理错误码并提示
     */
    fun handleError(cacheAndError: BaseBean) {
        // CommentModel handles the error id first, and then the server message is shown as a
        // toast.
        CommentModel.handleErrorId(context, cacheAndError.ErrorID);
        MyToast.show(context, cacheAndError.message);

    }
}

/*
 * share builds one plain-text message and two parallel lists, labels and actions, adding one entry
 * for each enabled option. The index of a tapped dialog item picks the action at that same index.
 * chooseTextSize matches the stored zoom against four preset percentages and announces a new
 * choice with WordSizeEvent.
 */
package com.voc.xhn.social_sdk_library;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shares a link through Android's share sheet, after a panel of the options asked for (favourite, copy, browser, poster);
 *  the detail's panel (with a popupView) also sets the text size. */
public class CustomShare {
    /**
     * Labels and zooms pair by index, so 标准 means 100. SIZE_ZOOMS must stay sorted in ascending
     * order because the current choice is found with a binary search.
     */
    private static final String[] SIZE_LABELS = {"小", "标准", "大", "特大"};
    private static final int[] SIZE_ZOOMS = {85, 100, 115, 130};

    public static void share(Activity activity, String title, String desc, String url, String pic,
                             boolean showShoucang, boolean showCopyLink, boolean showBrowser, boolean showPoster,
                             SharePopupViewInterface popupView) {
        StringBuilder text = new StringBuilder();
        // Empty parts are skipped and the rest are joined by newlines. For example, title "A", no
        // desc, url "u" and no pic give "A\nu".
        for (String part : new String[]{title, desc, url, TextUtils.isEmpty(pic) ? null : "图片：" + pic}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text.toString());
        List<String> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        labels.add("分享给朋友");
        // This entry is always added first, so actions is never empty and index 0 is always the
        // share sheet.
        actions.add(() -> activity.startActivity(Intent.createChooser(send, "分享到")));
        if (showShoucang && popupView != null) {
            // The label follows the current LiveData value, and a null value shows the add label
            // 收藏.
            labels.add(Boolean.TRUE.equals(popupView.getShoucangStatusLiveData().getValue()) ? "取消收藏" : "收藏");
            actions.add(popupView::onShoucangClick);
        }
        if (showCopyLink) {
            labels.add("复制链接");
            actions.add(() -> {
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(title, url));
                Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
            });
        }
        if (showBrowser) {
            labels.add("浏览器打开");
            actions.add(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        }
        if (popupView != null) {
            labels.add("字体大小");
            actions.add(() -> chooseTextSize(activity));
        }
        if (showPoster) {
            labels.add("生成海报");
            actions.add(() -> RxBus.getDefault().post(new SharePosterEvent()));
        }
        // With no other option enabled, which also needs popupView to be null, the share sheet
        // opens directly with no panel.
        if (actions.size() == 1) {
            actions.get(0).run();
        } else {
            new AlertDialog.Builder(activity).setTitle("分享")
                    .setItems(labels.toArray(new String[0]), (dialog, which) -> actions.get(which).run()).show();
        }
    }

    /** The article's text size, a percentage: stored, then WordSizeEvent has the detail rebind its rows. */
    private static void chooseTextSize(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("字体大小")
                .setSingleChoiceItems(SIZE_LABELS, Arrays.binarySearch(SIZE_ZOOMS, SharedPreferencesTools.getNewsTextZoom()), (dialog, which) -> {
                    // Picking an item closes the dialog, stores its percentage (item 2 stores 115)
                    // and posts WordSizeEvent.
                    dialog.dismiss();
                    SharedPreferencesTools.setNewsTextZoom(SIZE_ZOOMS[which]);
                    RxBus.getDefault().post(new WordSizeEvent());
                }).show();
    }
}

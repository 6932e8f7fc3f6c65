package com.voc.xhn.social_sdk_library;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent;

/**
 * Shares a link through Android's share sheet, after a share panel when the panel has options.
 */
public class CustomShare {

    /**
     * @param showShoucang  panel button to favourite / unfavourite through {@code popupView}
     * @param showCopyLink  panel button copying the link
     * @param showBrowser   panel button opening the link in a browser
     * @param showPoster    panel button asking the screen for a poster (SharePosterEvent)
     */
    public static void share(Activity activity, String title, String desc, String url, String pic,
                             boolean showShoucang, boolean showCopyLink, boolean showBrowser, boolean showPoster,
                             SharePopupViewInterface popupView) {
        String text = buildText(title, desc, url, pic);
        if (!(showShoucang && popupView != null) && !showCopyLink && !showBrowser && !showPoster) {
            startShareIntent(activity, title, text);
            return;
        }
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("分享").setView(panel).create();

        addButton(panel, "分享给朋友", v -> {
            dialog.dismiss();
            startShareIntent(activity, title, text);
        });
        if (showShoucang && popupView != null) {
            TextView favourite = addButton(panel, "收藏", v -> {
                dialog.dismiss();
                popupView.onShoucangClick();
            });
            MutableLiveData<Boolean> status = popupView.getShoucangStatusLiveData();
            Observer<Boolean> observer = stored -> favourite.setText(Boolean.TRUE.equals(stored) ? "取消收藏" : "收藏");
            status.observeForever(observer);
            dialog.setOnDismissListener(d -> status.removeObserver(observer));
        }
        if (showCopyLink) {
            addButton(panel, "复制链接", v -> {
                dialog.dismiss();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
                Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
            });
        }
        if (showBrowser) {
            addButton(panel, "浏览器打开", v -> {
                dialog.dismiss();
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "浏览器打开"));
            });
        }
        if (showPoster) {
            addButton(panel, "生成海报", v -> {
                dialog.dismiss();
                RxBus.getDefault().post(new SharePosterEvent());
            });
        }
        dialog.show();
    }

    private static String buildText(String title, String desc, String url, String pic) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{title, desc, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        if (!TextUtils.isEmpty(pic)) {
            sb.append("\n图片：").append(pic);
        }
        return sb.toString();
    }

    private static void startShareIntent(Activity activity, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }

    private static TextView addButton(LinearLayout panel, String label, View.OnClickListener listener) {
        Context context = panel.getContext();
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextSize(16);
        button.setTextColor(0xFF222222);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        button.setOnClickListener(listener);
        panel.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }
}

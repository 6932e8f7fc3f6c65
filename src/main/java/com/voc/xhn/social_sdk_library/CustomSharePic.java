/*
 * share first measures and lays out the view off screen, then draws it into a bitmap of the
 * laid-out size. Next it writes the bitmap to a fixed file in the cache directory, and only after
 * that write succeeds does it hand a content URI to the share sheet. A failed write shows a toast
 * and shares nothing.
 */
package com.voc.xhn.social_sdk_library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shares a view as a PNG (drawn at the screen width) through the share sheet and the app's FileProvider. */
public class CustomSharePic {

    public static void share(Activity activity, View view) {
        // The width is fixed to the display width and the height is UNSPECIFIED, so the view takes
        // its full content height. On a 1080-pixel-wide screen the bitmap is 1080 wide and as tall
        // as the content.
        view.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must follow measure: without it getWidth and getHeight stay zero, and
        // createBitmap rejects a zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The same name is reused, so each share overwrites the previous poster; mkdirs creates
        // the share folder on first use.
        File file = new File(activity.getCacheDir(), "share/poster.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "海报保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must match the FileProvider's authority, and the read-grant flag lets the
        // receiving app open the file.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, "分享海报"));
    }
}

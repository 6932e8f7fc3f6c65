/*
 * Reports a tapped picture: two position values, its URL, the URL list and its view.
 */
package cn.com.elrotor.mobile.common.views.ninegrid;

import android.widget.ImageView;

import java.util.List;

public interface OnItemPictureClickListener {
    void onItemPictureClick(int index, int position, String url, List<String> urlList, ImageView imageView);
}

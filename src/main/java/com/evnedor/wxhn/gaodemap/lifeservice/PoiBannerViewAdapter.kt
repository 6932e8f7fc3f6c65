/*
 * Pager adapter that shows one center-cropped ImageView per Photo. Glide loads the image from the
 * photo URL, and the photo title becomes the content description.
 */
package com.evnedor.wxhn.gaodemap.lifeservice

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.amap.api.services.poisearch.Photo
import com.bumptech.glide.Glide

class PoiBannerViewAdapter(private val context: Context, private val photos: ArrayList<Photo>) :
    PagerAdapter() {

    /**
     * The count is read from the list on each call, so a list change must be followed by
     * notifyDataSetChanged.
     */
    override fun getCount(): Int = photos.size

    /**
     * Each page's key object is its own ImageView, so identity comparison matches it and
     * destroyItem can remove it directly.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.contentDescription = photos[position].title
        // Glide loads asynchronously, so the view is added to the container before the picture
        // arrives.
        Glide.with(context).load(photos[position].url).into(image)
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}

package com.evnedor.wxhn.gaodemap.lifeservice

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.amap.api.services.poisearch.Photo
import com.bumptech.glide.Glide
import com.evnedor.wxhn.gaodemap.R

/**
 * Banner pages of the POI detail: one photo per page, its title along the bottom.
 */
class PoiBannerViewAdapter(private val context: Context, private val photos: ArrayList<Photo>) :
    PagerAdapter() {

    override fun getCount(): Int = photos.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photo = photos[position]
        val page = LayoutInflater.from(context).inflate(R.layout.item_poi_banner, container, false)
        val image = page.findViewById<ImageView>(R.id.iv_poi_photo)!!
        val title = page.findViewById<TextView>(R.id.tv_poi_photo_title)!!
        Glide.with(context).load(photo.url)
            .placeholder(R.drawable.poi_photo_placeholder)
            .error(R.drawable.poi_photo_placeholder)
            .into(image)
        image.contentDescription = photo.title
        title.text = photo.title
        title.visibility = if (TextUtils.isEmpty(photo.title)) View.GONE else View.VISIBLE
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}

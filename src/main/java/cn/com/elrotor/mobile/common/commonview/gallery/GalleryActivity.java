/*
 * Builds the whole screen in code: a black frame holding a ViewPager with a white page counter
 * over it. The adapter makes one ImageView per page on demand, loads its url with Glide, and
 * removes the view when the pager drops the page. A page listener rewrites the counter whenever
 * the page changes. The listener is also called once by hand after the start page is set.
 */
package cn.com.elrotor.mobile.common.commonview.gallery;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;

/** Pictures (extras imgs, point = the first shown) swiped left and right under "n/N"; a tap closes it. */
@Route(path = "/xhnnews/gallery")
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each entry is turned into a String only when its page is created.
        CharSequence[] urls = getIntent().getCharSequenceArrayExtra("imgs");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(40, 40, 40, 40);
        // Added after the pager, so the FrameLayout draws it on top, at the top-left corner. The
        // padding of 40 is in pixels.
        root.addView(indicator);
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryActivity.this);
                imageView.setOnClickListener(v -> finish());
                Glide.with(GalleryActivity.this).load(urls[position].toString()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        ViewPager.SimpleOnPageChangeListener pages = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the first of five pictures reads "1/5".
                indicator.setText((position + 1) + "/" + urls.length);
            }
        };
        pager.addOnPageChangeListener(pages);
        pager.setCurrentItem(getIntent().getIntExtra("point", 0), false);
        // setCurrentItem reports a page only when the page changes. Opening at page 0 would
        // therefore leave the counter blank without this call. Reading getCurrentItem also shows
        // the index the pager actually kept.
        pages.onPageSelected(pager.getCurrentItem());
    }
}

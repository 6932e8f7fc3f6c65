/*
 * Supplies a ViewPager with one NewsListFragment per Dingyue_list column and uses each column's
 * title as its tab title. The adapter keeps the caller's list by reference, and getData hands that
 * same list back. The page count is cached and refreshed only in notifyDataSetChanged, so callers
 * edit the list and then notify. instantiateItem and destroyItem record the live fragment for each
 * position, which lets getFragment return the page a pager currently holds.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;

import com.evnedor.wxhn.newslist.newslistfragment.NewsListFragment;

// One news-list page per column; edits to data count after notifyDataSetChanged.
public class NewsIndicatorAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Dingyue_list> data;
    private final SparseArray<Fragment> pages = new SparseArray<>();
    /**
     * The pager compares getCount with the count it last saw, and ViewPager throws when they
     * differ without a notify, so the count must not follow the list on its own.
     */
    private int count;

    public NewsIndicatorAdapter(Context context, FragmentManager fm, ArrayList<Dingyue_list> data, String title) {
        // With this behavior, off-screen pages are still resumed, and visibility is reported only
        // through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.data = data;
        count = data.size();
    }

    public ArrayList<Dingyue_list> getData() {
        return data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built only when FragmentStatePagerAdapter has no live or saved page
        // for the position.
        return NewsListFragment.newInstance(data.get(position));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).title;
    }

    @Override
    public void notifyDataSetChanged() {
        count = data.size();
        super.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super may return an existing or restored fragment instead of a new one, so recording
        // here covers both cases.
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the entry first means getFragment never returns a page the pager has torn down.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    // The page at position if viewPager shows this adapter and has made that page, else null.
    public Fragment getFragment(ViewPager viewPager, int position) {
        return viewPager != null && viewPager.getAdapter() == this ? pages.get(position) : null;
    }
}

/*
 * Feeds a ViewPager from a prebuilt list of views and a parallel title array: a page's view is
 * added to the container when instantiated, removed when destroyed, and the view itself is the
 * page key.
 */
package chart.indicator;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private String[] titles;
    private List views;

    public ViewPagerAdapter(List views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.views.get(position));
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles shares positions with views, so it needs at least as many entries as views holds.
        return this.titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

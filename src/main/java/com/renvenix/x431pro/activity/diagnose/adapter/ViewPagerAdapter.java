/*
 * Pages are the given views: instantiateItem attaches a view and returns it as the page key, and
 * destroyItem detaches it, so the same view objects are reused rather than rebuilt.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows a fixed list of views, optionally titled, as the pages of a ViewPager.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private final List<View> views;
	private final String[] titles;

	public ViewPagerAdapter(List<View> views) {
		this(views, null);
	}

	/**
	 * Pages with titles, one per view, for a tab strip.
	 */
	public ViewPagerAdapter(List<View> views, String[] titles) {
		this.views = views;
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are optional; a missing array or position past its end gives no title.
		return titles == null || position >= titles.length ? null : titles[position];
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can have only one parent, and addView throws if it still has one, so it is
		// detached first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detached; the view stays in the list for the next instantiateItem.
		container.removeView((View) object);
	}
}

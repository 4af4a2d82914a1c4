package com.renvenix.x431pro.activity.diagnose.caricon;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the pages of the car icon list, one view per icon type, in the order of their keys.
 */
public class CarIconPagerAdapter extends PagerAdapter {
	/** The page views by icon type; may be replaced, then the adapter is set on the pager again. */
	public SparseArray<View> pageViews;
	private final Activity activity;

	public CarIconPagerAdapter(SparseArray<View> pageViews, Activity activity) {
		this.pageViews = pageViews;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return pageViews == null ? 0 : pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViews.valueAt(position);
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}

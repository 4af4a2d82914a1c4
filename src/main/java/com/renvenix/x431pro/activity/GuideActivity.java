/*
 * Shows the guide as a swipeable pager built in code, with no layout file. The adapter creates a
 * full-size image page for each drawable in PAGES when the pager asks for it, and removes that
 * page when the pager drops it. Only the last page also carries the start button.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvenix.x431.DiagunIV.R;

/**
 * The guide shown before the x431pro home (the app's second launcher entry): its pages are swiped
 * through, and the start button on the last one opens MainActivity and closes the guide.
 */
public class GuideActivity extends Activity {
	/** The guide's pages, in order. */
	private static final int[] PAGES = { R.drawable.guide_page_1, R.drawable.guide_page_2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so comparing identity
				// is enough to match a view to its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				FrameLayout page = new FrameLayout(GuideActivity.this);
				ImageView image = new ImageView(GuideActivity.this);
				image.setImageResource(PAGES[position]);
				page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// With two pages, position 1 gets the button. Adding a drawable to PAGES moves the
				// button to the new last page.
				if (position == PAGES.length - 1) {
					Button start = new Button(GuideActivity.this);
					start.setId(R.id.btn_start);
					start.setText(R.string.guide_start);
					start.setOnClickListener(new GuideStartClickListener(GuideActivity.this));
					page.addView(start, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Undoes the addView in instantiateItem. Without it, pages that are swiped away
				// would pile up in the container.
				container.removeView((View) object);
			}
		});
		setContentView(pager);
	}
}

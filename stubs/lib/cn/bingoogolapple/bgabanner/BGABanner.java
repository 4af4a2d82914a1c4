// Stand-in for BGABanner (not served by any registry).
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BGABanner (not served by any registry), under the names the app calls: a banner
 * of pages in a ViewPager that can loop and play by itself. Each page view is filled from its
 * model by the banner's adapter.
 */
public class BGABanner extends FrameLayout {

	/**
	 * Fills one page view with its model.
	 */
	public interface a_2 {
		void a(View itemView, Object model);
	}

	/**
	 * Extra page views used while looping over fewer than three pages, so that a view is never
	 * in two pages at once; set by the caller.
	 */
	public List<View> a;

	/**
	 * The page views, one per model.
	 */
	public List<View> b;

	/**
	 * Whether the pages loop round.
	 */
	public boolean c_3 = true;

	/**
	 * How local images are scaled in their pages.
	 */
	public ImageView.ScaleType d_3 = ImageView.ScaleType.CENTER_CROP;

	private final ViewPager pager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable autoPlayTask = new Runnable() {
		@Override
		public void run() {
			if (pageCount() > 1) {
				pager.setCurrentItem(pager.getCurrentItem() + 1, true);
			}
			scheduleAutoPlay();
		}
	};
	private List<?> models;
	private a_2 adapter;
	private boolean autoPlayAble = true;
	private int autoPlayInterval = 3000;
	private int pageChangeDuration = 800;

	public BGABanner(Context context) {
		this(context, null);
	}

	public BGABanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		applyPageChangeDuration();
	}

	/**
	 * Shows the given page views, without models.
	 */
	public void setData(List<View> views) {
		a = null;
		a(views, null, null);
	}

	/**
	 * Shows the given page views; each is filled by the adapter from the model at its position.
	 * The tips are accepted but not shown.
	 */
	public void a(List<View> views, List<?> pageModels, List<String> tips) {
		b = views;
		models = pageModels;
		pager.setAdapter(new PageAdapter());
		int count = pageCount();
		if (count > 1 && c_3) {
			int middle = Integer.MAX_VALUE / 2;
			pager.setCurrentItem(middle - middle % count, false);
		}
		scheduleAutoPlay();
	}

	public void setAdapter(a_2 adapter) {
		this.adapter = adapter;
	}

	public void setAutoPlayAble(boolean autoPlayAble) {
		this.autoPlayAble = autoPlayAble;
		scheduleAutoPlay();
	}

	public void setAutoPlayInterval(int interval) {
		autoPlayInterval = interval;
		scheduleAutoPlay();
	}

	/**
	 * How long, in milliseconds, sliding to the next page takes.
	 */
	public void setPageChangeDuration(int duration) {
		pageChangeDuration = duration;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		scheduleAutoPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(autoPlayTask);
		super.onDetachedFromWindow();
	}

	private int pageCount() {
		return b == null ? 0 : b.size();
	}

	private void scheduleAutoPlay() {
		handler.removeCallbacks(autoPlayTask);
		if (autoPlayAble && c_3 && pageCount() > 1 && isAttachedToWindow()) {
			handler.postDelayed(autoPlayTask, autoPlayInterval);
		}
	}

	/**
	 * The pager's own scroller is swapped for one that takes pageChangeDuration; if the pager
	 * does not allow it, its own speed is kept.
	 */
	private void applyPageChangeDuration() {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(pager, new Scroller(getContext(), new AccelerateDecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					super.startScroll(startX, startY, dx, dy, pageChangeDuration);
				}
			});
		} catch (ReflectiveOperationException | RuntimeException e) {
			// the pager keeps its default scrolling speed
		}
	}

	private final class PageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			int count = pageCount();
			return count > 1 && c_3 ? Integer.MAX_VALUE : count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int realPosition = position % pageCount();
			List<View> pool = c_3 && a != null && b.size() < 3 && a.size() >= 3 ? a : b;
			View view = pool.get(position % pool.size());
			ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(view);
			}
			container.addView(view);
			if (adapter != null && models != null && realPosition < models.size()) {
				adapter.a(view, models.get(realPosition));
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}

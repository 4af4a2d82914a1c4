/*
 * Keeps one single-line TextView per adapter page in a horizontal LinearLayout inside this scroll
 * view, and draws the selection line and dividers itself in onDraw. setViewPager must be called
 * before notifyDataSetChanged or any tab click, since both read the pager. The inner listener
 * turns page scrolls into currentPosition and currentOffset, which drive the strip's scrolling and
 * the sliding line, and page selection into selectedPosition, which drives bold text and colour.
 * Every page event is then passed on to the delegate listener. Style setters either restyle the
 * existing tabs or only redraw.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page with the page's title, and a line under the tab of
 * the page shown. A tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * Unselected titles always use this grey; textColor applies only to the selected tab.
	 */
	private static final int UNSELECTED_TEXT_COLOR = Color.GRAY;

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegateListener;
	/**
	 * A single instance, so the same object can be removed when another pager is set.
	 */
	private final PageListener pageListener = new PageListener();

	/**
	 * Follows the swipe for drawing the line, while selectedPosition follows the settled selection
	 * for text style; mid-swipe they can differ.
	 */
	private int currentPosition;
	private float currentOffset;
	private int selectedPosition;

	private boolean shouldExpand;
	private boolean dividerShown = true;
	private int textColor = Color.BLACK;
	private int indicatorColor = Color.BLACK;
	private int indicatorHeight;
	private float textSizeSp = 14;
	private int tabPadding;
	private final int dividerPadding;
	private final int dividerWidth;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorHeight = dp(2);
		tabPadding = dp(12);
		dividerPadding = dp(12);
		// Half a dp but at least one pixel: at density 1.0, dp(1) is 1 and 1/2 is 0, so 1 is used;
		// at density 3.0 it is 3/2 = 1.
		dividerWidth = Math.max(1, dp(1) / 2);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Takes the pager's pages as tabs and follows the pager from then on.
	 */
	public void setViewPager(ViewPager pager) {
		// Detaching from the previous pager keeps its swipes from moving this strip.
		if (this.pager != null) {
			this.pager.removeOnPageChangeListener(pageListener);
		}
		this.pager = pager;
		// notifyDataSetChanged reads the adapter's count and titles, so a pager without one is
		// refused.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.addOnPageChangeListener(pageListener);
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		notifyDataSetChanged();
	}

	/**
	 * Builds the tabs again from the pager's pages.
	 */
	public void notifyDataSetChanged() {
		// Tabs are rebuilt from scratch, so a changed page count or changed titles show correctly.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A page without a title gets an empty tab rather than a null text.
			addTab(i, title == null ? "" : title);
		}
		updateTabStyles();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tab keeps its own final position, so a tap selects that page.
				pager.setCurrentItem(position);
			}
		});
		// Zero width with weight 1 splits the strip evenly; otherwise each tab is as wide as its
		// title plus padding.
		tabsContainer.addView(tab, position, shouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
			boolean selected = i == selectedPosition;
			tab.setTextColor(selected ? textColor : UNSELECTED_TEXT_COLOR);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
			// Layout params are set again here so setShouldExpand also changes tabs that already
			// exist.
			tab.setLayoutParams(shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Shows the tab at the position as the selected one.
	 */
	public void highlightSelectedTab(int position) {
		// Changes only the text style; the line follows currentPosition from scroll events.
		selectedPosition = position;
		updateTabStyles();
	}

	/**
	 * Stretches the tabs to share the strip's width evenly.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	/**
	 * Whether the lines between the tabs, inset from top and bottom, are drawn.
	 */
	public void setIsdividerPaddingShow(boolean show) {
		this.dividerShown = show;
		invalidate();
	}

	/**
	 * Told about the pager's page changes as well.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegateListener = listener;
	}

	/**
	 * The colour of the selected tab's title.
	 */
	public void setTextColorResource(int resId) {
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setIndicatorColorResource(int resId) {
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	/**
	 * The height of the line under the selected tab, in pixels; 0 draws none.
	 */
	public void setIndicatorHeight(int heightPx) {
		this.indicatorHeight = heightPx;
		invalidate();
	}

	/**
	 * The tab titles' size, in scaled pixels (sp).
	 */
	public void setTextSize(int textSizeSp) {
		this.textSizeSp = textSizeSp;
		updateTabStyles();
	}

	/**
	 * The space left and right of each tab's title, in dp.
	 */
	public void setTabPaddingLeftRight(int paddingDp) {
		this.tabPadding = dp(paddingDp);
		updateTabStyles();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		// With no tabs there is no child at currentPosition to measure.
		if (isInEditMode() || count == 0) {
			return;
		}
		int height = getHeight();
		if (indicatorHeight > 0) {
			View current = tabsContainer.getChildAt(currentPosition);
			float left = current.getLeft();
			float right = current.getRight();
			// The line moves from the current tab toward the next by the offset: with offset 0.25,
			// current tab spanning 0 to 100 and next 100 to 250, it spans 25 to 137.5.
			if (currentOffset > 0f && currentPosition < count - 1) {
				View next = tabsContainer.getChildAt(currentPosition + 1);
				left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
				right = currentOffset * next.getRight() + (1f - currentOffset) * right;
			}
			paint.setColor(indicatorColor);
			canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		}
		if (dividerShown) {
			// Translucent black, alpha 0x1A.
			paint.setColor(0x1A000000);
			// A divider sits at the right edge of each tab but the last.
			for (int i = 0; i < count - 1; i++) {
				View tab = tabsContainer.getChildAt(i);
				canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + dividerWidth, height - dividerPadding, paint);
			}
		}
	}

	private void scrollToChild(int position, int offset) {
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		// The target is the tab's left edge plus the swiped part; then a third of the strip's
		// width is taken off so the tab sits a third in from the left. For example, a tab at 600
		// in a 900-pixel strip gives 300. The first tab at rest is not shifted and scrolls to 0.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= getWidth() / 3;
		}
		scrollTo(newScrollX, 0);
	}

	private final class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			// Guards against the pager reporting a page that has no tab yet.
			if (position < tabsContainer.getChildCount()) {
				// The swiped fraction times the current tab's width gives the pixel offset.
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			// The delegate hears each event only after the strip has updated itself.
			if (delegateListener != null) {
				delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			highlightSelectedTab(position);
			if (delegateListener != null) {
				delegateListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Once the swipe settles, the strip snaps to the current page with no partial
				// offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegateListener != null) {
				delegateListener.onPageScrollStateChanged(state);
			}
		}
	}
}

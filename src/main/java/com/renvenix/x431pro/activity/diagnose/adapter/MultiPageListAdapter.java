/*
 * Lays out a table in a list: an optional header row from titles, followed by one row per entry in
 * contents, each split into columns cells. Cell widths come from titleScales as percentages of
 * totalWidth. Per-cell style bits from textAttributes set bold, underline, italic, alignment and
 * colour. Whenever titles is non-empty, list positions are shifted by one so that position 0 is
 * the header. selectedPosition marks one row to draw as activated.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.x431.DiagunIV.R;

import java.util.ArrayList;

/**
 * 多页面组件List Adapter
 * 
 * 
 */

public final class MultiPageListAdapter extends BaseAdapter {
	final class MultiPageViewHolder {
		LinearLayout container;
		Drawable background;
	}

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Pixel width that the column percentages are taken from.
	 */
	private int totalWidth; // 总的宽度
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<Integer> titleScales = new ArrayList<Integer>();
	public ArrayList<ArrayList<String>> contents = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<Integer>> textAttributes = new ArrayList<ArrayList<Integer>>();

	/**
	 * Number of cells built per row; titleScales and every row in contents need at least this many
	 * entries.
	 */
	private int columns;

	/** 当前选中行的位置 */
	public int selectedPosition = -1;
	
	/**
	 * Takes the column count, titles, scales, row contents and style bits from the page component.
	 */
	public MultiPageListAdapter(Context context, int width, BasicPageCompBean pc) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.totalWidth = width;
		this.columns = pc.getColumsForList();
		this.titles = pc.getArrTitleForList();
		this.titleScales = pc.getArrTitleScaleForList();
		this.contents = pc.getItemContent();
		this.textAttributes = pc.getItemTextAtt();
	}

	/**
	 * Builds a one-column table whose width share comes from the given titleScales. Titles,
	 * contents and text attributes stay as the lists the field initialisers created.
	 */
	public MultiPageListAdapter(Context context, int width, ArrayList<Integer> titleScales) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.totalWidth = width;
		this.columns = 1;
		if (titles != null)
			this.titles = titles;
		this.titleScales = titleScales;
		this.contents = contents;
		if (this.textAttributes != null)
			this.textAttributes = textAttributes;
	}

	/**
	 * With att 0 no style is applied. The checks run in order, so a later match overrides an
	 * earlier one: italic replaces the bold typeface, left alignment replaces centring, and blue
	 * replaces red.
	 */
	@SuppressWarnings("deprecation")
	private static void applyFontStyle(TextView tv, String text, int att) {
		String showText = text;
		tv.setText(showText);

		// 按位处理字体样式
		if (1 == (BasicPageCompBean.STDD_COMPFONT_BOLD & att)) {
			tv.setTypeface(Typeface.DEFAULT_BOLD);
		}

		if ((1 == ((BasicPageCompBean.STDD_COMPFONT_UNDL & att) >> 1))) {
			tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}

		if ((1 == ((BasicPageCompBean.STDD_COMPFONT_ITAL & att) >> 2))) {
			tv.setTypeface(null, Typeface.ITALIC);
		}

		if (1 == ((BasicPageCompBean.STDD_COMPFONT_CENT & att) >> 3)) {
			tv.setGravity(Gravity.CENTER);
		}

		if (1 == ((BasicPageCompBean.STDD_COMPFONT_LEFT & att) >> 4)) {
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}

		if (1 == ((BasicPageCompBean.STDD_COMPFONT_RED & att) >> 5)) {
			tv.setTextColor(0xffff0000);
		}

		if (1 == ((BasicPageCompBean.STDD_COMPFONT_BLUE & att) >> 6)) {
			tv.setTextColor(0xff0000ff);
		}
	}

	@Override
	public int getCount() {
		// With a header, one extra row is counted; for example 3 content rows plus titles gives 4.
		if (titles.size() == 0)
			return contents.size();
		else
			return contents.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// With titles present, position p maps to contents row p - 1.
		if (titles.size() > 0) {
			if (position == 0) {
				return titles;
			} else {
				return contents.get(position - 1);
			}
		} else {
			return contents.get(position);
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiPageViewHolder holder;
		View view;
		// The row's original background is saved when the row is inflated so that a recycled
		// header row can get it back.
		if (convertView == null) {
			holder = new MultiPageViewHolder();
			view = inflater.inflate(R.layout.layout_multipage_list_item, null);
			holder.container = (LinearLayout) view.findViewById(R.id.container);
			holder.background = view.getBackground();
			view.setTag(holder);
		} else {
			holder = (MultiPageViewHolder) convertView.getTag();
			view = convertView;
		}

		// 当前为表头，设置背景资源
		if ((position == 0) && (titles.size() > 0)) {
			// Only the header row swaps in the title background; all other rows restore the saved
			// one.
			view.setBackgroundResource(R.drawable.upgrade_form_title);
		} else {
			view.setBackgroundDrawable(holder.background);
		}
		// Recycled rows still hold the previous row's cells, so they are cleared before new cells
		// are added.
		holder.container.removeAllViews();

		for (int i = 0; i < columns; i++) {
			TextView showText = new TextView(context);
			showText.setTextAppearance(context, R.style.MultiPageCompStyle_text);
			showText.setGravity(Gravity.CENTER);

			// Integer percentage of the total width; for example, width 800 and scale 25 give 200
			// px.
			int lpWidth = (totalWidth * titleScales.get(i)) / 100;
			String s;
			int att;
			if (titles.size() > 0) {
				if (position == 0) {// 表头
					s = titles.get(i);
					applyFontStyle(showText, s, 0);
				} else {
					s = contents.get(position - 1).get(i);
					// If textAttributes has fewer rows than contents, the extra rows fall back to
					// att 0, which means plain text.
					if (textAttributes.size() <= position - 1) {
						att = 0;
					} else {
						att = textAttributes.get(position - 1).get(i);
					}
					applyFontStyle(showText, s, att);
					showText.setBackgroundResource(R.drawable.selector_mine_bg);
				}
			} else {
				s = contents.get(position).get(i);
				if (textAttributes.size() <= position) {
					att = 0;
				} else {
					att = textAttributes.get(position).get(i);
				}
				applyFontStyle(showText, s, att);
				showText.setBackgroundResource(R.drawable.selector_mine_bg);
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lpWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.container.addView(showText, lp);
		}
		// 当前选中行高亮，第0行不高亮
		holder.container.setActivated(false);
		// Position 0 is never highlighted, even when there is no header row and it holds content.
		if ((selectedPosition == position) && position != 0) {
			holder.container.setActivated(true);
		}
		return view;
	}
}

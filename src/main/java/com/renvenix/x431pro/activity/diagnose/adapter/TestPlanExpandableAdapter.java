/*
 * Feeds an ExpandableListView that shows a test plan as a table. Group 0 is the header built from
 * the plan titles, and each later group is one item row. An item row with a non-empty system list
 * gets a toggle icon in its first column and exactly one child: a nested expandable list that
 * shows that system list. The toggle click goes through GroupToggleListener, which calls back into
 * the parent list to expand or collapse the group.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicTestPlanBean;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.NestedExpandableListView;

import java.util.ArrayList;

/**
 * 测试计划
* */
public final class TestPlanExpandableAdapter extends BaseExpandableListAdapter {
	final class TestPlanViewHolder {
		LinearLayout container;
	}

	private Context context;
	private LayoutInflater inflater;
	private int totalWidth; // 总的宽度
	private BasicTestPlanBean testPlan;
	/**
	 * Both counts are read once in the constructor, so later size changes to the plan's lists are
	 * not seen.
	 */
	int itemCount, titleCount;
	/** 当前选中行的位置 */
	public int selectedPosition = -1;

	public TestPlanExpandableAdapter(Context context, int totalWidth, BasicTestPlanBean testPlan) {
		this.context = context;
		this.totalWidth = totalWidth;
		this.inflater = LayoutInflater.from(context);
		this.testPlan = testPlan;
		itemCount = testPlan.getArrItem().size();
		titleCount = testPlan.getArrTitle().size();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (groupPosition == 0) {// 表头
			return testPlan.getArrTitle();
		} else {
			return testPlan.getArrItem().get(groupPosition - 1);
		}
	}

	@Override
	public int getGroupCount() {
		// For example, 5 items give 6 groups.
		return itemCount + 1;// 1是表头
	}

	@Override
	public int getGroupTypeCount() {
		// The header row and the item rows are reported as separate view types, so recycling never
		// mixes them.
		return 2;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return groupPosition == 0 ? 0 : 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TestPlanViewHolder holder;
		View view;
		// The holder only saves a findViewById lookup; every cell below is inflated fresh on each
		// call.
		if (convertView == null) {
			holder = new TestPlanViewHolder();
			view = inflater.inflate(R.layout.layout_multipage_list_item, null);
			holder.container = (LinearLayout) view.findViewById(R.id.container);
			view.setTag(holder);
		} else {
			holder = (TestPlanViewHolder) convertView.getTag();
			view = convertView;
		}
		holder.container.removeAllViews();
		// One cell per title, so each item row must have at least titleCount entries.
		for (int i = 0; i < titleCount; i++) {
			// 按比例计算每列宽度
			int width = totalWidth * testPlan.getArrTitleScale().get(i) / 100;

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);

			View v = inflater.inflate(R.layout.list_item_with_indicator, null);
			v.setBackgroundResource(R.drawable.selector_mine_bg);
			ImageView iv = (ImageView) v.findViewById(R.id.indicator);
			TextView id = (TextView) v.findViewById(R.id.id);

			id.setTextColor(context.getResources().getColor(R.color.black));// 设置字体为黑色
			// On the header, the indicator is GONE and the whole row gets the title background.
			if (groupPosition == 0) {// 表头
				view.setBackgroundResource(R.drawable.upgrade_form_title);
				iv.setVisibility(View.GONE);
				id.setText(testPlan.getArrTitle().get(i));
			} else {
				if (i == 0) {// 第一列显示可展开伸缩图标
					// INVISIBLE rather than GONE keeps the icon space, so first-column text lines
					// up between rows that can expand and rows that cannot.
					if (testPlan.getArrItemSys().get(groupPosition - 1).size() != 0) {
						iv.setVisibility(View.VISIBLE);
						if (isExpanded) {
							iv.setImageDrawable(context.getResources().getDrawable(R.drawable.notexpandable));
						} else {
							iv.setImageDrawable(context.getResources().getDrawable(R.drawable.expandable));
						}
						((LinearLayout) iv.getParent()).setOnClickListener(new GroupToggleListener(this, isExpanded, parent, groupPosition));
					} else {
						iv.setVisibility(View.INVISIBLE);
					}
				} else {
					iv.setVisibility(View.GONE);
				}
				id.setText(testPlan.getArrItem().get(groupPosition - 1).get(i));
			}

			holder.container.addView(v, lp);
		}

		// 当前选中行高亮显示
		if (selectedPosition == groupPosition) {
			// Because the cells were just created, unselected rows need no reset of their
			// activated state.
			int cCount = titleCount;
			for (int i = 0; i < cCount; i++) {
				holder.container.getChildAt(i).setActivated(true);
			}
		}
		return view;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (groupPosition == 0)
			return null;
		else
			return testPlan.getArrItemSys().get(groupPosition - 1);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A new nested list is built on every call and convertView is ignored; only item groups
		// reach this method, since the header has no children.
		NestedExpandableListView list = new NestedExpandableListView(context);
		list.setGroupIndicator(null);
		list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		list.setAdapter(new ChildItemAdapter(context, (ArrayList<ArrayList<String>>) testPlan.getArrItemSys().get(groupPosition - 1)));

		// Each group of the nested list is expanded so that the entire system list shows without
		// further taps.
		for (int i = 0; i < testPlan.getArrItemSys().get(groupPosition - 1).size(); i++) {
			list.expandGroup(i);
		}
		return list;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns at most one child, which is the nested list, and returns none for the header or
		// an empty system list.
		if (groupPosition == 0 || testPlan.getArrItemSys().get(groupPosition - 1).size() == 0) {
			return 0;
		} else {
			return 1;
		}
	}
}

package com.renvenix.x431pro.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicMultiPageTreeBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the view of a component group: its tree of nodes, one row a node, children indented
 * under their parent while it is expanded. A node with children opens or closes on a click; any
 * other node becomes the group's current node.
 */
public final class MultiPageGroupBuilder {
	private static final int INDENT_DP = 16;

	public View rootView;
	private Context context;
	private BasicPageCompBean bean;

	public void init(Context context, BasicPageCompBean bean) {
		this.context = context;
		this.bean = bean;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		rootView = layout;
	}

	/**
	 * Fills the root view with the rows of the nodes under the root (serial number 0).
	 */
	public void build() {
		LinearLayout layout = (LinearLayout) rootView;
		layout.removeAllViews();
		addChildren(layout, 0, 0);
	}

	/**
	 * Builds the rows again, after a node was opened or closed.
	 */
	public void refresh() {
		build();
	}

	private void addChildren(LinearLayout layout, int fatherSn, int depth) {
		ArrayList<Integer> children = bean.getMapFather2Child().get(fatherSn);
		if (children == null) {
			return;
		}
		HashMap<Integer, BasicMultiPageTreeBean> nodes = bean.getMapTreeNode();
		for (Integer sn : children) {
			BasicMultiPageTreeBean node = nodes.get(sn);
			if (node == null) {
				continue;
			}
			boolean hasChildren = (BasicMultiPageTreeBean.STDD_CTREE_CHLD & node.getNodeAttribute()) >> 3 == 1;
			TextView row = new TextView(context);
			String mark = hasChildren ? (node.isIfExpand() ? "- " : "+ ") : "";
			row.setText(mark + (node.getTitle() == null ? "" : node.getTitle()));
			int pad = (int) ActivityNavigator.dpToPx(8.0f, context);
			row.setPadding(pad + depth * (int) ActivityNavigator.dpToPx(INDENT_DP, context), pad, pad, pad);
			if (!hasChildren && bean.getCurrNodeSn() == sn) {
				row.setBackgroundColor(Color.rgb(0xcc, 0xe8, 0xd4));
			}
			if (hasChildren) {
				row.setOnClickListener(new TreeNodeClickListener(this, nodes, sn));
			} else {
				row.setOnClickListener(new NodeSelectClickListener(this, bean, sn));
			}
			layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			if (hasChildren && node.isIfExpand()) {
				addChildren(layout, sn, depth + 1);
			}
		}
	}
}

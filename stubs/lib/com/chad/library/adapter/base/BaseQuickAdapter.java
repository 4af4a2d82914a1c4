// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) (not served by any registry).
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper (BRVAH, not served by any registry): a list adapter
 * that inflates one row layout per item and lets the subclass fill it in {@link #convert}. An
 * optional header row sits above the items.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_HEADER = 1;

	/**
	 * The context of the list, known once the first row is created. Public here, as the app's
	 * row listeners read it from outside the adapter's package.
	 */
	public Context mContext;

	private final int layoutResId;
	private List<T> data;
	private LinearLayout headerLayout;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.layoutResId = layoutResId;
		this.data = data == null ? new ArrayList<T>() : data;
	}

	/**
	 * Fills the row of one item.
	 */
	protected abstract void convert(K helper, T item);

	public List<T> getData() {
		return data;
	}

	/**
	 * Replaces the items; null leaves the list empty.
	 */
	public void setNewData(List<T> newData) {
		data = newData == null ? new ArrayList<T>() : newData;
		notifyDataSetChanged();
	}

	/**
	 * Adds a view to the header row above the items.
	 */
	public void addHeaderView(View header) {
		if (headerLayout == null) {
			headerLayout = new LinearLayout(header.getContext());
			headerLayout.setOrientation(LinearLayout.VERTICAL);
			headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		ViewParent parent = header.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(header);
		}
		headerLayout.addView(header);
		notifyDataSetChanged();
	}

	private int getHeaderCount() {
		return headerLayout == null ? 0 : 1;
	}

	@Override
	public int getItemCount() {
		return getHeaderCount() + data.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position < getHeaderCount() ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	@SuppressWarnings("unchecked")
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		if (viewType == TYPE_HEADER) {
			ViewParent oldParent = headerLayout.getParent();
			if (oldParent instanceof ViewGroup) {
				((ViewGroup) oldParent).removeView(headerLayout);
			}
			return (K) new BaseViewHolder(headerLayout);
		}
		View row = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
		return (K) new BaseViewHolder(row);
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		if (getItemViewType(position) == TYPE_ITEM) {
			convert(holder, data.get(position - getHeaderCount()));
		}
	}
}

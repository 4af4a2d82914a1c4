/*
 * Shows the cities of one province, sorted by the first letter of each name's pinyin, and updates
 * the user's area with the city they tap. onActivityCreated reads the nation and province codes
 * from the bundle, wires the list, search box and side bar, and starts the list request. onSuccess
 * turns the returned items into sort models, sorts them and sets the adapter. A tap maps the row's
 * name back to its item, stores that city code and sends the update request, whose success
 * finishes the activity. SearchTextWatcher and SideBarListener read this fragment's sortedAreas,
 * adapter, parser and comparator fields.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.AreaAdapter;
import com.renvenix.x431pro.module.area.action.AreaRepository;
import com.renvenix.x431pro.module.area.model.AreaItem;
import com.renvenix.x431pro.module.area.model.AreaListResponse;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;
import com.renvenix.x431pro.widget.sortlistview.PinyinComparator;
import com.renvenix.x431pro.widget.sortlistview.SideBar;
import com.renvenix.x431pro.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String nationCode, provinceCode, cityCode;
	/**
	 * doInBackground, onSuccess and onFailure switch on these two codes to tell the list request
	 * from the update request.
	 */
	private final int areaListRequest = 2110;
	private final int areaSelectRequest = 2111;

	private TextView completeButton;
	AreaAdapter adapter;
	ListView areaListView;
	private AreaRepository areaService;
	private SideBar sideBar;
	/**
	 * 汉字转换成拼音的类
	 */
	CharacterParser characterParser;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	PinyinComparator pinyinComparator;

	/**
	 * Reads the adapter only when a letter is touched, so touches do nothing until the list has
	 * loaded.
	 */
	private SideBar.OnTouchingLetterChangedListener sideBarListener = new SideBarListener(this);
	private TextView returnButton;
	private ClearEditText searchEdit;
	@Override
	public Object doInBackground(int requestCode) throws HttpRequestException {
		// Codes other than the two below fall through to the base class.
		switch (requestCode) {
			case areaListRequest:
				// provinceCode stays null when the fragment was given no bundle.
				return areaService.getCityList(LocaleUtils.getLanguage(), provinceCode);
			case areaSelectRequest:
				// cityCode is the value onItemClick stored just before issuing this request.
				return areaService.updateArea(nationCode, provinceCode, cityCode);
		}

		return super.doInBackground(requestCode);
	}

	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> toSortModels(List<String> values) {
		// Names whose pinyin is null or empty are dropped, so the result can be shorter than
		// values.
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < values.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.name = values.get(i);
			// 汉字转换成拼音
			String pinyin = characterParser.toPinyin(values.get(i));
			if (pinyin != null && !"".equals(pinyin)) {
				// Only the first pinyin character picks the section: pinyin "beijing" gives "B",
				// and one starting with a digit gives "#".
				String sortString = pinyin.substring(0, 1).toUpperCase(); // 首字母
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.sortLetters = sortString.toUpperCase();
				} else {
					sortModel.sortLetters = "#";
				}
				mSortList.add(sortModel);
			}

		}
		return mSortList;
	}

	private ArrayList<AreaItem> areaItems;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		areaService = new AreaRepository(mContext);
		Bundle bundle = getBundle();
		if (bundle != null) {
			nationCode = (String) bundle.get("ncode");
			provinceCode = (String) bundle.get("pcode");
		}
		// On single-layout devices, the title is set and the activity's rl_title view is hidden.
		if (!getResources().getBoolean(R.bool.is_multi_layout)) {
			setTitle(R.string.mine_tv_city);
			getActivity().findViewById(R.id.rl_title).setVisibility(View.GONE);
		}
		setLeftImage(mContext.getResources().getDrawable(R.drawable.select_btn_menu));
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		areaListView = (ListView) getActivity().findViewById(R.id.lv_area);
		areaListView.setOnItemClickListener(this);
		searchEdit = (ClearEditText) getActivity().findViewById(R.id.edit_search);
		searchEdit.addTextChangedListener(searchWatcher);
		sideBar = (SideBar) getActivity().findViewById(R.id.sidebar);
		sideBar.setOnTouchingLetterChangedListener(sideBarListener);
		// Without a network, neither the dialog nor the request starts here; onResume requests
		// again while areaItems is still empty.
		if (ClickFilter.isNetworkAvailable(mContext)) {
			LoadingDialog.show(mContext);
			request(areaListRequest);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Clearing the text makes the search watcher restore the full sorted list.
			case com.renvenix.general.lib.R.id.btn_cancel:
				ClickFilter.hideSoftInput(getActivity());
				searchEdit.setText("");
				break;
			case R.id.tv_return_page:
				getFragmentManager().popBackStack();
				break;
			default:
				break;

		}

	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.mine_arealist, container, false);
		completeButton = (TextView) view.findViewById(R.id.tv_complete);
		completeButton.setOnClickListener(this);
		returnButton = (TextView) view.findViewById(R.id.tv_return_page);
		returnButton.setOnClickListener(this);
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the watcher so typing no longer reaches this fragment after its view is gone.
		if (searchEdit != null && searchWatcher != null) {
			searchEdit.removeTextChangedListener(searchWatcher);
		}
	}

	private TextWatcher searchWatcher = new SearchTextWatcher(this);

	List<SortModel> sortedAreas;

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
		// Both requests only close the loading dialog on failure, so the list shown stays
		// unchanged.
		switch (requestCode) {
			case areaListRequest:
				LoadingDialog.dismiss(mContext);
				break;
			case areaSelectRequest:
				LoadingDialog.dismiss(mContext);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.lv_area:
				if (!ClickFilter.isNetworkAvailable(mContext)) {
					return;
				}
				// The tapped row holds only a display name, so the code is found by comparing that
				// name with each loaded item.
				String text = ((TextView) view.findViewById(R.id.tv_area_name)).getText().toString();
				for (AreaItem tmp : areaItems) {
					if (tmp.getDisplay().equals(text)) {
						cityCode = tmp.getCcode();
						LoadingDialog.show(mContext);
						request(areaSelectRequest);
					}
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers the case where no items have loaded yet, for example when onActivityCreated
		// skipped the request because there was no network.
		if (StringUtils.isEmpty(areaItems)) {
			request(areaListRequest);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		switch (requestCode) {
			case areaListRequest:
				LoadingDialog.dismiss(mContext);
				if (null != result) {
					AreaListResponse response = (AreaListResponse) result;
					// A response with a failure code leaves the list and adapter as they were.
					if (isSuccess(response.getCode())) {
						// Kept so that onItemClick can map a tapped name back to its city code.
						areaItems = (ArrayList<AreaItem>) response.getData();
						List<String> valus = new ArrayList<String>();
						if (areaItems != null) {
							for (int i = 0; i < areaItems.size(); i++) {
								valus.add(areaItems.get(i).getDisplay());
							}
						}
						// 根据a-z进行排序源数据
						sortedAreas = toSortModels(valus);
						Collections.sort(sortedAreas, pinyinComparator);
						adapter = new AreaAdapter(mContext, sortedAreas);
						areaListView.setAdapter(adapter);
					}
				}
				break;
			case areaSelectRequest:
				LoadingDialog.dismiss(mContext);
				// The update response is not inspected; any success callback closes the host
				// activity.
				getActivity().finish();
				break;
		}
	}

}

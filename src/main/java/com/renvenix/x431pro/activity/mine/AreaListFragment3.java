/*
 * Shows the provinces of one country as a pinyin-sorted list with a letter side bar and a search
 * box, and opens the next area level when a row is tapped. The country code arrives in the
 * fragment bundle as ncode. onActivityCreated wires the views and starts request 2108,
 * doInBackground fetches the province list off the UI thread, and onSuccess turns the display
 * names into SortModel rows behind a new AreaAdapter. AreaSideBarListener and SearchTextWatcher3
 * read the package-private list fields to jump to a letter or filter rows, and both null-check
 * them before use.
 */
package com.renvenix.x431pro.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.AreaAdapter;
import com.renvenix.x431pro.module.area.action.AreaRepository;
import com.renvenix.x431pro.module.area.model.AreaItem;
import com.renvenix.x431pro.module.area.model.AreaListResponse2;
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

@SuppressLint("DefaultLocale")
public class AreaListFragment3 extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Sorted rows behind the adapter; null until the first successful response, which
     * SearchTextWatcher3 checks before filtering.
     */
    List<SortModel> sortedModels;
    PinyinComparator pinyinComparator;
    CharacterParser characterParser;

    /**
     * Package-private so AreaSideBarListener can scroll the list and SearchTextWatcher3 can push
     * filtered rows to the adapter.
     */
    ListView areaListView;
	AreaAdapter adapter;
	private ClearEditText searchEditText;

	/**
	 * Raw response items, kept because rows hold only display text; onItemClick maps a tapped name
	 * back to its province code through this list.
	 */
	private ArrayList<AreaItem> areaItems;

	private String countryCode;
	private String provinceCode;

	/**
	 * Request id shared by request, doInBackground, onSuccess and onFailure; other ids fall
	 * through to the base class.
	 */
	private final int requestCode = 2108;

	private TextView completeButton;
	private TextView returnButton;
	private AreaRepository areaRepository;
	private SideBar sideBar;

	@Override
	public Object doInBackground(int id) throws HttpRequestException {
		if (id != requestCode) {
			return super.doInBackground(id);
		}
		// Runs off the UI thread; the returned object reaches onSuccess, which casts it to
		// AreaListResponse2.
		return areaRepository.getProvinceList(LocaleUtils.getLanguage(), countryCode);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		areaRepository = new AreaRepository(mContext);
		// Without a bundle, countryCode stays null and is still passed to the repository.
		Bundle bundle = getBundle();
		if (bundle != null) {
			countryCode = (String) bundle.get("ncode");
		}

		if (!getResources().getBoolean(R.bool.is_multi_layout)) {
			setTitle(R.string.mine_tv_province);
			getActivity().findViewById(R.id.rl_title)
					.setVisibility(View.GONE);
		}
		setLeftImage(mContext.getResources().getDrawable(
				R.drawable.select_btn_menu));
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        areaListView = (ListView) getActivity().findViewById(R.id.lv_area);
        areaListView.setOnItemClickListener(this);
		searchEditText = (ClearEditText) getActivity().findViewById(R.id.edit_search);
		searchEditText.addTextChangedListener(searchWatcher);
        sideBar = (SideBar) getActivity().findViewById(R.id.sidebar);
        sideBar.setOnTouchingLetterChangedListener(letterListener);
        // Fetches only when a network is available; the loading dialog shown here is dismissed in
        // onSuccess or onFailure for the same request id.
        if (ClickFilter.isNetworkAvailable(mContext)) {
			LoadingDialog.show(mContext);
            request(requestCode);
        }
	}

	@Override
	public void onClick(View cView) {
        int cid = cView.getId();
		if (cid == com.renvenix.general.lib.R.id.btn_cancel) {
			ClickFilter.hideSoftInput(getActivity());
			// Clearing the text makes SearchTextWatcher3 see an empty filter and restore the full
			// sorted list.
			searchEditText.setText("");
		}else if (cid == R.id.tv_return_page) {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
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
		// Detaches the watcher so text changes after the view is gone no longer reach this
		// fragment.
		if(searchEditText != null && searchWatcher != null){
			searchEditText.removeTextChangedListener(searchWatcher);
		}
	}

	@Override
	public void onFailure(int what, int statusCode, Object obj) {
		super.onFailure(what, statusCode, obj);
		if (what == requestCode) {
			LoadingDialog.dismiss(mContext);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (arg0.getId() == R.id.lv_area) {
			// Rows carry only names, so the tapped row's text is compared with each AreaItem
			// display string to find its pcode; the next AreaListFragment receives both ncode and
			// pcode.
			String areaName = ((TextView) arg1.findViewById(R.id.tv_area_name))
					.getText().toString();
			for (AreaItem areaItem : areaItems) {
				if (areaItem.getDisplay().equals(areaName)) {
					provinceCode = areaItem.getPcode();
					Bundle bundle = new Bundle();
					bundle.putString("ncode", countryCode);
					bundle.putString("pcode", provinceCode);
					replaceFragment(AreaListFragment.class.getName(), bundle);
				}
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests again on return while StringUtils.isEmpty reports no items, for example after a
		// failed first request; unlike onActivityCreated, it shows no loading dialog and skips the
		// network check.
		if (StringUtils.isEmpty(areaItems)) {
			request(requestCode);
		}
	}

	@Override
	public void onSuccess(int what, Object obj) {
		super.onSuccess(what, obj);
		if (what == requestCode) {
			LoadingDialog.dismiss(mContext);
			if (obj != null) {
				AreaListResponse2 response = (AreaListResponse2) obj;
				if (isSuccess(response.getCode())) {
					// Each success replaces the items, rows and adapter, so later searches and
					// letter jumps use the new data.
					areaItems = (ArrayList<AreaItem>) response.getData();
                    //set data
                    List<AreaItem> SourceDateList = areaItems;
                    List<String> models = new ArrayList<String>();
                    if (SourceDateList != null) {
                        for (int i = 0; i < SourceDateList.size(); i++) {
                            models.add(SourceDateList.get(i).getDisplay());
                        }
                    }

					// Display names become SortModel rows, which pinyinComparator then orders in
					// place before the adapter is built.
					sortedModels = buildSortModels(models);
					Collections.sort((List<SortModel>) sortedModels, pinyinComparator);

					adapter = new AreaAdapter(mContext, sortedModels);
					areaListView.setAdapter(adapter);
				}
			}
		}
	}

	/**
	 * Created with the instance, so both listeners exist before onActivityCreated registers them.
	 */
	private SideBar.OnTouchingLetterChangedListener letterListener = new AreaSideBarListener(this);
	private TextWatcher searchWatcher = new SearchTextWatcher3(this);

	@SuppressLint("DefaultLocale")
	private List<SortModel> buildSortModels(List<String> models) {
		List<SortModel> datas = new ArrayList<SortModel>();
		for (int i = 0; i < models.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.name = models.get(i);
			String pinyin = characterParser.toPinyin(models.get(i));
			if (pinyin == null || "".equals(pinyin)) {
				continue;
			}
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				sortModel.sortLetters = sortString.toUpperCase();
			} else {
				sortModel.sortLetters = "#";
			}
			datas.add(sortModel);
		}
		return datas;
	}
}

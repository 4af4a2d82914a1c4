/*
 * Shows a searchable, letter-indexed list of areas loaded from the server, and saves the area the
 * user taps as the user's area. onActivityCreated wires the views and listeners and, when the
 * network is up, shows a loading dialog and requests the list with action 2106. onSuccess then
 * fills areaList, turns the display names into SortModels keyed by their first pinyin letter,
 * sorts them and hands them to a new AreaAdapter. SearchTextWatcher2 and SideBarLetterListener
 * read this fragment's package-private fields, and adapter and sortModels stay null until the list
 * has loaded. Tapping a row either opens AreaListFragment3 or sends action 2107, and a successful
 * 2107 finishes the activity.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.AreaAdapter;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.personal.action.AreaRepository;
import com.renvenix.x431pro.module.personal.model.AreaInfo;
import com.renvenix.x431pro.module.personal.model.AreaListResponse;
import com.renvenix.x431pro.utils.ActivityNavigator;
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

public class AreaListFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Left package-private so that SideBarLetterListener can scroll it.
     */
    ListView listView;
    /**
     * ListView对应的数据
     */
    List<SortModel> sortModels;
    private ClearEditText searchEdit;
    private SideBar sideBar;
    PinyinComparator comparator;
    CharacterParser characterParser;
    AreaAdapter adapter;
    private TextView completeView;
    private TextView returnView;

    /**
     * Holds the raw AreaInfo entries from the last successful 2106 response. onItemClick maps a
     * tapped name back through it, and onResume requests the list again while it is empty.
     */
    private ArrayList<AreaInfo> areaList = new ArrayList<AreaInfo>();
    private AreaRepository areaService;
    /**
     * These codes are set in onItemClick before request(2107), and doInBackground reads them when
     * it sends the update.
     */
    private String ncode;
    private String provinceCode;
    private String cityCode;

    /**
     * Created once per fragment instance, so onDestroyView removes the same instance that
     * onActivityCreated added.
     */
    private TextWatcher searchWatcher = new SearchTextWatcher2(this);

    private SideBar.OnTouchingLetterChangedListener letterChangedListener =
            new SideBarLetterListener(this);

    /**
     * Builds one SortModel per value, holding the name and a section letter. A value whose pinyin
     * is "beijing" gets "B", and a pinyin starting with a digit gets "#". Values whose pinyin is
     * null or empty are dropped, so the result can be shorter than the input. The input order is
     * kept, and the caller sorts the result.
     */
    private List<SortModel> buildSortModels(List<String> values) {
        List<SortModel> sortModels = new ArrayList<SortModel>();
        // loop的主要工作就是转拼音，然后判断字符是否为字母,最后装入Sortmodel对象里面
        for (int i = 0; i < values.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.name = values.get(i);
            String pinyin = characterParser.toPinyin(values.get(i));
            if (pinyin != null && !"".equals(pinyin)) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortModel.sortLetters = sortString.toUpperCase();
                } else {
                    sortModel.sortLetters = "#";
                }
                sortModels.add(sortModel);
            }
        }
        return sortModels;
    }

    // Shows the entries whose name contains the text or whose pinyin starts with it
    static void filterData(AreaListFragment2 fragment, String filterStr) {
        if (fragment.sortModels != null) {
            List<SortModel> arrayList = new ArrayList<SortModel>();
            // With no filter text, the full list itself is reused, so the sort below reorders
            // sortModels in place.
            if (TextUtils.isEmpty(filterStr)) {
                arrayList = fragment.sortModels;
            } else {
                arrayList.clear();
                for (SortModel sortModel : fragment.sortModels) {
                    String name = sortModel.name;
                    // filterStr arrives lowercased from SearchTextWatcher2. The name test is a
                    // plain substring match, and the pinyin test is a lowercase prefix match:
                    // "bei" matches a name whose pinyin is "beijing".
                    if (name.indexOf(filterStr.toString()) != -1 || fragment.characterParser.toPinyin(name).toLowerCase().startsWith(filterStr.toString())) {
                        arrayList.add(sortModel);
                    }
                }
            }
            // When nothing matches, sorting is skipped, but the adapter still receives the empty
            // list, so the visible list clears.
            if (arrayList != null && arrayList.size() > 0) {
                Collections.sort(arrayList, fragment.comparator);
            }
            // Before the list has loaded there is no adapter, so typing has no visible effect.
            if (fragment.adapter != null) {
                fragment.adapter.updateList(arrayList);
            }
        }
    }

    @Override
    public Object doInBackground(int actionId) throws HttpRequestException {
        switch (actionId) {
            case 2106:
                return areaService.getCountryList(com.renvenix.framework.utils.locale.LocaleUtils.getLanguage());
            case 2107:
                return areaService.updateUserArea(ncode, provinceCode, cityCode);
        }
        return super.doInBackground(actionId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before any request, because doInBackground uses it.
        areaService = new AreaRepository(mContext);

        // On layouts where is_multi_layout is false, the title is set and the activity's rl_title
        // bar is hidden.
        if (!getResources().getBoolean(R.bool.is_multi_layout)) {
            setTitle(R.string.mine_tv_country);
            getActivity().findViewById(R.id.rl_title).setVisibility(View.GONE);
        }
        setLeftImage(mContext.getResources().getDrawable(R.drawable.select_btn_menu));

        characterParser = CharacterParser.getInstance();
        comparator = new PinyinComparator();

        // These views are looked up through the activity's window, which includes this fragment's
        // inflated layout by this point.
        listView = (ListView) getActivity().findViewById(R.id.lv_area);
        listView.setOnItemClickListener(this);
        searchEdit = (ClearEditText) getActivity().findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(searchWatcher);
        sideBar = (SideBar) getActivity().findViewById(R.id.sidebar);
        sideBar.setOnTouchingLetterChangedListener(letterChangedListener);
        // Without a network, no dialog is shown and no request is made here. onResume still
        // requests the list while areaList is empty.
        if (ClickFilter.isNetworkAvailable(mContext)) {
            LoadingDialog.show(mContext);
            request(2106);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel hides the keyboard and clears the search text. Through the watcher, this restores
        // the full list.
        if (id == com.renvenix.general.lib.R.id.btn_cancel) {
            ClickFilter.hideSoftInput(getActivity());
            searchEdit.setText("");
        } else if (id == R.id.tv_return_page) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_arealist, container, false);
        completeView = (TextView) rootView.findViewById(R.id.tv_complete);
        completeView.setOnClickListener(this);
        returnView = (TextView) rootView.findViewById(R.id.tv_return_page);
        returnView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the watcher stops the edit field from calling filterData on this fragment after
        // its view is gone.
        if (searchEdit != null && searchWatcher != null) {
            searchEdit.removeTextChangedListener(searchWatcher);
        }
    }

    @Override
    public void onFailure(int actionId, int resultCode, Object result) {
        super.onFailure(actionId, resultCode, result);
        switch (actionId) {
            // A failed list load only needs the loading dialog dismissed.
            case 2106:
                LoadingDialog.dismiss(mContext);
                break;
            case 2107:
                break;
            default:
                super.onFailure(actionId, resultCode, result);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is matched to an AreaInfo by its displayed name rather than by position,
        // because the adapter shows a sorted and filtered list whose positions differ from
        // areaList.
        TextView area_name = (TextView) view.findViewById(R.id.tv_area_name);
        String areaName = area_name.getText().toString();

        for (AreaInfo areaInfo : areaList) {
            if (areaInfo.getDisplay().equals(areaName)) {
                ncode = areaInfo.getNcode();
                // For ncode "143", AreaListFragment3 opens with that ncode. Any other code is
                // saved directly, with province and city set to "0".
                if (ncode.equals("143")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ncode", ncode);
                    replaceFragment(AreaListFragment3.class.getName(), bundle);
                } else {
                    provinceCode = "0";
                    cityCode = "0";
                    // Without a network the scan stops. Otherwise it goes on, so any later entry
                    // with the same display name is handled as well.
                    if (ClickFilter.isNetworkAvailable(mContext)) {
                            request(2107);
                    } else {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the list again whenever areaList is empty, for example after a failed load or a
        // start without a network.
        if (StringUtils.isEmpty(areaList)) {
            request(2106);
        }
        MineStateHolder.getInstance().notifyListener(5);
    }

    @Override
    public void onSuccess(int actionId, Object result) {

        switch (actionId) {
            case 2106:
                LoadingDialog.dismiss(mContext);
                if (null != result) {
                    AreaListResponse response = (AreaListResponse) result;
                    if (isSuccess(response.getCode())) {
                        ArrayList<AreaInfo> areaList = (ArrayList<AreaInfo>) response.getData();
                        ActivityNavigator.resetCache();
                        // Clearing before addAll keeps a repeated load from duplicating entries.
                        this.areaList.clear();
                        this.areaList.addAll(areaList);
                        List<String> areaNames = new ArrayList<String>();
                        if (this.areaList != null) {
                            for (int i = 0; i < this.areaList.size(); i++) {
                                areaNames.add(this.areaList.get(i).getDisplay());
                            }
                        }
                        sortModels = buildSortModels(areaNames);
                        Collections.sort(sortModels, comparator);
                        // A new adapter is made on each load. filterData and SideBarLetterListener
                        // pick it up through the field.
                        adapter = new AreaAdapter(mContext, sortModels);
                        listView.setAdapter(adapter);

                    }
                }
                break;
            case 2107:
                LoadingDialog.dismiss(mContext);
                if (null != result) {
                    BaseResponse response = (BaseResponse) result;
                    if (isSuccess(response.getCode())) {
                        // A successful area update closes the hosting activity.
                        getActivity().finish();
                    }
                }
                break;
            default:
                super.onSuccess(actionId, result);
        }
    }

}

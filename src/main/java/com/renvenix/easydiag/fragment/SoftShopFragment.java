/*
 * Shows the car software list for the device serial number, narrowed by a region tab and a search
 * box, with a letter index bar for fast scrolling. requestData shows a loading dialog and asks the
 * shared SoftDownloadManager for all car icons through carCallback. filterByRegion reads carList
 * for the selected region, and applySearch puts either that list or the adapter's Filter result on
 * screen. Text changes are debounced through handler, searchPending and searchRunnable. EventBus
 * status events only set needRefresh; refreshIfNeeded clears the search text and reloads.
 */
package com.renvenix.easydiag.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.easydiag.base.BaseFragment;
import com.renvenix.easydiag.model.StatusResult;
import com.renvenix.easydiag.search.SearchFilter;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.golo3.event.EventListener;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MarqueeScrollView;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Car software shop.
 */
public class SoftShopFragment extends BaseFragment {
    /**
     * Bound to the looper of the thread that constructs the fragment; SearchTextWatcher posts
     * searchRunnable on it with a one-second delay.
     */
    Handler handler = new Handler();
    /**
     * True from the first text change until the delayed search runs, and while it is true further
     * changes post nothing. Example: typing b, m, w within one second runs a single search, on
     * "bmw".
     */
    boolean searchPending = false;

    IndexFastScrollRecyclerView indexRecycler;
    CarIconAdapter carAdapter;
    /**
     * The full loaded list. filterByRegion derives each region's list from it, while the adapter
     * holds only the filtered rows.
     */
    List<CarIcon> carList;
    private ViewGroup headView;
    ClearEditText searchEdit;
    private MarqueeScrollView allTab;
    private MarqueeScrollView americanTab;
    private MarqueeScrollView asiaTab;
    private MarqueeScrollView europeTab;

    String serialNo;
    /**
     * Set to the shared instance in onActivityCreated. Before that it is null, and filterByRegion
     * then returns null.
     */
    SoftDownloadManager carManager;
    /**
     * Set by getEventCode, then consumed and cleared by refreshIfNeeded.
     */
    private boolean needRefresh;


    /**
     * Receiver for the "refresh_softshop_list" action, registered in onActivityCreated and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new SoftShopRefreshReceiver(this);

    /**
     * Stops a second onActivityCreated on the same instance from registering refreshReceiver
     * again.
     */
    private boolean receiverRegistered;

    /**
     * Selected tab: 0 all, 1 USA, 2 ASIA, 3 EUROPE, as mapped in filterByRegion and
     * updateRegionTabs.
     */
    private int region = 0;
    Runnable searchRunnable = new SearchDebounceRunnable(this);

    // Callback for car icon list
    private EventListener carCallback = new SoftShopDataCallback(this);

    /**
     * serialNo is read fresh on each load. getEventCode calls serialNo.equals, so a load must have
     * run before a 1001 event that carries a carSerialNo. Request id 1001 tags this load for the
     * manager.
     */
    final void requestData() {
        LoadingDialog.show(getActivity());
        serialNo = SettingsStore.getInstance(GDApplication.b()).getString("serialNo");
        int requestId = 1001;
        carManager.loadAllCarIcons(serialNo, requestId, carCallback);
        // The tab highlight is updated right away from region, without waiting for the data.
        updateRegionTabs();
    }

    /**
     * Returns null only while carManager is unset; otherwise it returns the list from
     * filterSoftListByRegion for the region's key. A region outside 0..3 gets the empty list
     * created below. Example: region 2 passes "ASIA".
     */
    final List<CarIcon> filterByRegion() {
        if (carManager == null) {
            return null;
        }
        List<CarIcon> list = new ArrayList<>();
        switch (this.region) {
            case 0:
                list = SoftDownloadManager.filterSoftListByRegion(carList, "ALL");
                break;
            case 1:
                list = SoftDownloadManager.filterSoftListByRegion(carList, "USA");
                break;
            case 2:
                list = SoftDownloadManager.filterSoftListByRegion(carList, "ASIA");
                break;
            case 3:
                list = SoftDownloadManager.filterSoftListByRegion(carList, "EUROPE");
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Non-empty text goes through the adapter's Filter, which getFilter builds from the current
     * region list, so a search only covers the selected region. A missing or empty search shows
     * the whole region list. Filter.filter does its work asynchronously, so results appear after
     * this method returns.
     */
    final void applySearch() {
        if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText().toString())) {
            if (indexRecycler.getAdapter() instanceof Filterable) {
                Filter filter = ((Filterable) indexRecycler.getAdapter()).getFilter();
                filter.filter(searchEdit.getText().toString());
            }
        } else {
            carAdapter.setNewData(filterByRegion());
        }
    }

    /**
     * Activates exactly one of the four tabs to match region; an out-of-range region leaves them
     * as they are.
     */
    private void updateRegionTabs() {
        switch (region) {
            case 0:
                allTab.setActivated(true);
                americanTab.setActivated(false);
                asiaTab.setActivated(false);
                europeTab.setActivated(false);
                break;
            case 1:
                allTab.setActivated(false);
                americanTab.setActivated(true);
                asiaTab.setActivated(false);
                europeTab.setActivated(false);
                break;
            case 2:
                allTab.setActivated(false);
                americanTab.setActivated(false);
                asiaTab.setActivated(true);
                europeTab.setActivated(false);
                break;
            case 3:
                allTab.setActivated(false);
                americanTab.setActivated(false);
                asiaTab.setActivated(false);
                europeTab.setActivated(true);
                break;
            default:
                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.soft_shop_main;
    }

    /**
     * requestData uses carManager and the tab views, so onActivityCreated must already have set
     * them when this runs.
     */
    @Override
    public final void initData(Bundle data) {
        super.initData(data);
        requestData();
    }

    /**
     * needRefresh is cleared before the reload so one flag gives one reload. Setting the text to
     * "" also fires SearchTextWatcher, which schedules a search one second later; that search then
     * shows the full region list.
     */
    @Override
    public final void refreshIfNeeded() {
        super.refreshIfNeeded();
        if (needRefresh) {
            needRefresh = false;
            if (searchEdit != null) {
                searchEdit.setText("");
            }
            requestData();
        }
    }

    /**
     * Events only mark the list stale, and the reload waits for refreshIfNeeded. Code 1003 always
     * marks it. Code 1001 marks it only when the stored carSerialNo differs from the serialNo of
     * the last load. Example: serialNo "A" with carSerialNo "B" marks a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventCode(StatusResult result) {
        switch (result.code) {
            case 1001: {
                SettingsStore set = SettingsStore.getInstance(GDApplication.b());
                String carSerialNo = set.getString("carSerialNo");
                // The same serial, or none, leaves a pending refresh as it is.
                if (!TextUtils.isEmpty(carSerialNo) && !serialNo.equals(carSerialNo)) {
                    needRefresh = true;
                }
                break;
            }
            case 1003:
                needRefresh = true;
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.soft_shop);
        carManager = SoftDownloadManager.instance;
        hideBackButton();
        ShopCarActionListener ca = new ShopCarActionListener(this, "");
        titleBar.setRightButtonListener(ca);
        // EventBus throws if a subscriber is registered twice, hence the check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        indexRecycler = (IndexFastScrollRecyclerView) findView(R.id.recyleview);
        indexRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        indexRecycler.setHasFixedSize(true);
        indexRecycler.setItemAnimator(new DefaultItemAnimator());
        indexRecycler.setIndexBarTextColor(R.color.home_title_text_color);
        indexRecycler.setIndexBarColor(R.color.soft_shop_index_bg_color);
        indexRecycler.setIndexBarCornerRadius(20);
        indexRecycler.setPreviewVisibility(false);
        carAdapter = new CarIconAdapter();
        headView = (ViewGroup) getLayoutInflater().inflate(R.layout.shop_head, null, false);
        searchEdit = (ClearEditText) findView(R.id.search);
        allTab = (MarqueeScrollView) findView(R.id.all);
        americanTab = (MarqueeScrollView) findView(R.id.american);
        asiaTab = (MarqueeScrollView) findView(R.id.asia);
        europeTab = (MarqueeScrollView) findView(R.id.europe);
        allTab.setOnClickListener(this);
        americanTab.setOnClickListener(this);
        asiaTab.setOnClickListener(this);
        europeTab.setOnClickListener(this);

        // The adapter is set before the text watcher is added, so any search the watcher schedules
        // finds a Filterable adapter.
        indexRecycler.setAdapter(carAdapter);
        // LengthFilter(20) cuts typed or pasted input off at 20 characters.
        searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        SearchTextWatcher wt = new SearchTextWatcher(this);
        searchEdit.addTextChangedListener(wt);
        searchEdit.setOnTouchListener(new SearchTouchListener(this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_softshop_list");
        if (!receiverRegistered) {
            context.registerReceiver(refreshReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.all:
                region = 0;
                updateRegionTabs();
                applySearch();
                break;
            case R.id.american:
                region = 1;
                updateRegionTabs();
                applySearch();
                break;
            case R.id.asia:
                region = 2;
                updateRegionTabs();
                applySearch();
                break;
            case R.id.europe:
                region = 3;
                updateRegionTabs();
                applySearch();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        context.unregisterReceiver(refreshReceiver);
    }

    /**
     * Adapter over CarIcon rows that also supplies the search Filter and the section data for the
     * index bar.
     */
    public class CarIconAdapter extends BaseQuickAdapter implements Filterable, SectionIndexer {
        private ArrayList<Integer> sectionPositions;

        /** The fragment the adapter lists for, as the row listeners reach it. */
        final SoftShopFragment outer = SoftShopFragment.this;

        public CarIconAdapter() {
            super(R.layout.car_icon_shop_item_e4, new ArrayList());
        }

        @Override
        public void convert(BaseViewHolder helper, Object object) {
            CarIcon item = (CarIcon) object;
            helper.getView(R.id.download).setSelected(true);

            // When dataPath equals "zh" ignoring case, the Chinese name is used, falling back to
            // chnAbbr if it is empty. Otherwise the English name is used, falling back to engAbbr.
            String result;
            if (dataPath.equalsIgnoreCase("zh")) {
                result = item.chineseName;
                if (TextUtils.isEmpty(result)) {
                    result = item.chnAbbr;
                }
            } else {
                result = item.englishName;
                if (TextUtils.isEmpty(result)) {
                    result = item.engAbbr;
                }
            }

            helper.setText(R.id.ezdiag_main_item_car_name, result);
            helper.setText(R.id.name, result);

            SoftItem softItem = SoftDownloadManager.instance.getSoftPackage(item);
            // Without a package, the label is still shown, followed by ": " and no date.
            helper.setText(R.id.free_time, getString(R.string.expire_date) + ": " + (softItem != null ? softItem.getFreeUseEndTime() : ""));
            if (null != softItem) {
                // A non-empty maxVersion wins over the package's version number. Example: an empty
                // maxVersion and a package "V10.10" give "V10.10 (" plus the formatted size and
                // ")".
                helper.setText(R.id.version_code, (StringUtils.isEmpty(item.maxVersion) ? softItem.getVersionNo() : item.maxVersion) +
                        " (" + ActivityNavigator.formatFileSize(softItem.getFileSize()) + ")");
            } else {
                helper.setText(R.id.version_code, "");
            }

            // Defaults before the purchase state is applied: progress text hidden and button
            // shown. The branches below override both.
            helper.setGone(R.id.progress_num, false);
            helper.setGone(R.id.download, true);
            // A row counts as bought only when purchaseFlag is exactly "1"; null or any other value
            // shows the purchase button.
            final boolean isBuy = null != item.purchaseFlag && item.purchaseFlag.equals("1");
            // For a bought row, an expired package shows Renew (state 4), and a null softItem
            // counts as not expired. Otherwise the button is hidden and the progress text reads
            // downloaded if the item is enabled, or bought if not. The progress bar ends INVISIBLE
            // in both cases.
            if (isBuy) {
                if (null != softItem && softItem.getExpired()) {
                    setButtonState(helper, 4);
                } else {
                    if (item.enabled) {
                        helper.setText(R.id.download, "");
                        helper.setGone(R.id.download, false);
                        helper.setGone(R.id.progress_num, true);
                        helper.setText(R.id.progress_num, R.string.upgrade_downloaded);
                        helper.setGone(R.id.progress_bar_h, false);
                        helper.getView(R.id.progress_bar_h).setVisibility(View.INVISIBLE);
                    } else {
                        helper.setText(R.id.download, "");
                        helper.setGone(R.id.download, false);
                        helper.setGone(R.id.progress_num, true);
                        helper.setText(R.id.progress_num, R.string.has_buy);
                        helper.setGone(R.id.progress_bar_h, false);
                        helper.getView(R.id.progress_bar_h).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                setButtonState(helper, 1);
            }
            // Rebuilt on each bind with this row's item and package; the package may be null.
            helper.setOnClickListener(R.id.download, new SoftShopItemClickListener(this, softItem, item));
        }

        /**
         * Sets the download button, the progress text and the progress bar for a numbered state.
         * In this adapter, convert passes only states 1 and 4. Numbers with no case change
         * nothing.
         */
        private static void setButtonState(BaseViewHolder helper, int type) {
            switch (type) {
                case 1:
                    helper.setText(R.id.download, R.string.purchase);
                    helper.setGone(R.id.download, true);
                    helper.setGone(R.id.progress_num, false);
                    helper.setText(R.id.progress_num, "");
                    helper.setGone(R.id.progress_bar_h, false);
                    helper.setBackgroundRes(R.id.download, R.drawable.orange_btn_e4);
                    break;
                case 2:
                    helper.setText(R.id.download, R.string.tab_menu_upgrade);
                    helper.setGone(R.id.download, true);
                    helper.setGone(R.id.progress_num, false);
                    helper.setText(R.id.progress_num, "");
                    helper.setGone(R.id.progress_bar_h, false);
                    helper.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                case 3:
                    helper.setText(R.id.download, R.string.upgrade_apk);
                    helper.setGone(R.id.download, true);
                    helper.setGone(R.id.progress_num, false);
                    helper.setText(R.id.progress_num, "");
                    helper.setGone(R.id.progress_bar_h, false);
                    helper.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                case 4:
                    helper.setText(R.id.download, R.string.renew);
                    helper.setGone(R.id.download, true);
                    helper.setGone(R.id.progress_num, false);
                    helper.setText(R.id.progress_num, "");
                    helper.setGone(R.id.progress_bar_h, false);
                    helper.setBackgroundRes(R.id.download, R.drawable.orange_btn_e4);
                    break;
                case 5:
                    helper.setText(R.id.download, "");
                    helper.setGone(R.id.download, false);
                    helper.setGone(R.id.progress_num, true);
                    helper.setText(R.id.progress_num, R.string.upgrade_downloaded);
                    helper.setGone(R.id.progress_bar_h, false);
                    helper.getView(R.id.progress_bar_h).setVisibility(View.INVISIBLE);
                    helper.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                case 6:
                    helper.setText(R.id.download, "");
                    helper.setGone(R.id.download, false);
                    helper.setGone(R.id.progress_num, true);
                    helper.setText(R.id.progress_num, "0");
                    helper.setGone(R.id.progress_bar_h, true);
                    helper.setProgress(R.id.progress_bar_h, 0, 100);
                    helper.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                default:
                    break;
            }

        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call from the region list at that moment, so a region
            // change is picked up by the next search.
            Filter filter = new SearchFilter(mContext, filterByRegion(), this);
            return filter;
        }

        /**
         * Adds one section per distinct upper-cased sortKey, in list order, and records the
         * first position of each. Example: letters a,a,b,c give sections A,B,C at positions 0,2,3.
         */
        @Override
        public Object[] getSections() {
            List data = getData();
            int listSize = data.size();
            List<String> sections = new ArrayList<>(26);
            // Rebuilt on each call, so getPositionForSection depends on getSections having run for
            // the current data. A null sortKey becomes the section "NULL" through String.valueOf.
            sectionPositions = new ArrayList<>(26);
            for (int i = 0; i < listSize; i++) {
                String section = String.valueOf(((CarIcon) data.get(i)).sortKey).toUpperCase();
                if (!sections.contains(section)) {
                    sections.add(section);
                    sectionPositions.add(i);
                }
            }
            return sections.toArray(new String[0]);
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // sectionIndex must fall within the sections from the last getSections call; otherwise
            // the list lookup throws IndexOutOfBoundsException.
            return sectionPositions.get(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }
}

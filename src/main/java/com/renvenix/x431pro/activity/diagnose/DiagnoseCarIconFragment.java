/*
 * Shows the brand picker for diagnosis: one pager page for each available car icon type, with
 * tabs, a search box that filters every page, and item clicks that either broadcast a diagnosis
 * start or prompt a download. When a resume finds the refresh flag set, it also runs a chain of
 * network requests through doInBackground and onSuccess. The chain counts the software packages
 * that have a newer server version, first for the car connector serial and then, when one is set
 * and usable, for the heavy-duty serial. Each count is stored in SettingsStore and a change is
 * broadcast. The serials, language values and the softItems list are state shared by the whole
 * chain, so each step's onSuccess branch starts the next request. onActivityCreated registers a
 * broadcast receiver and a CarIconManager listener, which onDestroy and onDestroyView release.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.framework.utils.locale.LanguageCode;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconCallback;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconClickTask;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.page.CarIconPageFragment;
import com.renvenix.x431pro.activity.diagnose.page.RequestCallback;
import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;
import com.renvenix.x431pro.activity.shop.request.ShopStatisticsRequest;
import com.renvenix.x431pro.activity.version.ShopStatisticsResponse;
import com.renvenix.x431pro.common.AppConfig;
import com.renvenix.x431pro.common.CommonBase;
import com.renvenix.x431pro.module.soft.api.SoftListRemoteSource;
import com.renvenix.x431pro.module.upgrade.model.PublicSoftResponse;
import com.renvenix.x431pro.module.upgrade.model.PublicSoftVersionDetail;
import com.renvenix.x431pro.module.soft.model.SoftInfoResult;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.module.soft.model.SoftListResponse;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.VersionUtils;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.image.BitmapLoader;
import com.renvenix.golo3.thread.ThreadPoolManager;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.CustomDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses inherited members it does not declare here (mContext, tv_title, radioGroup_head, btnMore
 * and request()), and acts as the RequestCallback for its own request codes.
 */
public class DiagnoseCarIconFragment extends BaseFragment implements RequestCallback {
    Handler handler = new Handler();
    View contentView;
    CarIconPagerAdapter carIconPagerAdapter;
    /**
     * Serials cached from SettingsStore. onResume compares carSerialNo and heavydutySerialNo with
     * the stored values to detect a connector change; later code treats an empty value as no
     * connector of that kind.
     */
    String serialNo;
    String carSerialNo;
    String heavydutySerialNo;

    /**
     * Keyed by the same icon type as pageViews. filterCarIcons pairs a page fragment with its list
     * by that key and does nothing until both arrays are set.
     */
    SparseArray<List<CarIcon>> carIconLists;
    SparseArray<CarIconPageFragment> childFragments;
    MyViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * SparseArray keeps its keys ascending, so the pages and tabs run in key order among the types
     * present, e.g. 4, 16, 64. currentPageIndex turns a type into a position through indexOfKey.
     */
    public SparseArray<View> pageViews;


    private SoftListRemoteSource remoteSource;
    private String language;
    /**
     * Copy of serialNo taken at creation. It is the first argument of fetchSoftInfo when the car
     * serial is not the main one, and on every heavy-duty update request.
     */
    private String alternateSerial;
    private String versionId;
    /**
     * Request codes that doInBackground and onSuccess switch on; each must stay distinct, since
     * the value alone picks the branch.
     */
    private final int licensePlateRequest = 10016;// 缩放车牌图片
    private final int softListRequest = 2101;
    private final int softUpdateRequest = 2102;
    private final int publicVersionRequest = 2105;//得到公共版本软件包
    /**
     * Despite its name, this code queries the software list for heavydutySerialNo and opens the
     * heavy-duty half of the chain.
     */
    private final int carSoftListRequest = 2106;
    private final int heavydutyUpdateRequest = 2107;

    private final int heavydutyPublicVersionRequest = 2108;// 公共包管理

    private final int shopStatisticsRequest = 2200; // 获取商店级升级统计

    DatabaseManager databaseManager;

    private CommonBase commonBase = null;
    private CustomDialog customDialog = null;

    boolean ready = false;
    private List<SoftItem> softItems = new ArrayList<SoftItem>();
    int selectedPosition = 0;

    PopupWindow popupWindow;
    /**
     * Records whether the count badge was up at the last onPause.
     */
    boolean popupWasShowing = false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Compares the language saved at the last run with the current one. On a change the cached
        // software data is cleared and the new language saved; on a first run it is only saved.
        // E.g. stored "en" with current "de" clears the cache and stores "de".
        String currLanguage = SettingsStore.getInstance(mContext).get("currentLanguage");
        String langString = LanguageUtils.getLanguage(mContext);
        if (!TextUtils.isEmpty(currLanguage)) {
            if (!currLanguage.equals(langString)) {
                ActivityNavigator.clearSoftCache(mContext);
                needReload = false;
                SettingsStore.getInstance(mContext).put("currentLanguage", langString);
            }
        } else {
            SettingsStore.getInstance(mContext).put("currentLanguage", langString);
        }
        ActivityNavigator.resetCache();
        // Serials are read after the cache handling above, so they reflect the current settings.
        serialNo = SettingsStore.getInstance(mContext).get("serialNo");
        carSerialNo = SettingsStore.getInstance(mContext).get("carSerialNo");
        heavydutySerialNo = SettingsStore.getInstance(mContext).get("heavydutySerialNo");
        LogUtils.log(TAG, "carSerialNo=" + carSerialNo + ",heavydutySerialNo=" + heavydutySerialNo + ",currentSerial=" + serialNo);
        remoteSource = new SoftListRemoteSource(mContext.getApplicationContext());
        // The update counts ask in the app's language, else the default one, for the connectors
        // paired with the main one.
        language = LocaleUtils.getLocaleValue(LocaleUtils.getLanguage());
        // Holds the default language value; doInBackground passes it to Integer.parseInt for both
        // public-version requests, so it must be numeric.
        versionId = LocaleUtils.getLocaleValue(LanguageCode.defaultCode);
        alternateSerial = serialNo;
        databaseManager = DatabaseManager.getInstance(mContext);

        tabStrip.setOnPageChangeListener(pageChangeListener);

        // For each of the type keys 4, 8, 16, 32 and 64 that CarIconManager reports as available,
        // one page is inflated from the same layout and stored under that key.
        int availCarIcons = CarIconManager.getInstance(mContext).getAvailableCarIcons();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        SparseArray<View> views = new SparseArray<View>();
        if (CarIconManager.hasCarIcon(availCarIcons, 4)) {
            views.put(4,
                    inflater.inflate(R.layout.diagnose_viewpage, null));
        }
        if (CarIconManager.hasCarIcon(availCarIcons, 8)) {
            views.put(8,
                    inflater.inflate(R.layout.diagnose_viewpage, null));
        }

        if (CarIconManager.hasCarIcon(availCarIcons, 16)) {
            views.put(16,
                    inflater.inflate(R.layout.diagnose_viewpage, null));
        }

        if (CarIconManager.hasCarIcon(availCarIcons, 32)) {
            views.put(32,
                    inflater.inflate(R.layout.diagnose_viewpage, null));
        }

        if (CarIconManager.hasCarIcon(availCarIcons, 64)) {
            views.put(64,
                    inflater.inflate(R.layout.diagnose_viewpage, null));
        }
        // The adapter receives the finished map, so the pager, the tab strip and the first
        // highlight are set up only after every page exists.
        pageViews = views;
        carIconPagerAdapter = new CarIconPagerAdapter(pageViews, getActivity());
        viewPager.setAdapter(carIconPagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.highlightSelectedTab(0);

        // Opens on the page of the manager's current icon type, falling back to the type-4 page.
        int currentPosition = currentPageIndex();
        viewPager.setCurrentItem(currentPosition);

        // Cleared again in onDestroyView, so the singleton manager stops calling back into a
        // destroyed view.
        CarIconManager.getInstance(getActivity()).listener = carIconListener;

        //搜索
        try {
            // initSearch runs inside the try, so an exception there also skips the receiver
            // registration. The unregister in onDestroy swallows the IllegalArgumentException that
            // Android throws for a receiver that is not registered.
            initSearch();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("softs_updated");
            intentFilter.addAction("login");
            intentFilter.addAction("LoginActivityKeyBack");
            intentFilter.addAction("login_change_serialno");
            mContext.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // initSearch swaps in a fresh watcher and header text. A non-empty query is then
        // re-applied, though filterCarIcons returns early when it equals the stored keyword.
        super.onConfigurationChanged(newConfig);
        //横竖屏切换刷新
        initSearch();
        if (searchEdit != null) {
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                filterCarIcons(searchEdit.getText().toString());
            }
        }
    }
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diag_caricon_fragment, container, false);
        // 初始化ViewPager控件
        viewPager = (MyViewPager) view.findViewById(R.id.viewPager);
        // The tab strip starts hidden. The three click targets below share one listener, which
        // tells them apart.
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_caricon);
        ActivityNavigator.resetCache();
        tabStrip.setVisibility(View.GONE);
        //搜索
        searchEdit = (ClearEditText) view.findViewById(R.id.edit_search_cars);
        view.findViewById(R.id.img_vinscan_input).setOnClickListener(clickListener);
        view.findViewById(R.id.img_vinscan_obd).setOnClickListener(clickListener);
        view.findViewById(R.id.vinscan_list).setOnClickListener(clickListener);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(new TouchIgnoreListener(this));
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are ignored because the receiver may never have been registered.
        try {
            mContext.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        if (confirmDialog != null) {
            confirmDialog = null;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the shared header and search box that initSearch changed, and detaches the
        // watcher and focus listener that hold this fragment.
        tv_title.setVisibility(View.VISIBLE);
        radioGroup_head.setVisibility(View.GONE);


        if (searchEdit != null) {
            searchEdit.setVisibility(View.GONE);
            if (searchWatcher != null) {
                searchEdit.removeTextChangedListener(searchWatcher);
                searchWatcher = null;
            }
            searchEdit.setOnFocusChangeListener(null);
        }
        LoadingDialog.dismiss(mContext);
         CarIconManager.getInstance(mContext).listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        btnMore.setVisibility(View.GONE);
        // A serial counts as changed when it was set and is now empty, or when it no longer equals
        // the cached value. E.g. cached "A" with stored "B" clears the software cache and adopts
        // "B". equals is called on the new values, so the store is expected to return non-null
        // strings here.
        String newCarSerialNo = SettingsStore.getInstance(mContext).get("carSerialNo");
        String newHeavydutySerialNo = SettingsStore.getInstance(mContext).get("heavydutySerialNo");
        if ((!TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(newCarSerialNo))
                || !newCarSerialNo.equals(carSerialNo)
                || (!TextUtils.isEmpty(heavydutySerialNo) && TextUtils.isEmpty(newHeavydutySerialNo))
                || !newHeavydutySerialNo.equals(heavydutySerialNo)) {
            ActivityNavigator.clearSoftCache(mContext);
            needReload = false;

            carSerialNo = newCarSerialNo;
            heavydutySerialNo = newHeavydutySerialNo;
        }
        serialNo = SettingsStore.getInstance(mContext).get("serialNo");

        // need_refresh defaults to true, so the first resume rebuilds the icons and starts the
        // update-count chain with softListRequest. The flag is then cleared, so later resumes only
        // reload the icons.
        if (SettingsStore.getInstance(mContext).getBoolean("need_refresh", true)) {
            LoadingDialog.showLoading(mContext, R.string.caricon_loading);
            CarIconManager.getInstance(mContext).refreshCarIcons();
            SettingsStore.getInstance(mContext).put("need_refresh", false);
            request(softListRequest);
        } else {
            CarIconManager.getInstance(getActivity()).loadCarIcons();
        }
        ActivityNavigator.resetCache();
        // showDropDown runs 500 ms later on this fragment's handler.
        handler.postDelayed(showDropDown, 500);
        if (DiagnoseConstants.isCloudDiagnose) {
            tv_title.setText(R.string.text_cloud_diagnose_select);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the badge here lets popupWasShowing tell the next resume whether it had been
        // visible.
        boolean dropDownRemoved = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

            dropDownRemoved = true;
        }
        popupWasShowing = dropDownRemoved;
    }
    @Override
    public final void onRefresh() {

    }
    @Override
    public Object doInBackground(int liem) throws HttpRequestException { // 查询网络数据的入口点
        switch (liem) {
            case softListRequest:
                return remoteSource.querySoftList(carSerialNo, language, versionId);
            case softUpdateRequest:
                // The main serial is queried on its own; any other car serial is queried together
                // with alternateSerial.
                if (ActivityNavigator.isMainSerial(carSerialNo)) {
                    return remoteSource.fetchSoftInfo(carSerialNo, language, versionId);
                } else {
                    return remoteSource.fetchSoftInfo(alternateSerial, carSerialNo, language, versionId);
                }
            case publicVersionRequest:
                // Integer.parseInt throws NumberFormatException unless versionId is numeric.
                return remoteSource.getPublicSoftLatestVersion(Integer.parseInt(versionId), "Universal Tool", "DiagBaseService_App", carSerialNo);
            case carSoftListRequest:
                return remoteSource.querySoftList(heavydutySerialNo, language, versionId);
            case heavydutyUpdateRequest:
                return remoteSource.fetchSoftInfo(alternateSerial, heavydutySerialNo, language, versionId);
            case heavydutyPublicVersionRequest:
                return remoteSource.getPublicSoftLatestVersion(Integer.parseInt(versionId), "Universal Tool", "DiagBaseService_App", heavydutySerialNo);

            case licensePlateRequest:
                // Resizes the saved plate picture in place to 220 px wide, keeping its aspect
                // ratio, and always returns null.
                if (TextUtils.isEmpty(DiagnoseConstants.LICENSEPLATE_PIC_PATH)) {
                    return null;
                } else {
                    Bitmap bitmap = BitmapLoader.load(DiagnoseConstants.LICENSEPLATE_PIC_PATH);
                    if (bitmap != null) {
                        int bw = bitmap.getWidth();
                        int bh = bitmap.getHeight();
                        Matrix matrix = new Matrix();
                        // The height ratio is computed in integer pixels first. E.g. 300x200:
                        // 200*220/300 = 146, so y scales by 146/200 = 0.73 and x by 0.733, giving
                        // about 220x146.
                        matrix.postScale(220.f / bw, (float) (bh * 220 / bw) / bh);
                        Bitmap cbitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
                        // createBitmap can return its source unchanged, hence the identity check
                        // before recycling the source.
                        if (cbitmap != bitmap) {
                            bitmap.recycle();
                        }
                        if (cbitmap != null) {
                            FileUtils.saveBitmap(cbitmap, DiagnoseConstants.LICENSEPLATE_PIC_PATH);
                            cbitmap.recycle();
                        }
                        bitmap.recycle();
                        System.gc();
                    }
                }
                return null;
            case shopStatisticsRequest:
                ShopStatisticsRequest shopStatisticsRequest = new ShopStatisticsRequest(mContext);
                return shopStatisticsRequest.execute();
        }
        return super.doInBackground(liem);
    }
    @Override
    public void onSuccess(int liem, Object response) {//result是doInBackground的返回值
        // Counts checked, i.e. updatable, items in the two update branches; it starts at zero on
        // every call.
        int num = 0;
        switch (liem) {
            // Car chain: softListRequest, then publicVersionRequest, then softUpdateRequest. Each
            // branch issues the next request even when the response is null or unsuccessful, so
            // only onFailure stops the chain.
            case softListRequest:
                // A fresh list makes each chain count only its own items.
                softItems = new ArrayList<SoftItem>();
                if (response != null) {
                    SoftListResponse res = (SoftListResponse) response;
                    if (res != null && isSuccess(res.getCode())) {
                        List<SoftItem> list_tmp = res.getX431PadSoftList();
                        if (list_tmp != null) {
                            for (SoftItem x : list_tmp) {
                                // An item is checked when the server version is newer than the
                                // locally installed one for this serial; the update branch later
                                // sums the checked items.
                                String version2 = ClickFilter.getLocalVersion(x.getSoftPackageID(), carSerialNo, mContext);
                                if (VersionUtils.isNewer(x.getVersionNo(), version2)) {
                                    x.setChecked(true);
                                } else {
                                    x.setChecked(false);
                                }

                                // contains relies on SoftItem.equals, so an item equal to one
                                // already listed is not added twice.
                                if (!softItems.contains(x)) {
                                    softItems.add(x);
                                }
                            }
                        }
                    }
                }
                request(publicVersionRequest);
                break;
            case softUpdateRequest: {
                if (response != null) {
                    SoftInfoResult result = (SoftInfoResult) response;
                    if (result != null && isSuccess(result.getCode())) {
                        List<SoftItem> list_tmp = result.getX431PadSoftList();
                        if (list_tmp != null) {
                            // Only the update branch filters its list before the version check. It
                            // also compares per item language through getLanId.
                            list_tmp = ClickFilter.filterSoftList(list_tmp, mContext);
                            for (SoftItem x : list_tmp) {
                                String version2 = "";
                                version2 = ClickFilter.getLocalVersion(x.getSoftPackageID(), x.getLanId(), mContext, carSerialNo);
                                if (VersionUtils.isNewer(x.getVersionNo(), version2)) {
                                    x.setChecked(true);
                                } else {
                                    x.setChecked(false);
                                }

                                if (!softItems.contains(x)) {
                                    softItems.add(x);
                                }
                            }
                        }
                    }
                }

                // Sorts, then counts every checked item gathered so far, including the list and
                // public-package items added by the earlier steps.
                softItems = ClickFilter.sortSoftList(softItems);
                for (SoftItem x : softItems) {
                    if (x.isChecked()) {
                        num++;
                    }
                }

                SettingsStore.getInstance(mContext).put("unupdateSoftwareNum", num);
                // update_time is set only when nothing needs updating and no time is stored yet;
                // an existing value is never overwritten.
                if (num == 0) {
                    if (SettingsStore.getInstance(mContext).getLong("update_time", 0l) == 0l) {
                        SettingsStore.getInstance(mContext).put("update_time", System.currentTimeMillis());
                    }
                }

                // With no usable heavy-duty serial the whole chain ends here, marking the data as
                // fetched and broadcasting the new count; otherwise the heavy-duty half starts.
                if (TextUtils.isEmpty(heavydutySerialNo) || ActivityNavigator.isSerialUnavailable(heavydutySerialNo, mContext)) {
                    SettingsStore.getInstance(mContext).put("isRequestUpdateDataOK", true);
                    Intent intent = new Intent("unupgradeSoftNumChanged");
                    mContext.sendBroadcast(intent);
                } else {
                    request(carSoftListRequest);
                }
                break;
            }
            case carSoftListRequest:
                // Starts the heavy-duty chain, which mirrors the car chain: this list, then
                // heavydutyPublicVersionRequest, then heavydutyUpdateRequest. Replacing the list
                // keeps car items out of the heavy-duty count.
                softItems = new ArrayList<SoftItem>();
                if (response != null) {
                    SoftListResponse res = (SoftListResponse) response;
                    if (res != null && isSuccess(res.getCode())) {
                        List<SoftItem> list_tmp = res.getX431PadSoftList();
                        if (list_tmp != null) {
                            for (SoftItem x : list_tmp) {
                                String version2 = ClickFilter.getLocalVersion(x.getSoftPackageID(), heavydutySerialNo, mContext);
                                if (VersionUtils.isNewer(x.getVersionNo(), version2)) {
                                    x.setChecked(true);
                                } else {
                                    x.setChecked(false);
                                }
                                if (!softItems.contains(x)) {
                                    softItems.add(x);
                                }
                            }
                        }
                    }
                }
                request(heavydutyPublicVersionRequest);
                break;
            case heavydutyUpdateRequest: {
                if (response != null) {
                    SoftInfoResult result = (SoftInfoResult) response;
                    if (result != null && isSuccess(result.getCode())) {
                        List<SoftItem> list_tmp = result.getX431PadSoftList();
                        if (list_tmp != null) {
                            for (SoftItem x : list_tmp) {
                                String version2 = ClickFilter.getLocalVersion(x.getSoftPackageID(), x.getLanId(), mContext, heavydutySerialNo);
                                if (VersionUtils.isNewer(x.getVersionNo(), version2)) {
                                    x.setChecked(true);
                                } else {
                                    x.setChecked(false);
                                }
                                if (!softItems.contains(x)) {
                                    softItems.add(x);
                                }
                            }
                        }
                    }
                }
                ClickFilter.sortSoftList(softItems);
                for (SoftItem x : softItems) {
                    if (x.isChecked()) {
                        num++;
                    }
                }

                // Stored under its own key, so the car count saved earlier is kept.
                SettingsStore.getInstance(mContext).put("unupdateSoftwareNumForHeavyduty", num);
                Intent intent = new Intent(
                        "unupgradeSoftNumChanged");
                mContext.sendBroadcast(intent);
                if (num == 0) {
                    if (SettingsStore.getInstance(mContext).getLong("update_time", 0l) == 0l) {
                        SettingsStore.getInstance(mContext).put("update_time", System.currentTimeMillis());
                    }
                }

                // Set only at the end of the full two-connector chain.
                SettingsStore.getInstance(mContext).put("isRequestUpdateDataOK", true);
                needReload = false;
                break;
            }
            case publicVersionRequest:
                if (response != null) {
                    PublicSoftResponse res = (PublicSoftResponse) response;
                    if (res != null && isSuccess(res.getCode())) {
                        PublicSoftVersionDetail detail = res.getPublicSoftLatestVersionDetail();
                        if (detail != null) {
                            // Turns the public package's latest version into one list item of type
                            // 1, with the version prefixed by "V", e.g. "10.2" becomes "V10.2"
                            // before the local comparison. It is appended without the duplicate
                            // check.
                            SoftItem item = new SoftItem();
                            item.setVersionDetailId("" + detail.getPubVersionDetailId());
                            item.setSoftName(detail.getSoftName());
                            item.setSoftPackageID(detail.getSoftPackageID());
                            item.setVersionNo("V" + detail.getVersionNo());
                            item.setLanId(detail.getLanId());
                            item.setType(1);
                            String version2 = ClickFilter.getLocalVersion(item.getSoftPackageID(), carSerialNo, mContext);
                            if (VersionUtils.isNewer(item.getVersionNo(), version2)) {
                                item.setChecked(true);
                            } else {
                                item.setChecked(false);
                            }
                            softItems.add(item);
                        }
                    }
                }
                // Continues to the update request whether or not a public package was found.
                request(softUpdateRequest);
                break;
            case heavydutyPublicVersionRequest:
                if (response != null) {
                    PublicSoftResponse res = (PublicSoftResponse) response;
                    if (res != null && isSuccess(res.getCode())) {
                        PublicSoftVersionDetail detail = res.getPublicSoftLatestVersionDetail();
                        if (detail != null) {
                            SoftItem item = new SoftItem();
                            item.setVersionDetailId("" + detail.getPubVersionDetailId());
                            item.setSoftName(detail.getSoftName());
                            item.setSoftPackageID(detail.getSoftPackageID());
                            item.setVersionNo("V" + detail.getVersionNo());
                            item.setLanId(detail.getLanId());
                            item.setType(1);
                            String version2 = ClickFilter.getLocalVersion(item.getSoftPackageID(), heavydutySerialNo, mContext);
                            if (VersionUtils.isNewer(item.getVersionNo(), version2)) {
                                item.setChecked(true);
                            } else {
                                item.setChecked(false);
                            }
                            softItems.add(item);
                        }
                    }
                }
                request(heavydutyUpdateRequest);
                break;
            case shopStatisticsRequest:
                if (response != null) {
                    ShopStatisticsResponse shopStatisticsResponse = (ShopStatisticsResponse) response;
                    if (shopStatisticsResponse != null && isSuccess(shopStatisticsResponse.getCode())) {
                        // A non-zero count equal to the stored one ends here without a broadcast.
                        // E.g. stored 3 and received 3 is silent, while a received 0 is always
                        // stored and broadcast. An unsuccessful code resets the count to 0; a null
                        // response changes nothing.
                        int count = shopStatisticsResponse.getData();
                        int last = SettingsStore.getInstance(mContext).getInt("shopStatistics", 0);
                        if (count != 0 && count == last) {
                            return;
                        }
                        SettingsStore.getInstance(mContext).put("shopStatistics", count);
                        Intent intent = new Intent("notifyShopStatisticsChanged");
                        mContext.sendBroadcast(intent);
                    } else {
                        SettingsStore.getInstance(mContext).put("shopStatistics", 0);
                        Intent intent = new Intent("notifyShopStatisticsChanged");
                        mContext.sendBroadcast(intent);
                    }
                }
                break;
        }

    }
    @Override
    public void onFailure(int liem, int erroCode, Object response) {
        needReload = false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the key-down half of a back press acts. It drops the dialog reference and
            // clears the search. The event is consumed only while a remote diagnosis runs, after
            // asking it to stop.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (confirmDialog != null) {
                    confirmDialog = null;
                }
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    searchEdit.setText("");
                }
                if (MainActivity.isRemoteDiagnosing()) {
                    Intent intent = new Intent();
                    intent.setAction("StopRemotoDiagnose");
                    mContext.sendBroadcast(intent);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    ClearEditText searchEdit;
    private SimpleTextWatcher searchWatcher;

    /**
     * Can run repeatedly (creation and each configuration change). The old watcher is removed
     * first, so only one watcher stays attached.
     */
    private void initSearch() {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.title_brand_selection);
        radioGroup_head.setVisibility(View.GONE);
        if (searchEdit != null) {
            if (searchWatcher != null) {
                searchEdit.removeTextChangedListener(searchWatcher);
            }
              searchWatcher = new SearchDebounceWatcher(this);
            searchEdit.addTextChangedListener(searchWatcher);
            searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        }
    }
    /**
     * Refreshes only the car and heavy-duty serials; serialNo and alternateSerial keep their
     * values.
     */
    void reloadSerialNumbers() {
        carSerialNo = SettingsStore.getInstance(mContext).get("carSerialNo");
        heavydutySerialNo = SettingsStore.getInstance(mContext).get("heavydutySerialNo");
    }
    /**
     * Dismisses any badge already showing, then builds a new one with the count as its text. The
     * 50x50 size given to the constructor is replaced by 20x20, and the window is returned unshown
     * for the caller to place.
     */
    PopupWindow createCountPopup(int count) {
        LogUtils.log(TAG, "count=" + count);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.green_buttle, null);
        ((TextView) view.findViewById(R.id.pop_tv)).setText(String.valueOf(count));
        popupWindow = new PopupWindow(null, 50, 50);
        popupWindow.setContentView(view);
        popupWindow.setWidth(20);
        popupWindow.setHeight(20);
        return popupWindow;
    }
    void onCarIconItemClick(AdapterView<?> view, int position) {
        DiagnoseConstants.DIAG_INPUT_TYPE = "0";
        CarIcon clickedIcon = (CarIcon) view.getItemAtPosition(position);
        if (clickedIcon != null) {
            // The click task is queued for every non-null icon, before and regardless of the trial
            // check below.
            ThreadPoolManager.getInstance().execute(new CarIconClickTask(getActivity().getApplicationContext(), clickedIcon));
        }
        // 未启用试用、工厂模式、试用未开始或试用期(28天)未结束时才允许进入诊断
        if (!SettingsStore.getInstance(mContext).getBoolean("tryFlag", false) || AppConfig.isFactoryMode
                || SettingsStore.getInstance(mContext).getLong("tryFlagStartTime", 0L) == 0L
                || SettingsStore.getInstance(mContext).getLong("tryFlagStartTime", 0L) + 2419200000L
                >= System.currentTimeMillis()) {
            // Reached only when the check above passes. A start time of 0, or one within
            // 2419200000 ms of now, qualifies; with the trial flag on and a start 29 days ago, the
            // click ends before this point.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            // In factory mode an enabled icon starts diagnosis only for the demo and EOBD2
            // packages, compared case-insensitively after stripping the suffix; any other package
            // shows a toast.
            if (AppConfig.isFactoryMode) {
                CarIcon carIcon = (CarIcon) view.getItemAtPosition(position);
                // Boolean.TRUE.equals treats a null enabled value as disabled, so such an icon
                // goes to the download prompt.
                if (Boolean.TRUE.equals(carIcon.enabled)) {
                    // 工厂模式下只允许演示和EOBD2
                    if (!StringSuffixHelper.stripSfSuffix(carIcon.softPackageId).equalsIgnoreCase("demo")
                            && !StringSuffixHelper.stripSfSuffix(carIcon.softPackageId).equalsIgnoreCase("eobd2")) {
                        ToastUtils.show(getActivity(), getResources().getString(R.string.factory_restrict));
                        return;
                    }
                    // These bundle keys are what the receiver of startDiagnoseWithoutSelectVersion
                    // reads. The package id is passed without its suffix rather than raw.
                    Bundle bundle = new Bundle();
                    bundle.putString("versionlist", carIcon.versionList);
                    bundle.putString("carname", carIcon.englishName);
                    bundle.putString("carname_zh", carIcon.getLocalizedName(mContext));
                    bundle.putString("softpackageid", StringSuffixHelper.stripSfSuffix(carIcon.softPackageId));
                    bundle.putString("areaId", carIcon.area);
                    Intent intent = new Intent("startDiagnoseWithoutSelectVersion");
                    intent.putExtras(bundle);
                    getActivity().sendBroadcast(intent);
                    return;
                }
                ActivityNavigator.promptDownload(getActivity(), carIcon.englishName);
                return;
            }
            // Outside factory mode, any enabled icon starts diagnosis directly; a disabled one
            // prompts for its download instead.
            CarIcon carIcon = (CarIcon) view.getItemAtPosition(position);
            if (Boolean.TRUE.equals(carIcon.enabled)) {
                Bundle bundle = new Bundle();
                bundle.putString("versionlist", carIcon.versionList);
                bundle.putString("carname", carIcon.englishName);
                bundle.putString("carname_zh", carIcon.getLocalizedName(mContext));
                bundle.putString("softpackageid", StringSuffixHelper.stripSfSuffix(carIcon.softPackageId));
                bundle.putString("areaId", carIcon.area);
                Intent intent = new Intent("startDiagnoseWithoutSelectVersion");
                intent.putExtras(bundle);
                getActivity().sendBroadcast(intent);
                return;
            }
            ActivityNavigator.promptDownload(getActivity(), carIcon.englishName);
        }
    }
    /**
     * Maps the manager's current type to a pager position. E.g. pages {4, 16, 64} with type 16
     * give 1. An absent type falls back to the position of 4; if 4 is absent too, the result is
     * negative.
     */
    final int currentPageIndex() {
        int currentCarIcon = CarIconManager.getInstance(getActivity()).currentCarIconType;
        int currentPosition = pageViews.indexOfKey(currentCarIcon);
        if (currentPosition < 0) {
            currentPosition = pageViews.indexOfKey(4);
        }
        return currentPosition;
    }
    /**
     * Re-filters every page with its own full list. An empty query always runs, which restores the
     * unfiltered lists.
     */
    final void filterCarIcons(String str) {
        // 与上次搜索内容相同时不重复搜索
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(searchKeyword) && str.equals(searchKeyword)) {
            return;
        }
        // The keyword is stored before the null check, so it is kept even when no lists are loaded
        // yet.
        searchKeyword = str;
        if (carIconLists == null || childFragments == null) {
            return;
        }
        for (int i = 0; i < childFragments.size(); i++) {
            int fragType = childFragments.keyAt(i);
            childFragments.valueAt(i).filter(carIconLists.get(fragType), str);
        }
    }
    private String searchKeyword = "";

    boolean initialized = false;
    /**
     * These helpers each take this fragment and are built during field initialization, before any
     * lifecycle method runs.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new CarIconPageChangeListener(this);
    private Runnable showDropDown = new ShowDropDownRunnable(this);

    Runnable pendingRunnable = new PendingTaskRunnable(this);

    private final BroadcastReceiver receiver = new CarIconReceiver(this);

    private CarIconManager.CarIconListener carIconListener = new CarIconLoadCallback(this);

    private View.OnClickListener clickListener = new DiagnoseClickListener(this);

    CarIconCallback carIconCallback = new DiagnoseItemListener(this);

    /**
     * This class only ever sets it to false: after a cache clear, at the end of the heavy-duty
     * chain and in onFailure.
     */
    boolean needReload = false;
    /** True while a search is waiting for the typing pause (see SearchDebounceWatcher). */
    boolean searchScheduled = false;
    /** True while the heavy-duty connector is the one in use; VIN input is refused then. */
    boolean heavyDuty = false;
    /** The count the drop-down badge shows, and the view it hangs from (none set yet). */
    int dropDownTitle;
    View dropDownAnchor;
    ConfirmDialog confirmDialog;

    /**
     * Tag for the LogUtils calls in this class.
     */
    final static String TAG = "a";
}

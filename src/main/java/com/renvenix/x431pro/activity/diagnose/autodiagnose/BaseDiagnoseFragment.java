/*
 * Runs the automatic vehicle detection screen: on creation it starts an auto-search diagnose and
 * then waits for a VIN and package ids through the host activity's callbacks. Results enter
 * through onAutoSearchResult or onVinReceived and pass through the cloud VIN lookup to
 * handleAutoSearchResult. From there they go to proceedWithVin and gotoNextFragment, which hands a
 * bundle to the subclass and then picks onSoftSelected, a cloud download or onSearchFailed. The
 * vin, packageId and vehicle-detail fields are written along this path and read at its end. A
 * Handler runs the timeout and download steps. onAttach must run before onActivityCreated, and
 * onDestroyView undoes onActivityCreated's setup.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.renvenix.common.utils.CommonUtils;
import com.renvenix.common.utils.model.SoftwareInfo;
import com.renvenix.common.utils.model.VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.golo3.utils.StringUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.callback.AutoSearchCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.activity.diagnose.callback.RequestCallback;
import com.renvenix.x431pro.activity.diagnose.callback.VinSearchCallback;
import com.renvenix.x431pro.activity.diagnose.vinscan.VinDiagnoseStarter;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityResultHandler;
import com.renvenix.x431pro.activity.golo.callback.GoloCallback;
import com.renvenix.x431pro.common.LoginHelper;
import com.renvenix.x431pro.module.cloud.model.AutoCodeDownloader;
import com.renvenix.x431pro.module.cloud.model.VehicleHistoryRecord;
import com.renvenix.x431pro.module.history.db.HistoryManager;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.common.UserSessionUtils;
import com.renvenix.x431pro.utils.cloud.CloudSearchManager;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.widget.dialog.SoftSelectDialog;
import com.orhanobut.logger.g;

import java.util.ArrayList;
import java.util.List;

/**
 * 全自动搜索界面基类
 * 		此类为抽象类
 *
 */
public abstract class BaseDiagnoseFragment extends BaseFragment implements VinSearchCallback, RequestCallback, GoloActivityResultHandler {
    /**
     * VIN of the vehicle, filled from the auto search, the activity result or the VIN input
     * dialog; an empty value sends the flow to manual VIN input.
     */
    protected String vin = "";
    /** 车牌 */
    protected String plate = "";
    protected String carBrand = "";
    protected String model = "";
    protected String year = "";
    /**
     * Software package id; it may hold a comma-separated list such as "A,B", which makes
     * handleAutoSearchResult offer a choice dialog, and it must be non-empty for gotoNextFragment
     * to go on.
     */
    protected String packageId = "";
    protected String engine = "";
    protected String extraInfo = "";
    // VIN码CODE是否读取完毕 true:读取完毕 false:读取未完毕
    protected boolean vinReady = false;

    /**
     * Handler message codes 0x2100 to 0x2103 equal 8448 to 8451; CloudSearchCallback posts the
     * last three as plain numbers, so both places must stay in step.
     */
    protected final int msgAutoSearchTimeout = 0x2100;
    private final int msgDownloadTip = 0x2101;
    private final int msgNoCloudData = 0x2102;
    private final int msgSoftResult = 0x2103;

    protected boolean isLoading = false;

    /**
     * Timeout delays in milliseconds: 10 000 and 30 000.
     */
    private final int shortTimeout = 10 * 1000;
    private final int longTimeout = 30 * 1000;
    /**
     * Tag carried as the timeout message's obj; the handler acts on a timeout only when the tag
     * matches.
     */
    private final String timeoutKey = "AUTOSEARCH_TIME_OUT";

    protected boolean isSearching = false;
    protected boolean isCancelled = false;

    protected DiagnoseCallback diagnoseCallback = null;

    /**
     * 输入VIN码的设置
     */
    com.renvenix.x431pro.widget.dialog.VinDialog vinInputDialog;
    com.renvenix.x431pro.widget.dialog.ConfirmDialog messageDialog;
    private com.renvenix.x431pro.utils.PathUtils dataHelper;


    /**
     * Request code matched in handleActivityResult to pick out the VIN result.
     */
    private final int vinRequestCode = 0x1301;
    /**
     * Set only when the host activity also implements GoloCallback; then activity results reach
     * this fragment through handleActivityResult.
     */
    private GoloCallback parentCallback = null;

    protected boolean isPending = false;

    /**
     * Input type passed to the auto-search diagnose start; the "input_type" argument replaces the
     * default "8".
     */
    private String inputType = "8";
    /**
     * True between onPause and onResume; while it is set, showVinInput builds a dialog but does
     * not resume it.
     */
    private boolean paused = false;
    /**
     * Value of the "diagnose_mode" argument; gotoNextFragment handles 9 and 10 apart from the
     * normal bundle hand-off.
     */
    private int diagnoseMode = 0;
    /**
     * Device serial number used as the key for the CarIcon lookups after creation.
     */
    private String serialNo = "";

    /**
     * Messages that arrive after the fragment is detached are dropped by the isAdded check.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAdded() == false) {
                return;
            }
            switch (msg.what) {
                case msgAutoSearchTimeout:
                    // A timeout with the expected tag ends the wait. Nothing happens when the
                    // IM_DIAG feature is on. Otherwise the device data is released if a device is
                    // connected, and onVinReceived runs with the current VIN and an empty soft id,
                    // so an empty VIN opens the VIN input dialog.
                    if (timeoutKey.equals(msg.obj.toString())) {
                        if (CloudSearchManager.getInstance().isFeatureEnabled("IM_DIAG")) {
                            return;
                        }
                        if (MainActivity.isDeviceConnected()) {
                            CloudSearchManager.getInstance().dataManager.release();
                        }
                        onVinReceived(vin, "", "");
                    }
                    break;


                // Shown when the package cannot be fetched from the cloud; any earlier dialog is
                // dismissed first, and the single button stops the timeout and ends the search
                // without going on.
                case msgDownloadTip:
                    String msgText = getString(R.string.soft_download_tip, packageId);
                    if (messageDialog != null) {
                        messageDialog.dismiss();
                        messageDialog = null;
                    }
                    messageDialog = new com.renvenix.x431pro.widget.dialog.ConfirmDialog(getActivity(), getString(R.string.dialog_title_default), msgText, true);
                    messageDialog.setConfirmButton(R.string.btn_confirm, false,
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.dismiss();
                                    handler.removeMessages(msgAutoSearchTimeout);
                                    finishAutoSearch(false);
                                }
                            });

                    messageDialog.setCancelable(false);
                    messageDialog.show();
                    break;
                // Cloud install finished with no icon to hand over.
                case msgNoCloudData:
                    onSoftSelected(null);
                    break;
                // Cloud or expired-package result carrying the CarIcon for the subclass.
                case msgSoftResult:
                    CarIcon carInfo = (CarIcon) msg.obj;
                    onSoftSelected(carInfo);
                    break;
            }

        }
    };

    /** The title the screen showed before this page set its own. */
    private CharSequence titleBefore;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the shared header and enables cloud search; onDestroyView hides and disables them
        // again.
        getActivity().findViewById(R.id.layout_head).setVisibility(View.VISIBLE);
        CloudSearchManager.getInstance().setEnabled(true);
        // diagnoseCallback was set in onAttach, which runs before this, so it is not null here.
        diagnoseCallback.setRequestCallback(this);
        diagnoseCallback.setVinCallback(this);

        // Saves the current title so onDestroyView can put it back after this page's own title
        // replaces it.
        titleBefore = tv_title.getText();
        setTitle(R.string.auto_detect);
        CloudSearchManager.getInstance().init();
        VinDiagnoseStarter starter = new VinDiagnoseStarter();
        FragmentActivity activity = getActivity();
        // Starts the auto-search diagnose when an AUTOSEARCH package exists for this device's
        // serial, otherwise shows the update dialog for it.
        String deviceSerialNo = SettingsStore.getInstance(activity).getString("serialNo");
        CarIcon autoSearchIcon = DatabaseManager.getInstance(activity).queryCarIcon(deviceSerialNo, "AUTOSEARCH");
        if (autoSearchIcon != null) {
            starter.startDiagnose(activity, autoSearchIcon, inputType, "");
        } else {
            starter.showUpdateDialog(activity, "AUTOSEARCH");
        }

        serialNo = SettingsStore.getInstance(mContext).getString("serialNo");
        updateLayout();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement DiagnoseCallback; otherwise attaching fails with a
        // ClassCastException.
        try {
            diagnoseCallback = (DiagnoseCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentCallback.OnMenuOnClickListener");
        }
        // GoloCallback is optional: a failed cast is only logged, and parentCallback then stays
        // null.
        try {
            parentCallback = (GoloCallback) activity;
            if (parentCallback != null) {
                parentCallback.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            LogUtils.error("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + e.toString());
        }

        // Both arguments are optional; without them inputType stays "8" and diagnoseMode stays 0.
        if (getArguments() != null && getArguments().getString("input_type") != null) {
            inputType = getArguments().getString("input_type");
        }

        if (getArguments() != null && getArguments().containsKey("diagnose_mode")) {
            diagnoseMode = getArguments().getInt("diagnose_mode");
        }

        dataHelper = new com.renvenix.x431pro.utils.PathUtils(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Lets the subclass lay out its views again for the new configuration.
        updateLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The screen's header is as it was before this page.
        getActivity().findViewById(R.id.layout_head).setVisibility(View.GONE);
        tv_title.setText(titleBefore);
        // Turns cloud search off and closes open dialogs so they do not outlive the view.
        CloudSearchManager.getInstance().setEnabled(false);

        if (vinInputDialog != null) {
            vinInputDialog.pause();
        }

        if (softSelectDialog != null) {
            softSelectDialog.dismiss();
        }

        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        // Unregisters this fragment so the activity stops sending search callbacks to a destroyed
        // view.
        if (diagnoseCallback != null) {
            diagnoseCallback.setRequestCallback(null);
            diagnoseCallback.setVinCallback(null);
        }


        if (parentCallback != null) {
            parentCallback.setActivityResultHandler(null);
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the "result" extra replaces vin; on any other result vin keeps its earlier
        // value, so a VIN read before still goes on to the lookup.
        if (requestCode == vinRequestCode) {
            // result vin
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    vin = bundle.getString("result");
                }
            }
            if (vinInputDialog != null) {
                vinInputDialog = null;
            }
            // A non-empty VIN is stored in the "vin_list" history, made the global VIN_CODE and
            // searched; an empty one reopens the manual input dialog.
            if (!StringUtils.isEmpty(vin)) {
                AppUtils.saveToList(mContext, vin, "vin_list");
                setPageLoading(true);
                DiagnoseConstants.VIN_CODE = vin;
                new VinDiagnoseStarter().searchByVin(getActivity(), vin);
            } else {
                showVinInput();
            }
        }
    }

    @Override
    public final void onAutoSearchResult(String info) {
        // Parses the auto-search text into the VehicleInfo that saveVehicleRecord reads later,
        // then passes its VIN and soft ids to onVinReceived.
        autoSearchInfo = CommonUtils.parseVehicleInfo(info);
        DiagnoseConstants.VIN_CODE = autoSearchInfo.getVin();
        onVinReceived(autoSearchInfo.getVin(), "", autoSearchInfo.getSoftIds());
    }

    @Override
    public final void onVinReceived(String vin, String extInfo, String softId) {

        LogUtils.d("searchlog", "getVinByAutoSearch vin:" + vin + " softid:" + softId);
        // Removes the queued timeout so it does not fire after a result has arrived.
        handler.removeMessages(msgAutoSearchTimeout);
        this.vin = vin;

        // softId and extInfo replace the earlier values even when empty; the soft ids stand unless
        // the cloud bundle supplies an autoCode.
        this.packageId = softId;
        this.extraInfo = extInfo;
        if (StringUtils.isEmpty(this.vin)) {
            showVinInput();
            setPageLoading(false);
        } else {
            setPageLoading(true);
            // The cloud lookup reports either a bundle with vehicle details, which overwrites
            // packageId with its autoCode, or just completion, which keeps the stored soft ids;
            // both end in handleAutoSearchResult.
            CloudSearchManager.getInstance().searchVin(getActivity(), this.vin,new AutoSearchCallback() {

                @Override
                public void onAutoSearchBundle(Bundle bundle) {
                    packageId = bundle.getString("autoCode");
                    carBrand = bundle.getString("carBrand");
                    model = bundle.getString("market_car_model");
                    year = bundle.getString("year");
                    plate = bundle.getString("plate");
                    engine = bundle.getString("engine");
                    cylinders = bundle.getString("cylinders");
                    camshaft = bundle.getString("camshaft");
                    displacement = bundle.getString("displacement");
                    g.a("自动诊断vin结果 m_PackageID=" + (packageId == null ? "空" : packageId));
                    g.a("自动诊断vin结果 m_VIN=" + (BaseDiagnoseFragment.this.vin == null ? "空" : BaseDiagnoseFragment.this.vin));
                    LogUtils.i("vinflow", "m_Brand=" + carBrand + ",m_Model=" + model + ",m_Year=" + year);
                    handleAutoSearchResult();
                }

                @Override
                public void onAutoSearchFinished() {
                    handleAutoSearchResult();
                }
            });
        }
    }

    /**
     * 处理自动搜索得到的软件包结果
     */
    void handleAutoSearchResult() {
        // Cloud search is switched off before the isAdded check, so it stops even when the
        // fragment is gone.
        CloudSearchManager.getInstance().setEnabled(false);
        if (!isAdded()) {
            return;
        }

        // An empty package id still goes through gotoNextFragment, which then reports
        // onSearchFailed.
        if (StringUtils.isEmpty(packageId)) {
            setSearchProgress(false);
            gotoNextFragment();
        } else {
            setSearchProgress(true);

            // Multiple soft available
            if (!StringUtils.isEmpty(packageId) && packageId.contains(",")) {
                String softIds[] = packageId.split(",");
                SoftItemClickListener listener = new SoftItemClickListener(BaseDiagnoseFragment.this);
                if (softIds != null) {
                    List<com.renvenix.x431pro.utils.db.CarIcon> softIconList = new ArrayList<com.renvenix.x431pro.utils.db.CarIcon>();
                    for (String softId : softIds) {
                        softId = softId.toUpperCase();
                        if (!StringUtils.isEmpty(softId)) {
                            com.renvenix.x431pro.utils.db.CarIcon carInfo = DatabaseManager.getInstance(mContext).queryCarIcon(serialNo, softId);
                            softIconList.add(carInfo);
                        }
                    }
                    // Replaces any open choice dialog; the user's pick goes to
                    // SoftItemClickListener, which continues with proceedWithVin.
                    if(softSelectDialog!=null){
                        softSelectDialog.dismiss();
                    }
                    softSelectDialog = new SoftSelectDialog(mContext, softIconList, listener);
                    softSelectDialog.setCancelable(false);
                    softSelectDialog.show();
                }
            } else {
                CarIcon carIcon;
                // With a single id, a blank brand is filled from the package's localized name,
                // except for ECUAID, whose brand gotoNextFragment sets itself.
                carIcon = DatabaseManager.getInstance(mContext).queryCarIcon(serialNo, packageId);
                if (carIcon != null && com.renvenix.common.utils.CommonUtils.isBlankOrNull(carBrand) && !"ECUAID".equalsIgnoreCase(packageId)) {
                    // When brand is empty,use brand of software to instead
                    carBrand = carIcon.getLocalizedName(mContext);
                }
                proceedWithVin();
            }
        }
    }

    @Override
    public final void onVinLoaded(boolean status) {
        // Repeated success reports after the first are ignored; a failure stops the timeout and
        // ends the search with goNext true.
        if (vinReady && status) {
            return;
        }
        if (status) {
            vinReady = true;
        } else {
            handler.removeMessages(msgAutoSearchTimeout);
            finishAutoSearch(true);
        }
    }

    @Override
    public final void onAutoSearchStatus(boolean status) {

        // A false status hides the progress and ends the search the same way as a failed VIN load.
        if (status) {
            setSearchProgress(true);
        } else {
            setSearchProgress(false);
            handler.removeMessages(msgAutoSearchTimeout);
            finishAutoSearch(true);
        }
    }

    @Override
    public final void onSearchIdle() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down is always consumed. With a connected device or a ready VIN it asks for
        // confirmation, and Yes releases device data, cancels the timeout and ends the search
        // without going on. Otherwise it only shows the connecting tip.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (MainActivity.isDeviceConnected() || vinReady) {
                messageDialog = new com.renvenix.x431pro.widget.dialog.ConfirmDialog(getActivity(), R.string.dialog_diagnose_exit);
                messageDialog.setupView();
                messageDialog.setCancelButton(R.string.no, false,
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                messageDialog.dismiss();
                            }
                        });

                messageDialog.setConfirmButton(R.string.yes, true,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CloudSearchManager.getInstance().dataManager.release();
                                handler.removeMessages(msgAutoSearchTimeout);
                                finishAutoSearch(false);
                                messageDialog.dismiss();
                            }
                        }
                );
                messageDialog.show();
            } else {
                ToastUtils.show(getActivity(), R.string.connecting_device_tip);
            }
            return true;
        }

        return false;
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * 刷新布局文件
     */
    public abstract void updateLayout();
    /**
     * 设置搜索的进度条
     */
    public abstract void setSearchProgress(boolean status);
    /**
     * 获取BUNDLE
     * @param bundle
     */
    public abstract void onSearchBundle(Bundle bundle);
    /**
     * 获取CODE失败
     */
    public abstract void onSearchFailed();
    /**
     * 获取CODE成功
     */
    public abstract void onSoftSelected(CarIcon carIcon);

    /**
     * Called with true after a failed VIN load or a failed auto-search status, and with false when
     * the user leaves or the flow cannot continue.
     */
    public abstract void finishAutoSearch(boolean goNext);

    public abstract void setPageLoading(boolean isLoading);

    @Override
    public final long getVinSearchDelay() {
        return 0;
    }

    /**
     * 开启CODE超时计时器
     */
    @Override
    public final void startTimeoutTimer() {
        Message timeoutMessage = new Message();
        timeoutMessage.what = msgAutoSearchTimeout;
        timeoutMessage.obj = timeoutKey;
        // The key is compared with itself, so the delay is always longTimeout, 30 000 ms; on
        // expiry the handler's timeout case runs unless a result removed the message first.
        int timeout = timeoutKey.equals(timeoutKey) ? longTimeout : shortTimeout;
        handler.sendMessageDelayed(timeoutMessage, timeout);
    }

    /**
     * Engine details set from the cloud bundle and passed on in the hand-off bundle and the
     * history record; they stay null until a bundle arrives.
     */
    String cylinders;
    String camshaft;
    String displacement;

    /**
     * 如果VIN码读取完毕，则开启CODE搜索
     */
    protected void proceedWithVin() {
        // Reached from a single-id result or a pick in the choice dialog; without a VIN the search
        // ends with goNext false.
        if (!StringUtils.isEmpty(vin)) {
            gotoNextFragment();
        } else {
            handler.removeMessages(msgAutoSearchTimeout);
            finishAutoSearch(false);
        }
    }

    /**
     * 保存车辆记录到数据库
     */
    private void saveVehicleRecord() {

        // Looks for the auto-search entry whose id matches packageId ignoring case, and stops at
        // the first match.
        if (autoSearchInfo != null && autoSearchInfo.getAutoSearchSoftInfoArrayList().size()  > 0) {
            ArrayList<SoftwareInfo> softInfos = autoSearchInfo.getAutoSearchSoftInfoArrayList();
            for (SoftwareInfo softInfo : softInfos) {
                if (softInfo.getSoftID().equalsIgnoreCase(packageId)) {//包id相等
                    boolean isUpdate = false;

                    // Only an empty model or year is filled from that entry. A record is saved
                    // only when at least one was filled and a VIN exists; for example, an empty
                    // model and a set year give a record with the entry's model.
                    if (StringUtils.isEmpty(model)) {
                        model = softInfo.getModel();
                        isUpdate = true;
                    }

                    if (StringUtils.isEmpty(year)) {
                        year = softInfo.getYear();
                        isUpdate = true;
                    }

                    // 需要通过AutoSearch返回的信息补全数据库内历史记录信息
                    if (!isUpdate || StringUtils.isEmpty(vin)) {
                        break;
                    }
                    VehicleHistoryRecord record = new VehicleHistoryRecord();
                    record.setVin(vin);
                    record.setPlate(plate);
                    record.setPackage_id(packageId);
                    record.setModel(model);
                    record.setYear(year);
                    record.setCar_brand(carBrand);
                    record.setEngine(engine);

                    record.setCylinders(cylinders);
                    record.setCamshaft(camshaft);
                    record.setDisplacement(displacement);
                    LogUtils.d("XEE", "力洋没有返回车型或年款 但是AutoSearch返回了，更新一下VIN数据库：" + vin + " " + packageId + " " + plate + " " + carBrand + " " + model + " " + year);

                    HistoryManager.getInstance(mContext).save(record);
                    break;
                }
            }
        }
    }

    /**
     * 进入下一个界面
     */
    final void gotoNextFragment() {

        // Closes any open message dialog before deciding the next step.
        if (messageDialog != null) {
            messageDialog.dismiss();
        }

        // Both a package id and a VIN are required; without either the subclass gets
        // onSearchFailed.
        if (StringUtils.isEmpty(packageId) || StringUtils.isEmpty(vin)) {
            onSearchFailed();
            return;
        }

        saveVehicleRecord();

        // Mode 9 starts a VIN diagnose directly and ends the search if that start is refused. Mode
        // 10 stops here after saving the record, with no bundle and no callback.
        if (diagnoseMode == 9 || diagnoseMode == 10) {

            if(diagnoseMode == 10){
                return;
            }

            if (!new VinDiagnoseStarter().startVinDiagnose(
                    getActivity(), "", packageId, 9, vin)) {
                finishAutoSearch(false);
            }
            return;
        }

        // ECUAID with no brand uses ECUAID as its brand.
        if ("ECUAID".equalsIgnoreCase(packageId) && StringUtils.isEmpty(carBrand)) {
            carBrand = "ECUAID";
        }

        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putString("plate", plate);
        bundle.putString("carBrand", carBrand);
        bundle.putString("market_car_model", model);// 市场车型
        bundle.putString("year", year);// 年份
        bundle.putString("engine", engine);// 发动机
        bundle.putString("displacement", displacement);// 排量
        bundle.putString("cylinders", cylinders);// 气缸数
        bundle.putString("camshaft", camshaft);
        bundle.putString("autoCode", packageId);

        LogUtils.i("vinflow", "gotoNextFragment." + "m_Brand=" + carBrand + ",m_Model=" + model + ",m_Year=" + year);

        // The subclass receives the vehicle details before the package checks below.
        onSearchBundle(bundle);

        // A missing or disabled icon for the mapped id turns to the cloud download; a package the
        // download manager does not know fails the search.
        CarIcon carIcon = DatabaseManager.getInstance(mContext).queryCarIcon(serialNo, CommonUtils.mapBrand(packageId));
        g.a("CarIcon =" + carIcon);
        if (carIcon == null || !carIcon.enabled) {
            requestCloudSoft();
            return;
        }
        g.a("查询 X431PadDtoSoft= " + packageId);
        SoftItem padDtoSoft = SoftDownloadManager.getInstance(mContext).getSoftPackageById(CommonUtils.mapBrand(packageId));


        if (padDtoSoft == null) {
            g.a("查询 X431PadDtoSoft 为空" + packageId);
            onSearchFailed();
            return;
        }
        g.a("查询 X431PadDtoSoft 不为空" + padDtoSoft.toString());
        // An expired package is handed over later through the handler queue with its CarIcon;
        // otherwise onSoftSelected gets null at once.
        if (padDtoSoft.getExpired()) {

            Message msg = Message.obtain();
            msg.what = msgSoftResult;
            msg.obj = carIcon;
            handler.sendMessage(msg);

        } else {
            onSoftSelected(null);
        }
    }

    /**
     * Open multi-package choice dialog, also dismissed by SoftItemClickListener.
     */
    com.renvenix.x431pro.widget.dialog.SoftSelectDialog softSelectDialog = null;

    /**
     * Last parsed auto-search result; while it is null, saveVehicleRecord does nothing.
     */
    private VehicleInfo autoSearchInfo;

    private void showVinInput() {

        // Only one VIN input dialog is kept; the old one is paused and dropped before a new one is
        // built.
        if (vinInputDialog != null) {
            vinInputDialog.pause();
            vinInputDialog = null;
        }
        vinInputDialog = new VinInputDialog(this, mContext, getString(R.string.vin_input));
        vinInputDialog.cancelOnTouchOutside = false;
        vinInputDialog.init();

        // While paused the new dialog is not resumed; onResume resumes it later.
        if (!paused) {
            vinInputDialog.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vinInputDialog != null && vinInputDialog.isShowing()) {
            vinInputDialog.pause();
        }
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the kept VIN dialog and clears the paused flag so later dialogs show at once.
        if (vinInputDialog != null) {
            vinInputDialog.resume();
        }
        paused = false;
    }

    /**
     * 请求网络获取数据
     */
    private void requestCloudSoft() {

        // Without network or a login the download tip is shown instead; otherwise
        // CloudSearchCallback posts the download outcome back to the handler.
        if (!UserSessionUtils.isNetworkConnected(mContext) || !LoginHelper.isLoggedIn(mContext)) {
            handler.sendEmptyMessage(msgDownloadTip);
            return;
        }
        AutoCodeDownloader downloader = new AutoCodeDownloader();

        CloudSearchCallback iResultResponse = new CloudSearchCallback(BaseDiagnoseFragment.this);
        downloader.startDownload(mContext, packageId, iResultResponse);
    }
}

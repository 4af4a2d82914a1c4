/*
 * Home tab page that runs inside a tab-hosting MainActivity. It shows a grid of feature icons,
 * sends each tapped icon id to another tab, a help file, an external app or a paid-service check,
 * and keeps the icon badges up to date. onCreate measures the screen, fills the grid through
 * updateDrawerLayout and registers four broadcast receivers, which onDestroy unregisters. Each
 * resume runs onResumeLogic, which refreshes the login-dependent views, badges, update check and
 * server sync. Network work uses the base class's request, doInBackground, onSuccess and onFailure
 * cycle, keyed by the REQUEST_ constants; a paid-service user lookup leads on to a trial, buy or
 * purchase dialog.
 */
package com.renvenix.x431pro.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.golo3.event.EventListener;
import com.renvenix.golo3.util.AvatarUrls;
import com.renvenix.im.IMActivity;
import com.renvenix.im.ImMessageRegistry;
import com.renvenix.physics.log.LogConfig;
import com.renvenix.physics.log.Logger;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.help.HelpFiles;
import com.renvenix.x431pro.activity.help.HelpNavigator;
import com.renvenix.x431pro.activity.home.HomeCustomActivity;
import com.renvenix.x431pro.activity.home.HomeIcon;
import com.renvenix.x431pro.activity.home.HomeIconAdapter;
import com.renvenix.x431pro.activity.home.HomeIconManager;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.pay.PlaceOrderActivity;
import com.renvenix.x431pro.activity.pay.dialog.CancelClickListener;
import com.renvenix.x431pro.activity.pay.dialog.ConfirmClickListener;
import com.renvenix.x431pro.activity.pay.dialog.PayDialog;
import com.renvenix.x431pro.activity.pay.dialog.RetryClickListener;
import com.renvenix.x431pro.activity.repairhelp.RepairHelpActivity;
import com.renvenix.x431pro.activity.setting.CommonFragmentActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.shop.request.ShopStatisticsRequest;
import com.renvenix.x431pro.activity.version.ShopStatisticsResponse;
import com.renvenix.x431pro.activity.tools.ToolManager;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.state.UpgradeStateHelper;
import com.renvenix.x431pro.common.DeviceManager;
import com.renvenix.x431pro.common.LoginHelper;
import com.renvenix.x431pro.common.ServerSyncHelper;
import com.renvenix.x431pro.common.ThemeHelper;
import com.renvenix.x431pro.common.UserSessionUtils;
import com.renvenix.x431pro.module.pay.model.CyOrderInfoListResponse;
import com.renvenix.x431pro.module.pay.model.CyOrderInfoListResult;
import com.renvenix.x431pro.module.pay.model.CyUserResponse;
import com.renvenix.x431pro.module.pay.model.CyUserResult;
import com.renvenix.x431pro.module.pay.model.OrderInfo;
import com.renvenix.x431pro.module.pay.request.OrderRequester;
import com.renvenix.x431pro.module.tools.model.ReportHistoryItem;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.DeviceInfoUtils;
import com.renvenix.x431pro.utils.HomePageSettings;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.cycleviewpager.CycleViewPager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog3;
import com.e.a.b.c_2;
import com.e.a.b.d_2;

import java.util.List;

import org.vudroid.pdfdroid.PDFManager;

/**
 * 首页
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener {
    static {
        // Runs once, when the class is first loaded; if the native library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used at all.
        System.loadLibrary("LICENSE");
    }

    /**
     * Assigned in onCreate only after setContentView and initView have run, so code that runs
     * before that point sees null here.
     */
    Context context;
    /**
     * Built once in onCreate, and the same options object is passed to every avatar load in
     * onResumeLogic.
     */
    c_2 displayOptions = null;

    /** 处理服务器请求 */
    private final int REQUEST_SHOP_STATISTICS = 2200;
    /** The event code of the brand table's load (here and on the upgrade page); nothing listens for it. */
    public static final int LOAD_CAR_ICONS = 2201;

    /**
     * The request codes for the paid-service user lookup and the order list. They share one
     * dispatch in doInBackground, onSuccess and onFailure with REQUEST_SHOP_STATISTICS, so all
     * three values must stay distinct.
     */
    private final int REQUEST_CY_USER = 1101;
    private final int REQUEST_CY_ORDER_LIST = 1102;

    private final int FEATURE_NONE = 0;
    private final int FEATURE_ONE = 1;
    private final int FEATURE_TWO = 2;
    private final int FEATURE_THREE = 3;
    private final int FEATURE_FOUR = 4;
    /**
     * Serial sent to the paid-service lookups. It starts empty, is set from getSerialNumber or a
     * fixed demo value in onHomeItemClick and again in doInBackground, and is read by
     * openPurchasePage and the order-list request.
     */
    public String serialNumber = "";
    /**
     * Shared DeviceInfoUtils instance; onCreate gives it updateHandler, and onResumeLogic calls
     * checkUpdate on it when no dialog, diagnosis or install is in the way.
     */
    private DeviceInfoUtils upgradeChecker;
    private Handler updateHandler;
    private CycleViewPager.ImageCycleListener cycleListener = new CycleImageListener(this);
    TextView rightHomeButton;
    ImageView rightHomeImage;
    // 退出提示Dialog
    private ConfirmDialog2 exitDialog;
    /**
     * Assigned late in onCreate, after updateDrawerLayout and the receiver registrations;
     * openLoginRequiredPage and onSuccess read settings through this field.
     */
    SettingsStore preferences;
    /**
     * 网格View
     */
    private GridView gridView = null;
    /**
     * 首页Icon列表
     */
    private SparseArray<HomeIcon> drawerItems = null;

    /**
     * 首页Icon适配器
     */
    HomeIconAdapter drawerAdapter = null;
    /**
     * Both are measured once in onCreate from the default display; gridHeight is half of the
     * display height left after the status bar.
     */
    private int screenWidth;
    private int gridHeight;
    private int clickCount = 0;

    /**
     * 切换Tab
     *
     * @param clz
     *            TAB对应的Activity
     * @param intent
     *            用来启动Activity的intent
     */
    void switchToActivity(Class<?> clz, Intent intent) {
        // Throws ClassCastException if the page is hosted by anything other than MainActivity, and
        // NullPointerException if it has no parent at all.
        MainActivity mainActivity = (MainActivity) getParent();
        mainActivity.switchActivity(clz, intent);
    }

    public HomePageActivity() {
        // Created at construction, so the handler already exists when onCreate hands it to
        // upgradeChecker.
        updateHandler = new HomePageHandler(this);
    }

    /**
     * 试用或购买时间到期时弹出购买对话框
     *
     * @param title
     *            标题
     * @param token
     *            服务器返回用户Token
     * @param tips
     *            提示语
     */
    private void showBuyDialog(String title, String token, String tips) {
        // The dialog is built with this page as both context and owner, plus the title and token;
        // its single buy button gets a RetryClickListener bound to this same dialog instance.
        PayDialog dialog = new HomeReloadTask(HomePageActivity.this,
                HomePageActivity.this, title, token);
        dialog.setBuyButton(R.string.cy_buy, new RetryClickListener(dialog));
        dialog.setContent(tips);
        dialog.show();
    }

    /**
     * 打开购买界面
     *
     * @param token
     *            服务器返回用户Token
     */
    void openPurchasePage(String token) {
        // Demo mode sends fixed user and serial values. Otherwise the user id is empty and the
        // serial is whatever serialNumber holds, which the user lookup in doInBackground set just
        // before onSuccess calls here.
        String userId;
        String serialNo;
        if (GDApplication.isDemoMode()) {
            userId = "13900000000";
            serialNo = "968490000025";
        } else {
            userId = "";
            serialNo = serialNumber;
        }
        UserSessionUtils.startPurchase(this, userId, serialNo, token, "");
    }

    /**
     * 已登录时打开对应页面，未登录则提示登录
     */
    private void openLoginRequiredPage() {
        // login_state is stored as a string; only "1" counts as logged in, and a missing key reads
        // as "0", so the user gets the login toast.
        String loginState = SettingsStore.getInstance(context).getString(
                "login_state", "0");
        if (loginState.equals("1")) {
            // The tip dialog, with the setting listener as its confirm action, keeps appearing
            // until is_show_diaglog_tip becomes false (default true); with the tip off, the page
            // goes straight to CommonFragmentActivity.
            boolean showDialogTip = preferences.getBoolean(
                    "is_show_diaglog_tip", true);
            if (showDialogTip) {
                ConfirmDialog3 dialog = new HomeTipDialog(this, this);
                dialog.setConfirmButton(R.string.btn_confirm, true, new SettingClickListener(
                        this));
                dialog.show();
            } else {
                switchToActivity(CommonFragmentActivity.class, null);
            }
        } else {
            ToastUtils.showMessage(context, R.string.login_tip);
        }
    }

    /**
     * Returns the first non-empty value among four stored serial keys, checked in a fixed order:
     * serialNo, carAndHeavydutySerialNo, carSerialNo, heavydutySerialNo. For example, with
     * serialNo empty and both carSerialNo and heavydutySerialNo set, carSerialNo wins. If all four
     * are empty it returns the empty string, which callers take to mean no connector.
     */
    private String getSerialNumber() {
        // 依次尝试各类连接号
        String serialNo = SettingsStore.getInstance(context).getString(
                "serialNo", "");

        if (StringUtils.isEmpty(serialNo)) {
            serialNo = SettingsStore.getInstance(context).getString(
                    "carAndHeavydutySerialNo", "");
        }

        if (StringUtils.isEmpty(serialNo)) {
            serialNo = SettingsStore.getInstance(context).getString(
                    "carSerialNo", "");
        }

        if (StringUtils.isEmpty(serialNo)) {
            serialNo = SettingsStore.getInstance(context).getString(
                    "heavydutySerialNo", "");
        }
        return serialNo;
    }

    /**
     * Rebuilds the icon list and the upgrade badge. With custom icons enabled, the device's icons
     * are loaded and then filtered by model; otherwise the fixed easy-diag set is used. The
     * adapter and the item-click listener are created only on the first call, which needs gridView
     * to have been found already. Later calls swap the new list into the existing adapter.
     */
    public final void updateDrawerLayout() {
        String loginState = SettingsStore.getInstance(context).getString(
                "login_state", "0");
        Log.d("yhx", "updateDrawerLayout");
        if (GDApplication.isCustomIconEnabled()) {
            List<HomeIcon> icons = HomeIconManager
                    .loadIconsForDevice(context);

            drawerItems = HomeIconManager
                    .filterByModel(icons);
        } else {
            drawerItems = HomeIconManager.getEasyDiagIcons();
        }
        LogUtils.log("yhx", "drawerItemList="
                + drawerItems + ",size=" + drawerItems.size());
        if (drawerAdapter == null) {
            drawerAdapter = new HomeIconAdapter(
                    this, drawerItems);
            gridView.setAdapter(drawerAdapter);
            gridView.setOnItemClickListener(new HomeItemClickListener(this));
        } else {
            drawerAdapter.setIcons(drawerItems);
        }
        // The upgrade badge is the sum of the pending software counts for cars and for heavy-duty
        // vehicles; for example, stored counts of 3 and 2 show 5 on icon 8. When logged out, the
        // badge is forced to 0 whatever the stored counts are.
        int tipNum = SettingsStore.getInstance(context)
                .getInt("unupdateSoftwareNum", 0)
                + SettingsStore.getInstance(context).getInt(
                        "unupdateSoftwareNumForHeavyduty", 0);
        if (loginState != null && loginState.equals("1")) {
            // 更新首页升级图标的待升级数量
            updateItemBadge(8, tipNum);
        } else {
            updateItemBadge(8, 0);
        }
    }

    /**
     * A grid of the home icons whose ids are in the mask, for a page of the tab host (repair help,
     * tools); a tapped icon opens as the home page's own does (onHomeItemClick).
     */
    public static GridView iconGrid(final Activity page, int items) {
        GridView grid = new GridView(page);
        // The column count is fixed at two whatever the screen width, unlike the home grid, which
        // takes its layout from the XML.
        grid.setNumColumns(2);
        final HomeIconAdapter adapter = new HomeIconAdapter(page, HomeIconManager.filterByModel(items));
        grid.setAdapter(adapter);
        // A tap finds the home page through the parent tab host's activity manager, under its
        // simple class name. The page passed in must therefore sit in MainActivity, and the home
        // page must already have been started there. The icon id at the tapped position is then
        // sent to onHomeItemClick.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((HomePageActivity) ((MainActivity) page.getParent()).getLocalActivityManager()
                        .getActivity(HomePageActivity.class.getSimpleName())).onHomeItemClick(adapter.getIcon(position).id);
            }
        });
        return grid;
    }

    void updateItemBadge(int featureId, int tipNum) {
        // Does nothing until updateDrawerLayout has created the adapter, so badge updates that
        // arrive before that point are dropped rather than kept.
        if (drawerAdapter != null) {
            drawerAdapter.setTipNum(featureId, tipNum);
        }
    }

    /**
     * 首页图标点击处理
     *
     * @param featureId
     *            图标对应的功能ID
     */
    public final void onHomeItemClick(int featureId) {
        // Ids 1 to 10 are plain consecutive numbers; the rest are single bits from 16 up to
        // 1073741824. Id 4096 and any id not listed do nothing.
        switch (featureId) {
            case 1:
                // If a diagnosis is already running under another entry, the exit prompt is shown
                // and the click returns without touching the entry flags or switching tabs.
                if (MainActivity.isDiagnoseRunning() && !DiagnoseConstants.isEnterTraditionalDiagnose) {
                    new TraditionalDiagnoseListener(this).showDialog(context,
                            R.string.custom_diaglog_title, R.string.exit_diagnose_tip, true);
                    return;
                }
                // Exactly one of the three entry flags is true. The guards in cases 2 and 64 rely on
                // this, so keep all three assignments together in every branch, before the switch:
                // the page's brand list reads them when it resumes.
                DiagnoseConstants.isEnterTraditionalDiagnose = true;
                DiagnoseConstants.isEnterResetDiagnose = false;
                DiagnoseConstants.isEnterOnlineProgramming = false;
                switchToActivity(DiagnoseActivity.class, new Intent().putExtra("diagnose_flag", "traditional"));
                break;
            case 2:
                // In Java, && binds tighter than ||, so a cloud diagnosis always brings up the
                // exit prompt, even when the reset entry is the one already active.
                if (MainActivity.isDiagnoseRunning() && !DiagnoseConstants.isEnterResetDiagnose
                        || DiagnoseConstants.isCloudDiagnose) {
                    new ResetDiagnoseListener(this).showDialog(context,
                            R.string.custom_diaglog_title, R.string.exit_diagnose_tip, true);
                    return;
                }
                DiagnoseConstants.isEnterResetDiagnose = true;
                DiagnoseConstants.isEnterTraditionalDiagnose = false;
                DiagnoseConstants.isEnterOnlineProgramming = false;
                switchToActivity(DiagnoseActivity.class, new Intent().putExtra("diagnose_flag", "reset"));
                break;
            case 3:
                // The easy-diag entry passes its own flag in the intent and leaves the three entry
                // flags exactly as they were.
                switchToActivity(DiagnoseActivity.class, new Intent().putExtra("diagnose_flag", "easydiag"));
                break;
            case 4:
                // Ids 4 and 6 take the same login-gated route through openLoginRequiredPage.
                openLoginRequiredPage();
                break;
            case 5:
                switchToActivity(UpgradeActivity.class, null);
                break;
            case 6:
                openLoginRequiredPage();
                break;
            case 7:
                // The getInstance result is discarded; openHelp is called statically with the
                // feature id, so the same call also serves the bit ids handled further down.
                HelpNavigator.getInstance();
                HelpNavigator.openHelp(context, featureId);
                break;
            // Icon 8 is the one that updateDrawerLayout and onResumeLogic badge with the count of
            // pending upgrades.
            case 8:
                switchToActivity(UpgradeActivity.class, null);
                break;
            case 9:
                switchToActivity(SettingActivity.class, null);
                break;
            case 10:
                switchToActivity(MineActivity.class, null);
                break;
            case 16:
                switchToActivity(RepairHelpActivity.class, null);
                break;
            case 32:
                switchToActivity(MineActivity.class, null);
                break;
            case 64:
                // The same precedence applies here as in case 2: isCloudDiagnose alone is enough
                // to bring up the prompt.
                if (MainActivity.isDiagnoseRunning() && !DiagnoseConstants.isEnterOnlineProgramming
                        || DiagnoseConstants.isCloudDiagnose) {
                    new DiagnoseExitCallback(this).showDialog(context,
                            R.string.custom_diaglog_title, R.string.exit_diagnose_tip, true);
                    return;
                }
                DiagnoseConstants.isEnterOnlineProgramming = true;
                DiagnoseConstants.isEnterResetDiagnose = false;
                DiagnoseConstants.isEnterTraditionalDiagnose = false;
                switchToActivity(DiagnoseActivity.class, new Intent().putExtra("diagnose_flag", "online_programming"));
                break;
            case 128:
                // The service is offered only when current_country equals CN, ignoring case; an
                // unset country reads as empty and is refused with a toast.
                if (!"CN".equalsIgnoreCase(SettingsStore.getInstance(context).getString("current_country", ""))) {
                    ToastUtils.showMessage(context, R.string.feature_nonsupport);
                    return;
                }
                if (LoginHelper.checkLogin(context, 1)) {
                    // Demo mode skips the serial check because doInBackground substitutes a fixed
                    // serial; the loading dialog shown here is dismissed in onSuccess or onFailure
                    // for REQUEST_CY_USER.
                    if (GDApplication.isDemoMode()) {
                        request(REQUEST_CY_USER);
                        LoadDialog.show(this, getString(R.string.pull_to_refresh_refreshing_label));
                        return;
                    }
                    serialNumber = getSerialNumber();
                    // An empty serial means none of the four stored keys is set, so the click
                    // stops with a no-connector tip before any request is made.
                    if (StringUtils.isEmpty(serialNumber)) {
                        ToastUtils.showTip(context, R.string.txt_no_connector);
                        return;
                    }
                    request(REQUEST_CY_USER);
                    LoadDialog.show(this, getString(R.string.pull_to_refresh_refreshing_label));
                }
                break;
            case 256:
                switchToActivity(ToolsActivity.class, null);
                break;
            case 512:
                if (LoginHelper.checkLogin(context, 1)) {
                    // While a remote diagnosis is running, the message page is not opened; the
                    // diagnose tab is selected instead.
                    if (!MainActivity.isRemoteDiagnosing()) {
                        switchToActivity(IMActivity.class, null);
                    } else {
                        ((MainActivity) getParent()).selectTab(R.id.btn_diagnose);
                    }
                }
                break;
            case 1024:
                switchToActivity(SettingActivity.class, null);
                break;
            case 2048:
                UserSessionUtils.openUrl(context, Uri.parse("http://car-service.example"));
                break;
            case 4096:
                break;
            case 8192:
            case 262144:
            case 524288:
            case 1048576:
            case 2097152:
            case 4194304:
            case 8388608:
            case 16777216: {
                // 启动工具列表中配置的应用
                ToolManager toolManager = ToolManager.getInstance();
                Context launchContext = context;
                // The tool list is looked up by the same bit id that the tapped icon carries.
                ReportHistoryItem item = (ReportHistoryItem) toolManager.getTools().get(featureId);
                Intent intent = new Intent();
                // A package name of "browser" acts as a marker here: a view intent on a fixed URL
                // lets the system choose a browser, and the method returns before the generic
                // launch below.
                if ("browser".equals(item.getPkgeName())) {
                    try {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://www.web-portal.example/"));
                        launchContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // The gallery package entry opens the still-image camera action instead of
                // launching the gallery by component.
                if ("com.android.gallery3d".equals(item.getPkgeName())) {
                    try {
                        launchContext.startActivity(new Intent("android.media.action.STILL_IMAGE_CAMERA"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                try {
                    // Any other entry starts the named package and class as a main entry in a new
                    // task; if no such activity exists, the exception is caught and only its stack
                    // trace is printed.
                    intent.setComponent(new ComponentName(item.getPkgeName(), item.getClsName()));
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 16384:
            case 32768:
            case 131072:
            case 33554432:
                HelpNavigator.getInstance();
                HelpNavigator.openHelp(context, featureId);
                break;
            case 65536:
                try {
                    String path = PathUtils.getHelpFilePath(context, HelpFiles.USER_MANUAL_PDF);
                    // An empty path means the user manual cannot be located, and nothing opens.
                    if (!StringUtils.isEmpty(path)) {
                        PDFManager.open(getApplicationContext(), path, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 67108864:
                try {
                    String path = PathUtils.getHelpFilePath(context, HelpFiles.QUICK_GUIDE_PDF);
                    // The quick guide uses the two-argument open, unlike the user manual above.
                    if (!StringUtils.isEmpty(path)) {
                        PDFManager.open(getApplicationContext(), path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 268435456:
                // Remote help is opened through the parent tab host, and only after the login
                // check passes.
                if (LoginHelper.checkLogin(context, 1)) {
                    ((MainActivity) getParent()).openRemoteHelp();
                }
                break;
            case 1073741824:
                switchToActivity(HomeCustomActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * Created when the page is constructed; onCreate registers it for six actions and onDestroy
     * unregisters it.
     */
    BroadcastReceiver generalReceiver = new BubbleTipReceiver(this);
    /**
     * Registered in onCreate for the login, logout and changeFace actions, and unregistered in
     * onDestroy.
     */
    BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and locale are applied before super.onCreate and setContentView, so the layout is
        // inflated with both already in place.
        ThemeHelper.applyTheme(this);
        LocaleUtils.applyLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_page_crp331);
        initView();
        // From this line on, context is set; updateDrawerLayout and the settings reads below
        // depend on it.
        context = this;
        // 抽屉布局中的GridView
        Log.d("yhx", "initGridAndScrollView");
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        screenWidth = outSize.x;
        float statusBarHeight = ClickFilter.getStatusBarHeight(context);
        // For example, a 1920-pixel-tall display with a 72-pixel status bar gives (1920 - 72) / 2
        // = 924.
        gridHeight = (int) ((outSize.y -  statusBarHeight)/2);
        // Needs gridView, found above, and runs before preferences is assigned, so it reads its
        // settings through SettingsStore directly.
        updateDrawerLayout();
        // 显示登录头像
        if (displayOptions == null) {
            c_2.a_2 builder = new c_2.a_2();
            builder.a = R.drawable.login_default;
            builder.b = R.drawable.login_default;
            builder.c = R.drawable.login_default;
            builder.m = true;
            builder.q = new com.e.a.b.c.b(90);
            displayOptions = builder.a();
        }
        // 注册首页相关通知的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("unupgradeSoftNumChanged");
        intentFilter.addAction("mineMessageNumChanged");
        intentFilter.addAction("notifyShopStatisticsChanged");
        // 监听系统语言切换
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction("user_custom_update");
        intentFilter.addAction("user_unionpay_finish");
        // Locale changes are delivered through this receiver as well, alongside the page's own
        // custom actions.
        registerReceiver(generalReceiver, intentFilter);

        // 注册登录广播接收器
        IntentFilter loginFilter = new IntentFilter(
                "login");
        loginFilter.addAction("logout");
        loginFilter.addAction("changeFace");
        registerReceiver(loginReceiver, loginFilter);

        // 监听系统的删除应用广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The system sends ACTION_PACKAGE_REMOVED with a package: data URI, so without this scheme
        // the filter would match no removal at all.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        // showUpdateAction
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("show_update");
        updateFilter.addAction("enterChangyiInfomation");
        // The fourth and last receiver; all four must be unregistered in onDestroy.
        registerReceiver(showUpdateReceiver,
                updateFilter);

        initTopBarView();
        // Assigned here, after updateDrawerLayout has already run; the methods that read this
        // field run later, from clicks and request results.
        preferences = SettingsStore.getInstance(context);

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        Log.e("display", "高：" + display.getHeight() + "宽：" + display.getWidth()
                + "屏幕密度比：" + metrics.density);
        Logger.init(LogConfig.getInstance(context).config);
        upgradeChecker = DeviceInfoUtils.getInstance(context);
        // Giving the checker this page's handler lets its update results come back to the page; it
        // must be set before onResumeLogic can call checkUpdate.
        upgradeChecker.handler = updateHandler;
    }

    /**
     * 设置ActionBar
     */
    private void initTopBarView() {

        // Only one of the two top-bar views is visible at a time: onResumeLogic shows this login
        // button when logged out and the avatar image when logged in.
        rightHomeButton = (TextView) findViewById(R.id.btn_right_home);
        rightHomeButton.setOnClickListener(new LoginButtonListener(this));

        rightHomeImage = (ImageView) findViewById(R.id.img_right_home);
        rightHomeImage.setOnClickListener(new MineButtonListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each of the four receivers registered in onCreate is unregistered here; unregistering a
        // receiver that was never registered throws IllegalArgumentException, so the two lists
        // must stay matched.
        unregisterReceiver(generalReceiver);
        unregisterReceiver(loginReceiver);
        unregisterReceiver(packageReceiver);
        unregisterReceiver(showUpdateReceiver);

        // Both top-bar views are hidden once the page is destroyed.
        rightHomeButton.setVisibility(View.GONE);
        rightHomeImage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View arg0) {
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared on pause and set again on resume, so HomePageSettings reflects
        // whether the home page is currently in front.
        HomePageSettings.setHomePageForeground(context, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        HomePageSettings.setHomePageForeground(context, true);
        // Runs on every resume, including the first one right after onCreate.
        onResumeLogic();
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpRequestException {
        // Returns the raw response for onSuccess to cast by request code. An exception caught in
        // either paid branch breaks out of the switch, so the base implementation's result is
        // returned instead.
        switch (requestCode) {
            case REQUEST_SHOP_STATISTICS:
                ShopStatisticsRequest request = new ShopStatisticsRequest(
                        context);
                return request.query();
            case REQUEST_CY_USER:
                try {
                    OrderRequester requester = new OrderRequester(this);
                    if (GDApplication.isDemoMode()) {
                        // Overwrites serialNumber with the fixed demo serial, so a later
                        // openPurchasePage or order-list request uses the same value.
                        serialNumber = "968490000025";
                        return requester.getCyUser(serialNumber);
                    } else {
                        // The serial is read again here, so any value stored after the click is
                        // picked up.
                        serialNumber = getSerialNumber();
                        return requester.getCyUser(serialNumber);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CY_ORDER_LIST:
                try {
                    OrderRequester requester = new OrderRequester(this);
                    if (GDApplication.isDemoMode()) {

                        // Both branches send the current serialNumber, so the order list uses
                        // whatever the user lookup last stored.
                        return requester.getCyOrderInfoList(serialNumber);
                    } else {
                        return requester.getCyOrderInfoList(serialNumber);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQUEST_SHOP_STATISTICS:
                if (result != null) {
                    ShopStatisticsResponse statisticsResponse = (ShopStatisticsResponse) result;
                    if (statisticsResponse != null
                            && statisticsResponse.getCode() == 0) {
                        int messageCount = statisticsResponse.getData();
                        int localMessageCount = SettingsStore.getInstance(
                                context).getInt(
                                "shopStatistics", 0);
                        // The count is stored and notifyShopStatisticsChanged is broadcast when it
                        // changed or is zero. For example, stored 3 and server 3 does nothing;
                        // server 5 stores 5 and notifies; server 0 with stored 0 still notifies.
                        if (messageCount == 0
                                || messageCount != localMessageCount) {
                            SettingsStore.getInstance(context).putInt(
                                    "shopStatistics", messageCount);
                            Log.i("messageCount", String.valueOf(messageCount));

                            Intent intent = new Intent(
                                    "notifyShopStatisticsChanged");
                            context.sendBroadcast(intent);
                        }
                    } else {
                        // A response with a non-zero code resets the stored count to 0 and
                        // notifies listeners, so the badge clears.
                        SettingsStore.getInstance(context).putInt(
                                "shopStatistics", 0);
                        Intent intent = new Intent(
                                "notifyShopStatisticsChanged");
                        context.sendBroadcast(intent);
                    }
                }
                break;
            case REQUEST_CY_USER:
                // The loading dialog shown in onHomeItemClick is dismissed first, whatever the
                // response holds.
                LoadDialog.dismiss(this);
                if (result != null) {
                    CyUserResponse userResponse = (CyUserResponse) result;
                    CyUserResult userResult = userResponse.getGetCyUserResult();
                    if (userResult != null) {
                        if (userResult.getCode() == 0) {
                            PayDialog dialog;
                            // The user type picks the flow: 0 offers a trial or a purchase, 1 and
                            // 3 go straight to the purchase page, and 2 and 4 show a buy dialog
                            // with different tips. Any other type shows nothing, but the token is
                            // still stored.
                            switch (userResult.getUserType()) {
                                case 0:
                                    String title = getString(R.string.cy_trial_new);
                                    String token = userResult.getToken();
                                    dialog = new HomeLoadTask(
                                            HomePageActivity.this,
                                            HomePageActivity.this, title, token);
                                    String tips = getString(R.string.cy_trial_tips);
                                    // The trial button carries the ConfirmClickListener and the
                                    // buy button the CancelClickListener, both bound to this
                                    // dialog.
                                    dialog.setLeftButton(R.string.cy_trial, true,
                                            new ConfirmClickListener(dialog));
                                    dialog.setRightButton(R.string.cy_buy, true,
                                            new CancelClickListener(dialog));
                                    dialog.showButtons();
                                    dialog.setContent(tips);
                                    dialog.show();
                                    break;
                                case 1:
                                case 3:
                                    openPurchasePage(userResult.getToken());
                                    break;
                                case 2:
                                    title = getString(R.string.cy_usetime_end);
                                    token = userResult.getToken();
                                    String tipContent = getString(R.string.cy_trial_end_tips);
                                    showBuyDialog(title, token, tipContent);
                                    break;
                                case 4:
                                    title = getString(R.string.cy_usetime_end);
                                    token = userResult.getToken();
                                    tipContent = getString(R.string.cy_usetime_end_tips);
                                    showBuyDialog(title, token, tipContent);
                                    break;
                            }
                            // launchToken is stored for every result with code 0, after any dialog
                            // or page has already been opened.
                            preferences.putString("launchToken",
                                    userResult.getToken());
                        } else {
                            // A non-zero code shows the matching tip through showErrorCodeTip, or
                            // nothing if the code is not listed.
                            showErrorCodeTip(context, userResult.getCode());
                        }
                    }
                }
                break;
            case REQUEST_CY_ORDER_LIST:
                LoadDialog.dismiss(context);
                if (result != null) {
                    CyOrderInfoListResponse response = (CyOrderInfoListResponse) result;
                    CyOrderInfoListResult orderListResult = response
                            .getCyOrderInfoListResult();

                    // Each order in state 0 switches to PlaceOrderActivity with its LaunchOrderNO,
                    // once per order in list order. If the list is non-empty but holds none in
                    // state 0, the page opens without an order. A null or empty list opens
                    // nothing, while code 405 opens the page without an order.
                    if (orderListResult.getCode() == 0) {
                        boolean isHasNewOrder = false;
                        List<OrderInfo> orderList = orderListResult
                                .getCyOrderInfoList();
                        if (orderList != null && (orderList.size() != 0)) {
                            for (int i = 0; i < orderList.size(); i++) {
                                if (0 == orderList.get(i).getOrderState()) {
                                    isHasNewOrder = true;
                                    String orderId = orderList.get(i)
                                            .getLaunchOrderNo();
                                    Intent intent = new Intent();
                                    intent.putExtra("LaunchOrderNO", orderId);// 订单的ID
                                    switchToActivity(PlaceOrderActivity.class,
                                            intent);
                                }
                            }

                            if (!isHasNewOrder) {
                                switchToActivity(PlaceOrderActivity.class, null);
                            }
                        }

                    } else if (orderListResult.getCode() == 405) {
                        switchToActivity(PlaceOrderActivity.class, null);
                    }

                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        // Shop-statistics failures are silent. The paid requests dismiss the loading dialog and
        // show the server's code when a response body came back. Any other request code goes to
        // the base class.
        switch (requestCode) {
            case REQUEST_SHOP_STATISTICS:
                break;
            case REQUEST_CY_USER:
                LoadDialog.dismiss(context);
                if (result != null) {
                    CyUserResult userResult = ((CyUserResponse) result)
                            .getGetCyUserResult();
                    showErrorCodeTip(context, userResult.getCode());
                }
                break;
            case REQUEST_CY_ORDER_LIST:
                LoadDialog.dismiss(context);
                if (result != null) {
                    CyOrderInfoListResponse response = (CyOrderInfoListResponse) result;
                    CyOrderInfoListResult orderListResult = response
                            .getCyOrderInfoListResult();
                    showErrorCodeTip(context, orderListResult.getCode());
                }
                break;
            default:
                super.onFailure(requestCode, errorCode, result);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("yhx", "HomePageActivity onKeyDown enter.");
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            MainActivity mainActivity = (MainActivity) getParent();
            // 切换主Tab
            mainActivity.switchActivity(HomePageActivity.class, null);
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            }
            // A new exit dialog is created on each press; onResumeLogic checks this field so that
            // no update check starts while it is showing.
            exitDialog = new ExitDialog(this);
            exitDialog.showDialog(context, R.string.common_exit_dialog_title,
                    R.string.common_exit_dialog_content, true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 当从其他界面返回时，需要执行的逻辑
     */
    private void onResumeLogic() {
        String loginState = SettingsStore.getInstance(context).getString(
                "login_state", "0");
        if (loginState != null && loginState.equals("1")) {
            rightHomeButton.setVisibility(View.GONE);
            rightHomeImage.setVisibility(View.VISIBLE);
            // The avatar URL's last argument is "1" when the stored country is CN, ignoring case,
            // and "2" otherwise.
            String avatarUrl = AvatarUrls
                    .getAvatarUrl(
                            SettingsStore.getInstance(context).get("user_id"),
                            null,
                            SettingsStore.getInstance(context)
                                    .get("current_country")
                                    .equalsIgnoreCase("CN") ? "1"
                                    : "2");

            d_2.a().a(avatarUrl, rightHomeImage,
                    displayOptions);

            String userId = SettingsStore.getInstance(context).getString(
                    "user_id", "");
            // The message badge on icon 512 is set only when a user id is stored.
            if (!TextUtils.isEmpty(userId)) {
                updateItemBadge(512,
                        ImMessageRegistry.getInstance(context).getUnreadCount());

            }
            // The shop's count of new items sets the badge of its icon (notifyShopStatisticsChanged).
            request(REQUEST_SHOP_STATISTICS);
            // The connector's bought and installed makes fill the brand table the diagnosis lists;
            // the download manager keeps their list, in which the VIN search finds the make's software.
            SoftDownloadManager.getInstance(context).loadAllCarIcons(getSerialNumber(), LOAD_CAR_ICONS, new EventListener() {
                @Override
                public void onEvent(Object source, int code, Object... args) {
                    // The first event argument is cast to a List and handed to the download
                    // manager as its software list.
                    SoftDownloadManager.getInstance(context).setSoftList((List) args[0]);
                }
            });
        } else {
            // When logged out, the login button comes back and the badges on the message,
            // remote-help and upgrade icons are cleared to 0.
            rightHomeButton.setVisibility(View.VISIBLE);
            rightHomeImage.setVisibility(View.GONE);
            updateItemBadge(512, 0);
            updateItemBadge(268435456, 0);
            updateItemBadge(8, 0);
        }

        // The update check is skipped while the exit dialog is showing, and also while an upgrade
        // progress dialog is up, a diagnosis is running or an install is in progress.
        if (!(exitDialog != null
                && exitDialog.dialog != null && (exitDialog.dialog.isShowing()))) {
            LogUtils.log(
                    "yhx",
                    "onResumeLogic.isProgressDialogShowing="
                            + UpgradeStateHelper.getInstance(context)
                            .isProgressDialogShowing()
                            + "isInstall="
                            + UpgradeStateHelper.getInstance(context)
                            .isInstall);
            if (!UpgradeStateHelper.getInstance(context).isProgressDialogShowing()
                    && !MainActivity.isDiagnoseRunning()
                    && !UpgradeStateHelper.getInstance(context).isInstall) {
                upgradeChecker.checkUpdate();
            }
        }
        // The connector connection is checked only when ClickFilter allows it for this context.
        if (ClickFilter.shouldCheckDevice(context)) {
            DeviceManager.getInstance(context).checkConnection();
        }

        long lastQueryTime = SettingsStore.getInstance(context).getLong("last_query_serialstate_time", 0L);
        // A stored time of 0 (no query made yet) counts as expired. The blacklist setting defaults
        // to enabled. The latest message is asked for as often.
        if(ActivityNavigator.isExpired(lastQueryTime) && SettingsStore.getInstance(context).getBoolean("enable_blacklist", true)) {
            // Both sync requests are sent together, only when the stored time has expired and the
            // blacklist setting is on.
            ServerSyncHelper.getInstance(context).sendRequest(90001);
            ServerSyncHelper.getInstance(context).sendRequest(90003);
        }
    }

    /**
     * Both receivers are created with the page at construction; onCreate registers them and
     * onDestroy unregisters them.
     */
    BroadcastReceiver packageReceiver = new PackageRemovedReceiver(this);
    BroadcastReceiver showUpdateReceiver = new FunctionShowReceiver(this);

    public static boolean isAppActive = false;

    Handler messageHandler = new HomeRefreshHandler(this);


    /**
     * Maps a server error code to its tip string and shows it. Codes not listed, including 0,
     * leave resId at 0 and show nothing; for example, 405 shows the 405 tip and 999 shows no tip.
     * Being static, it needs only a context, not this page.
     */
    public static void showErrorCodeTip(Context context, int errorCode) {
        int resId = 0;
        switch (errorCode) {
            case 500:
                resId = R.string.cy_error_code_tips_500;
                break;
            case 789:
                resId = R.string.cy_error_code_tips_789;
                break;
            case 401:
                resId = R.string.cy_error_code_tips_401;
                break;
            case 405:
                resId = R.string.cy_error_code_tips_405;
                break;
            case 402:
                resId = R.string.cy_error_code_tips_402;
                break;
            case 832:
                resId = R.string.cy_error_code_tips_832;
                break;
            case 658:
                resId = R.string.cy_error_code_tips_658;
                break;
            case 662:
                resId = R.string.cy_error_code_tips_662;
                break;
            case 755:
                resId = R.string.cy_error_code_tips_755;
                break;
            case 752:
                resId = R.string.cy_error_code_tips_752;
                break;
            case 833:
                resId = R.string.cy_error_code_tips_833;
                break;
            case 834:
                resId = R.string.cy_error_code_tips_834;
                break;
            case -1:
                resId = R.string.cy_error_code_tips_token_invalid;
                break;
        }
        if (resId != 0) {
            ToastUtils.showTip(context, resId);
        }
    }

}

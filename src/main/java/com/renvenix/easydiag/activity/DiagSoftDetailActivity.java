/*
 * Shows one diagnostic software item for the device with its name, price, version, language and
 * instruction documents, plus add-to-cart, buy, renew and free-pick actions. onCreate reads the
 * software id and the renewal flag from the intent and starts request 1001. When 1001 succeeds it
 * fills the views and picks the buttons from the purchase state. It then starts loading the update
 * document and goes on to 1011 for a renewal price or, for unbought software, to 1012 to check for
 * a free pick. Each numbered request is built in doInBackground and answered under the same id in
 * onSuccess or onFailure, with renewMode and currentSoft shared by these steps. The cart and buy
 * handlers return early until 1001 has set currentSoft.
 */
package com.renvenix.easydiag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.download.SoftDownloadManager;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.easydiag.adapter.InstructionPagerAdapter;
import com.renvenix.easydiag.base.BaseActivity;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LanguageCode;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.request.RequestManager;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.golo3.utils.StringUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.common.AppConfig;
import com.renvenix.x431pro.common.ThemeHelper;
import com.renvenix.x431pro.module.soft.model.DiagSoftPrice;
import com.renvenix.x431pro.module.soft.model.DiagSoftPriceResult;
import com.renvenix.x431pro.module.soft.model.OrderStatus;
import com.renvenix.x431pro.module.soft.model.SoftInfoResult;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.module.soft.model.SoftInfo;
import com.renvenix.x431pro.module.soft.model.SoftVersionDetailResult;
import com.renvenix.x431pro.module.pay.model.OrderCreateResult;
import com.renvenix.x431pro.module.soft.DiagSoftService;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.db.ShoppingCar;
import com.renvenix.x431pro.utils.db.ShoppingCarDao;
import com.renvenix.x431pro.utils.db.manager.DaoManager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 诊断软件的购买界面
 */
public class DiagSoftDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    Button addShopCarButton;
    Button buyButton;
    DiagSoftService requester;
    TextView softName;
    TextView softName2;
    TextView price;
    TextView freeGetNumber;
    Button freeGetButton;
    RelativeLayout freeGetLayout;
    TextView versionCode;
    TextView language;
    PagerSlidingTabStrip tabs;
    ViewPager viewPager;
    InstructionPagerAdapter pagerAdapter;
    ShoppingCarDao shoppingCarDao;
    /**
     * First item of the 1001 result; null until that request succeeds.
     */
    SoftItem currentSoft;
    /**
     * Document location returned by 1007 and used by the 1008 download.
     */
    String documentUrl;
    /**
     * Device serial number, read from the settings store in onCreate and sent with each request
     * that needs it.
     */
    String serialNo = "";
    /**
     * Software id taken from the "data" extra in onCreate.
     */
    String softId = "";
    /**
     * Set by a "flag" extra or by updateButtons(3); it hides the list price from 1001, makes a buy
     * tap create the order directly and makes the order call pass 1 instead of 0.
     */
    boolean renewMode = false;
    /**
     * From the intent; when true, a successful free pick also notifies the download manager's
     * detail callback.
     */
    Boolean isFromAutoDiag = false;
    TextView msgNum;
    /**
     * First renewal price from 1011; its price is copied into currentSoft.
     */
    DiagSoftPrice diagSoftPrice;
    /**
     * Divider shown only together with the add-to-cart button.
     */
    View line;

    /**
     * Maps a purchase state to the bottom buttons: -1 shows cart and buy, 0 and 2 offer payment, 1
     * shows the server-download label, and 3 switches on renewMode with a renew button; any other
     * value changes nothing.
     */
    private void updateButtons(int purchased) {
        switch (purchased) {
            case -1: // 未购买
                addShopCarButton.setVisibility(View.VISIBLE);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setText(R.string.cy_buy);
                line.setVisibility(View.VISIBLE);
                break;
            case 0: // 待付款
                addShopCarButton.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setText(R.string.payment_now);
                break;
            case 1: // 已购买
                line.setVisibility(View.GONE);
                addShopCarButton.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setText(R.string.check_server_download_txt);
                break;
            case 2:
                addShopCarButton.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setText(R.string.payment_now);
                break;
            case 3: // 续费
                renewMode = true;
                line.setVisibility(View.GONE);
                addShopCarButton.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setText(R.string.renew);
                break;
        }
    }

    /**
     * Page changes need no handling; the activity is registered with the tab strip only to satisfy
     * the listener.
     */
    @Override
    public final void onPageSelected(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    /**
     * 打开对应软件的操作文档
     */
    public final void openSoftDocument(String softDocId) {
        // Sets the pager adapter to page state 2 first; setData, setPage(0) or setPage(-1) later
        // replace it, depending on whether the document is found, has no server URL or fails to
        // load.
        pagerAdapter.setPage(2);
        String local = LocaleUtils.getLocaleCode();
        // Example: with locale "en", package "X", version "V1.00" and doc "UPDATE.PDF" the path is
        // DOC_ROOT_PATH + "en/DOCUMENT/X/V1.00/UPDATE.PDF". Only a missing file leads to
        // fetching the document id (1007), which then starts the download (1008).
        String localPath = AppConfig.DOC_ROOT_PATH + local + File.separator + "DOCUMENT" + File.separator + currentSoft.getSoftPackageID() + File.separator
                + currentSoft.getVersionNo() + File.separator + softDocId;
        File file = new File(localPath);
        if (!file.exists()) {
            requestData(1007);
        } else {
            pagerAdapter.setData(currentSoft);
        }
    }

    @Override
    public Object doInBackground(int actionId) throws HttpRequestException {
        // Runs the network call for a request id; ids without a case here go to the parent's
        // doInBackground.
        switch (actionId) {
            case 1001:
                // Latest details of the intent's software id for this device.
                return requester.getDiagSoftLatestInfo(serialNo, softId);
            case 1007:
                if (currentSoft != null) {
                    // Asks for the document of this version detail; onSuccess reads the answer as
                    // the URL string.
                    return requester.getSoftDocId(currentSoft.getVersionDetailId());
                }
            case 1008:
                // Downloads the document from documentUrl for currentSoft; onSuccess treats the
                // Integer 1 as a finished download.
                return requester.downloadSoftPackage(currentSoft, documentUrl);
            case 1006:
                // Asks how this device buys; onSuccess reads data "1" as ordering this item and
                // "2" as opening the package screen.
                return requester.getNormalPurchaseState(serialNo);
            case 1011:
                // Renewal price of this software for this device.
                return requester.getUpgradePrice(serialNo, softId);
            // 选择配置软件
            case 1010:
                // Claims this one software as a free pick by sending its id alone, not a joined
                // list.
                return requester.chooseSysConfSoft(serialNo, softId);
            case 1012:
                // Chooses the language value for the package check: the locale's own value for
                // non-Chinese languages, the numeric id of the full locale code for Chinese with
                // country TW or HK, and the simplified-Chinese value for any other Chinese locale.
                String language = "";
                if (!LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                    language = LocaleUtils.getLocaleValue(LocaleUtils.getLanguage());
                } else {
                    if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW") || LocaleUtils.getCountryCode().equalsIgnoreCase("HK")) {
                        language = String.valueOf(AndroidToLan.getLanId(LocaleUtils.getLocaleCode()));
                    } else {
                        language = LocaleUtils.getLocaleValue(LanguageCode.zhCnCode);
                    }
                }
                return requester.checkProductSysConf(serialNo, language); 
            case 1002:
                // The order call takes a list, so the single current item is wrapped in one.
                List<SoftItem> softItems = new ArrayList<SoftItem>();
                softItems.add(currentSoft);
                return requester.createSoftOrderWithWallet(renewMode ? 1 : 0, serialNo, softItems);
        }
        return super.doInBackground(actionId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_shop_car:
                if (currentSoft == null) {
                    return;
                }
                // A row with the same serial number and software id already in the cart only shows
                // a toast, so no duplicate is inserted.
                if (shoppingCarDao.exists(serialNo, currentSoft.getSoftId())) {
                    Toast.makeText(this, R.string.soft_buy_now, Toast.LENGTH_SHORT).show();
                    return;
                }
                ShoppingCar shopcar = new ShoppingCar();
                // The item price is stored as both the unit and the total price of the new row.
                shopcar.setLandId(currentSoft.getLanId());

                shopcar.setVersion(currentSoft.getVersionNo());
                shopcar.setCurrencyId(currentSoft.getCurrencyId());
                shopcar.setPrice(currentSoft.getPrice());
                shopcar.setSerialNo(serialNo);
                shopcar.setSoftId(currentSoft.getSoftId());
                shopcar.setSoftName(currentSoft.getSoftName());
                shopcar.setSoftPackageId(currentSoft.getSoftPackageID());
                shopcar.setTotalPrice(currentSoft.getPrice());
                shoppingCarDao.insertCar(shopcar);
                Toast.makeText(this, R.string.soft_add_success, Toast.LENGTH_SHORT).show();
                // Updates the cart badge from the full row count of the cart table, showing it
                // with the count above zero and hiding it otherwise.
                if (shoppingCarDao.loadAll().size() > 0) {
                    msgNum.setVisibility(View.VISIBLE);
                } else {
                    msgNum.setVisibility(View.GONE);
                }
                msgNum.setText(shoppingCarDao.loadAll().size() + "");
                break;

            case R.id.buy:
                if (currentSoft == null) {
                    return;
                }
                // Buying directly first deletes every cart row whose softId column equals this
                // software's id.
                if (shoppingCarDao.exists(serialNo, currentSoft.getSoftId())) {
                    ShoppingCarDao dao = shoppingCarDao;
                    String queryId = currentSoft.getSoftId();
                    if (null != queryId) {
                        String table = "shopping_car_new";
                        // The id is bound as a parameter of the raw DELETE, and the column name
                        // comes from the DAO's property.
                        String whereClause = String.format("%s=?", ShoppingCarDao.Properties.softId.columnName);
                        dao.getDatabase().execSQL("DELETE FROM " + table + " WHERE " + whereClause, new Object[]{queryId});
                    }
                }
                // State 0 means an order already waits for payment, so the tap opens the order
                // list instead of creating another order.
                if (currentSoft.getPurchased() == 0) {
                    startActivity(new Intent(DiagSoftDetailActivity.this, MyOrderActivity.class));
                } else {

                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    LoadingDialog.show(DiagSoftDetailActivity.this);
                    // A purchase first asks how this device buys (1006): single software or
                    // bundles. A renewal is always of this software.
                    requestData(renewMode ? 1002 : 1006);
                }
                break;
            case R.id.free_get:
                // The free-pick button sends 1010 with this software's id, without the fast-click
                // check.
                LoadingDialog.show(this);
                requestData(1010);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soft_detail_layout);
        requester = new DiagSoftService(this);
        // The "data" extra holds the software id as a string.
        softId = (String) getIntent().getSerializableExtra("data");
        setTitle(R.string.soft_detail);
        line = findViewById(R.id.line);
        ShopCarOpenAction shopCarOpenAction = new ShopCarOpenAction(this, "");
        titleBar.addAction(shopCarOpenAction);
        // The cart action's view is found by its tag to reach the badge text inside it.
        View vi = titleBar.findViewWithTag(shopCarOpenAction);
        msgNum = (TextView) vi.findViewById(R.id.msg_num);
        shoppingCarDao = DaoManager.getInstance(this).daoSession.shoppingCarDao;
        addShopCarButton = (Button) findViewById(R.id.add_shop_car);
        addShopCarButton.setOnClickListener(this);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.ez_diag_main_tabs);
        softName = (TextView) findViewById(R.id.soft_name);
        softName2 = (TextView) findViewById(R.id.soft_name2);
        price = (TextView) findViewById(R.id.price);
        freeGetNumber = (TextView) findViewById(R.id.free_get_number);
        freeGetButton = (Button) findViewById(R.id.free_get);
        versionCode = (TextView) findViewById(R.id.version_code);
        language = (TextView) findViewById(R.id.language);
        buyButton = (Button) findViewById(R.id.buy);
        freeGetLayout = (RelativeLayout) findViewById(R.id.free_get_layout);
        buyButton.setOnClickListener(this);
        freeGetButton.setOnClickListener(this);
        tabs.setShouldExpand(true);
        tabs.setIsdividerPaddingShow(false);
        tabs.setOnPageChangeListener(this);
        tabs.highlightSelectedTab(0);
        tabs.setTextColorResource(ThemeHelper.getThemeColor(this));
        tabs.setIndicatorColorResource(R.color.carion_tab);
        tabs.setIndicatorHeight(3);
        tabs.setTextSize(15);
        pagerAdapter = new InstructionPagerAdapter(getSupportFragmentManager(), this);
        viewPager = (ViewPager) findViewById(android.support.design.R.id.container);
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        // Keeps up to three pages on each side of the current one alive, so the document pages are
        // not rebuilt when tabs change.
        viewPager.setOffscreenPageLimit(3);
        tabs.highlightSelectedTab(0);
        // A "flag" extra of any value starts renewal mode.
        if (getIntent().hasExtra("flag")) {
            renewMode = true;
        }
        isFromAutoDiag = getIntent().getBooleanExtra("isFromAutoDiag", false);
        serialNo = SettingsStore.getInstance(context.getApplicationContext()).get("serialNo");
        LoadingDialog.show(this);
        requestData(1001);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending download, order, detail and price requests are cancelled when the screen is
        // destroyed.
        RequestManager.cancelRequest(1008);
        RequestManager.cancelRequest(1002);
        RequestManager.cancelRequest(1001);
        RequestManager.cancelRequest(1011);
    }

    @Override
    public void onFailure(int action, int state, Object param) {
        // Any failure closes the loading dialog; only a failed document lookup or download changes
        // the view, setting page state -1 unless the screen is finishing.
        super.onFailure(action, state, param);
        LoadingDialog.dismiss(this);
        switch (action) {
            case 1001:
                break;
            case 1007:
            case 1008:
                if (!isFinishing()) {
                    pagerAdapter.setPage(-1);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen returns to the front, in the same way as the
        // add-to-cart branch.
        if (shoppingCarDao.loadAll().size() > 0) {
            msgNum.setVisibility(View.VISIBLE);
        } else {
            msgNum.setVisibility(View.GONE);
        }
        msgNum.setText(shoppingCarDao.loadAll().size() + "");
    }

    /**
     * Package offer from 1012, kept so that a tap on the free-pick count can pass it to the
     * package picker.
     */
    SoftVersionDetailResult selectePack;

    @Override
    public void onSuccess(int action, Object object) {
        super.onSuccess(action, object);
        switch (action) {
            case 1012:
                LoadingDialog.dismiss(this);
                selectePack = (SoftVersionDetailResult) object;
                // The free-pick row appears only when the buy button is visible, the package
                // allows at least one pick and one of its entries has this software's package id.
                if (buyButton.getVisibility() == View.VISIBLE&&selectePack!=null&&selectePack.getAllowSelectSoftSize()>0) {
                    List<SoftInfo> SoftVersionDetailLans = selectePack.getDiagSoftVersionDetailLanDTOList();
                    if (SoftVersionDetailLans != null && SoftVersionDetailLans.size() > 0) {
                        for (SoftInfo pack : SoftVersionDetailLans) {
                            if (currentSoft!=null&&currentSoft.getSoftPackageID().equals(pack.getSoftPackageId())) {
                                freeGetLayout.setVisibility(View.VISIBLE);
                                // Example: with 2 allowed picks the shop_soft_free text is filled
                                // with "2".
                                freeGetNumber.setText(String.format(getString(R.string.shop_soft_free),selectePack.getAllowSelectSoftSize()+""));
                                // The number of free picks opens the chooser for all of them.
                                freeGetNumber.setOnClickListener(v -> startActivity(new Intent(this, AutoSeleteSofActivity.class).putExtra("data", selectePack)));
                            }
                        }
                    }
                }
                break;
            case 1002:
                LoadingDialog.dismiss(this);
                // Code 0 opens payment for the new order number and closes this screen; 754 opens
                // the order list, and -1 and other codes show an error toast.
                OrderCreateResult result = (OrderCreateResult) object;
                if (result != null) {
                    if (result.getCode() == 0) {
                        String orderSn = result.getOrdersn();
                        Intent intent = new Intent(this, PayActivity.class);
                        intent.putExtra("orderSn", orderSn);
                        startActivity(intent);
                        finish();
                    }else if (result.getCode() == -1) {
                        Toast.makeText(this, R.string.feedback_error_tips_658, Toast.LENGTH_SHORT).show();
                    } else if (result.getCode() == 754) {
                        startActivity(new Intent(this, MyOrderActivity.class));
                    } else {
                        Toast.makeText(this, R.string.buy_fail, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1010:
                LoadingDialog.dismiss(this);
                // On success a "refresh_softshop_list" broadcast goes out before the screen
                // closes; on failure the screen stays open with the server message or a generic
                // toast.
                OrderStatus status = (OrderStatus) object;
                if (status != null) {
                    boolean success = status.getCode() == 0;
                    if (success) {
                        Toast.makeText(context, R.string.complete_user_info_success, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("refresh_softshop_list");
                        context.sendBroadcast(intent);
                        //选择免费软件成功后，通知回调.
                        if (isFromAutoDiag && null != SoftDownloadManager.instance && null != SoftDownloadManager.instance.detailCallback) {
                            SoftDownloadManager.instance.detailCallback.onFinished();
                        }
                        finish();
                    } else {
                        if (!StringUtils.isEmpty(status.getMsg())) {
                            Toast.makeText(context, status.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, R.string.select_software_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 1001:
                // Only code 0 with a non-empty list fills the screen, from the first item; codes
                // -1 and 606 and any other code close the screen, showing a toast for the last
                // case only when a message is present.
                SoftInfoResult result2 = (SoftInfoResult) object;
                if (result2 != null && result2.getCode() == 0) {
                    if (result2 != null && result2.getX431PadSoftList() != null && !result2.getX431PadSoftList().isEmpty()) {
                        SoftItem softItem = result2.getX431PadSoftList().get(0);
                        currentSoft = softItem;
                        // In renewal mode the buttons are left to the 1011 result, and the list
                        // price is not shown because the renewal price takes its place.
                        if (!renewMode) {
                            updateButtons(softItem.getPurchased());
                        }
                        softName.setText(softItem.getSoftName());
                        softName2.setText(softItem.getSoftName());
                        if (!renewMode && softItem.getPrice() > 0) {
                            price.setText(ActivityNavigator.getCurrencySymbol(softItem.getCurrencyId()) + softItem.getPrice());

                        }
                        versionCode.setText(getString(R.string.tv_carver) + ":" + softItem.getVersionNo());
                        // The language id arrives as a string and is parsed to an int for the name
                        // lookup.
                        language.setText(getString(R.string.soft_language) + ActivityNavigator.getLanguageName(this, Integer.valueOf(softItem.getLanId())));
                        // Starts the document check once currentSoft is set, because both the
                        // local path and the 1007 lookup read it.
                        openSoftDocument("UPDATE.PDF");
                        // Each break leaves the loading dialog open for the follow-up request,
                        // which closes it in its own branch; a bought item outside renewal reaches
                        // the dismiss below.
                        if (renewMode) {
                            requestData(1011);
                            break;
                        }
                        if (softItem.getPurchased() == -1) {
                            requestData(1012);
                            break;
                        }
                    }
                    LoadingDialog.dismiss(this);
                } else if (result2 != null && result2.getCode() == -1) {
                    Toast.makeText(this, R.string.feedback_error_tips_658, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (result2 != null && result2.getCode() == 606) {
                    Toast.makeText(this, R.string.ERROR_NOTTHIS_LAN_SOFT, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    if (result2 != null && !com.renvenix.x431pro.utils.StringUtils.isEmpty(result2.getMsg())) {
                        Toast.makeText(this, result2.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
                break;
            case 1007:
                // A null URL ends the document flow with page state 0, and any other value starts
                // the download.
                documentUrl = (String) object;
                if (documentUrl != null) {
                    requestData(1008);
                } else {
                    pagerAdapter.setPage(0);
                }
                break;
            case 1011:
                LoadingDialog.dismiss(this);
                DiagSoftPriceResult priceResult = (DiagSoftPriceResult) object;
                if (priceResult != null) {
                    // Code 0 takes the first price, shows it only when positive but always copies
                    // it into currentSoft, and a bought item then gets the renew button; 750 shows
                    // the no-price toast and closes the screen.
                    if (priceResult.getCode() == 0) {
                        if (priceResult.getDiagSoftPriceList() != null && !priceResult.getDiagSoftPriceList().isEmpty()) {
                            diagSoftPrice = priceResult.getDiagSoftPriceList().get(0);
                            if (diagSoftPrice.getPrice() > 0) {
                                price.setText(ActivityNavigator.getCurrencySymbol(diagSoftPrice.getCurrencyId()) + diagSoftPrice.getPrice());
                            }
                            currentSoft.setPrice(diagSoftPrice.getPrice());
                            if (currentSoft.getPurchased() == 1)
                                updateButtons(3);
                        }
                    } else if (priceResult.getCode() == 750) {
                        ToastUtils.show(this, R.string.soft_price_null);
                        finish();
                    } else if (priceResult.getCode() == -1) {
                        ToastUtils.show(this, R.string.feedback_error_tips_658);
                    }
                }
                break;
            case 1008:
                // The download result is an Integer, and 1 loads currentSoft into the pages; any
                // other value sets page state -1, as onFailure does.
                if ((Integer) object == 1) {
                    if (!isFinishing()) {
                        pagerAdapter.setData(currentSoft);
                    }
                } else if (!isFinishing()) {
                    pagerAdapter.setPage(-1);
                }
                break;

            case 1006:
                // Code 0 with data "1" creates the order and keeps the dialog open, and "2" opens
                // the package screen; every other result only closes the dialog.
                OrderStatus status3 = (OrderStatus) object;
                if (status3 != null) {
                    String code = status3.getData();
                    boolean success = status3.getCode() == 0;
                    if (success) {
                        if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(code)) {
                            if (code.equals("1")) {
                                requestData(1002);
                            } else if (code.equals("2")) {
                                LoadingDialog.dismiss(this);
                                startActivity(new Intent(this, SoftPackActivity.class));
                            } else {
                                LoadingDialog.dismiss(this);
                            }
                        } else {
                            LoadingDialog.dismiss(this);
                        }
                    } else {
                        LoadingDialog.dismiss(this);
                    }
                } else {
                    LoadingDialog.dismiss(this);
                }
                break;
            default:
                break;
        }
    }

}

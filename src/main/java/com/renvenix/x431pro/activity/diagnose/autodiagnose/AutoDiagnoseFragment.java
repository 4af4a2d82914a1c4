/*
 * Drives the automatic diagnosis screen: a one-page ViewPager whose page shows 17 VIN tiles that
 * roll until the decoded VIN is typed into them, the decoded brand, year and model, and a
 * buy/renew or diagnose button. updateLayout must run after onCreateFragmentView, because it
 * builds the page into the pager and re-applies the state that setPageLoading and
 * setSearchProgress recorded. onSearchBundle supplies the VIN and vehicle data, and onSoftSelected
 * picks the button state. onClick then opens the package detail through SoftDownloadManager or
 * starts a VIN diagnosis. finishAutoSearch and onSearchFailed stop the search task, clear the
 * callbacks and end by finishing the host activity.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.utils.CommonUtils;
import com.renvenix.golo3.utils.ScreenUtils;
import com.renvenix.download.SoftDownloadManager.DetailCallback;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.callback.RequestCallback;
import com.renvenix.x431pro.activity.diagnose.callback.ResultCallback;
import com.renvenix.x431pro.activity.diagnose.view.RollingTextView;
import com.renvenix.x431pro.activity.diagnose.vinscan.VinDiagnoseStarter;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.manager.SearchTaskManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 自动诊断界面
 */
public class AutoDiagnoseFragment extends BaseDiagnoseFragment implements View.OnClickListener {
    /**
     * Package stored by onSoftSelected; onClick reads its softPackageId and serialNo when the buy
     * button is pressed.
     */
    private CarIcon packageInfo;
    private ViewPager viewPager = null;
    private LinearLayout carInfoLayout;
    private TextView brandText, yearText, modelText, vinNumText,
            readCarInfoText;

    /**
     * One LayoutParams object is shared by every VIN tile, rolling and typed, so all tiles get the
     * same width of tileWidth + 1 pixels.
     */
    RelativeLayout.LayoutParams tileLayoutParams;
    private int tileWidth = 0;
    private LinearLayout loadingLayout;
    private View rootView;
    Button buyButton, diagnoseButton;

    /**
     * 购买状态
     */
    private int purchaseState;
    /**
     * 标记打字机
     */
    boolean isTyping = true;
    /**
     * Row holding the VIN tiles; DecodeTickRunnable swaps the rolling tiles in it for typed ones.
     */
    LinearLayout vinShowLayout;
    /**
     * Kept so onSearchFailed can dismiss an earlier dialog before showing a new one, and so
     * DialogConfirmListener can dismiss it.
     */
    ConfirmDialog notSupportDialog;
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs typeRunnable first
     * after 500 ms and then every 100 ms until the VIN is typed.
     */
    Handler typingHandler = new Handler();
    /**
     * Index of the next VIN character to type; DecodeTickRunnable advances it and resets it to 0
     * after the last character.
     */
    int charIndex = 0;

    /**
     * Rolling tiles in VIN order, so index i matches the i-th character DecodeTickRunnable types.
     */
    ArrayList<RollingTextView> digitViews = new ArrayList<RollingTextView>();
    private ViewPagerAdapter pagerAdapter;
    /**
     * Set by onSearchBundle so that a later updateLayout calls onSoftSelected with packageInfo,
     * which shows the diagnose button while no package has been stored.
     */
    private boolean hasArguments = false;

    /**
     * Inflates only the pager; its single page is built later in updateLayout, which needs
     * viewPager to be set here.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager, container,
                false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    /**
     * Builds the page content and hands it to the pager as its only view; every view field is
     * looked up here, so methods that touch them rely on this having run.
     */
    @Override
    public final void updateLayout() {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_auto_diagnose, null);
        vinShowLayout = (LinearLayout) rootView.findViewById(R.id.tv_vin_show);
        readCarInfoText = (TextView) rootView.findViewById(R.id.tv_read_carInfo);
        vinNumText = (TextView) rootView.findViewById(R.id.tv_you_vin_num);
        carInfoLayout = (LinearLayout) rootView.findViewById(R.id.ai_diag_car_info);
        yearText = (TextView) rootView.findViewById(R.id.ai_diag_year);
        brandText = (TextView) rootView.findViewById(R.id.ai_diag_brand);
        modelText = (TextView) rootView.findViewById(R.id.ai_diag_mode);
        buyButton = (Button) rootView.findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(this);
        diagnoseButton = (Button) rootView.findViewById(R.id.btn_diagnose);
        diagnoseButton.setOnClickListener(this);
        // 屏幕宽度扣除边距后平均分给17个VIN字符格
        tileWidth = (ScreenUtils.getScreenSize()[0]
                - (int) getResources().getDimension(com.chad.library.R.dimen.dp_10) * 3
                - (int) getResources().getDimension(com.renvenix.general.lib.R.dimen.dp_1) * 17) / 17;
        // Example: on a 1080 px wide screen with dp_10 at 30 px and dp_1 at 3 px, tileWidth =
        // (1080 - 90 - 51) / 17 = 55 after integer division, so each tile is 56 px wide.
        tileLayoutParams = new RelativeLayout.LayoutParams(tileWidth + 1, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.rl_loading_decode);
        ArrayList<View> views = new ArrayList<View>();
        views.add(rootView);
        pagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        // The rolling tiles are added before any typing starts, so DecodeTickRunnable finds them
        // in digitViews.
        startVinAnimation();
        // Re-applies state recorded before the page existed, since setPageLoading sets isCancelled
        // and setSearchProgress sets isPending. If loading was requested and no search is running,
        // the loading flag is restored. Otherwise a pending search shows the loading panel, which
        // restarts typing, and restores the search flag. Nothing is re-applied once vinReady is
        // true and isCancelled is false.
        if (!vinReady || isCancelled) {
            if (vinReady && isCancelled && !isSearching) {
                setPageLoading(isLoading);
            } else if (isPending) {
                setPageLoading(true);
                setSearchProgress(isSearching);
            }
        }
        if (hasArguments) {
            onSoftSelected(packageInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 启动VIN解码动画操作
     */
    private void startVinAnimation() {
        // Clearing first keeps digitViews at exactly 17 entries in VIN order when the page is
        // rebuilt.
        if (digitViews != null) {
            digitViews.clear();
        }
        // One tile per VIN character, each cycling through the roll text list from
        // ActivityNavigator.
        for (int i = 0; i < 17; i++) {
            ArrayList<String> textlist = ActivityNavigator.getRollTextList();
            int[] params = {16};
            RollingTextView digitView = new RollingTextView(mContext);
            digitView.setTextSize(params[0]);
            digitView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            digitView.setTextList(textlist);
            for (TextView tf : digitView.textViews) {
                tf.setSingleLine();
                tf.setEllipsize(TextUtils.TruncateAt.END);
            }
            digitView.setSelected(true);
            digitView.setTextColor(ContextCompat.getColor(mContext,
                    R.color.TextColorBlack));
            digitView.setGravity(Gravity.CENTER);
            digitView.setPadding(0, 0, 0, 0);
            digitView.setBackgroundResource(R.drawable.ai_diag_num_bg);
            digitViews.add(digitView);
            // 开始滚动，没有可滚动的文字时直接停止
            if (!digitView.isRolling) {
                digitView.isRolling = true;
                if (digitView.textList != null && digitView.textList.size() != 0) {
                    // The first roll step is posted after one rollInterval plus one animDuration.
                    digitView.postDelayed(digitView.rollRunnable, digitView.rollInterval + digitView.animDuration);
                } else {
                    digitView.stopRolling();
                }
            }

            // Tiles are added only after updateLayout has created the shared params.
            if (tileLayoutParams != null) {
                vinShowLayout.addView(digitView, tileLayoutParams);
            }
        }
    }

    /**
     * Ends the screen by finishing the host activity; it does nothing when the fragment is no
     * longer attached.
     */
    final void saveVehicleRecord() {
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Notified when the detail flow started in onClick finishes, and then swaps the buy button for
     * the diagnose button.
     */
    private DetailCallback packageListener = new DiagnoseCallback(this);
    /**
     * Types one VIN character per run; setPageLoading schedules its first run.
     */
    Runnable typeRunnable = new DecodeTickRunnable(this);

    /**
     * Marks a search as pending so that updateLayout can re-apply it, and stores whether the
     * search is running.
     */
    @Override
    public final void setSearchProgress(boolean isSearching) {
        isPending = true;
        if (isSearching) {
            this.isSearching = true;
        } else {
            this.isSearching = false;
        }
    }

    /**
     * Marks loading as requested; when true, it shows the loading panel and starts typing the VIN
     * after 500 ms, and passing false only clears isLoading.
     */
    @Override
    public final void setPageLoading(boolean isLoading) {
        isCancelled = true;
        if (isLoading) {
            this.isLoading = true;
            typingHandler.postDelayed(typeRunnable, 500);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            this.isLoading = false;
        }
    }

    /**
     * Takes the decoded VIN, brand, market model, year and package id; vin is what
     * DecodeTickRunnable types, and packageId is mapped to a brand when diagnosing.
     */
    @Override
    public final void onSearchBundle(Bundle data) {
        hasArguments = true;
        StringBuilder builder = new StringBuilder();
        builder.append("VIN:" + data.getString("vin"));
        builder.append("CAR_BRAND:" + data.getString("carBrand"));
        builder.append("MARKET_MODEL:" + data.getString("market_car_model"));
        builder.append("YEAR:" + data.getString("year"));
        builder.append("PACKAGE_ID:" + data.getString("autoCode"));
        packageId = data.getString("autoCode");
        vin = data.getString("vin");
        carBrand = data.getString("carBrand");
        model = data.getString("market_car_model");
        year = data.getString("year");
        // Car info replaces the read-info prompt if any of the three values is non-null. Each
        // value that is null or empty hides its own text, e.g. a brand and year with no model
        // leaves modelText gone.
        if (carBrand != null || model != null || year != null) {
            carInfoLayout.setVisibility(View.VISIBLE);
            readCarInfoText.setVisibility(View.GONE);
            vinNumText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(carBrand)) {
                brandText.setText(carBrand);
            } else {
                brandText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(year)) {
                yearText.setText(year);
            } else {
                yearText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model)) {
                modelText.setText(model);
            } else {
                modelText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the button state from the package: null shows the diagnose button and hides the buy
     * button. A purchaseFlag of "1" offers renewal (state 1), and any other flag offers purchase
     * (state 2). In both non-null cases the package is kept for onClick.
     */
    @Override
    public final void onSoftSelected(CarIcon list) {
        if (list == null) {
            diagnoseButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
            return;
        }
        if ("1".equals(list.purchaseFlag)) {
            buyButton.setText(R.string.renew);
            buyButton.setVisibility(View.VISIBLE);
            purchaseState = 1;
            packageInfo = list;
        } else {
            buyButton.setText(R.string.purchase);
            purchaseState = 2;
            buyButton.setVisibility(View.VISIBLE);
            packageInfo = list;
        }
    }

    /**
     * Stops the search task and clears both callbacks on diagnoseCallback. With package data the
     * screen closes after one second through FinishRunnable, otherwise at once.
     */
    @Override
    public final void finishAutoSearch(boolean hasSoftData) {
        SearchTaskManager.getInstance().stop();
        diagnoseCallback.setRequestCallback((RequestCallback) null);
        diagnoseCallback.setResultCallback((ResultCallback) null);
        if (hasSoftData) {
            new Handler().postDelayed(new FinishRunnable(this), 1000L);
        } else {

            saveVehicleRecord();

        }
    }

    /**
     * Stops the search, clears the callbacks and shows a not-supported dialog whose confirm button
     * closes the screen through DialogConfirmListener.
     */
    @Override
    public final void onSearchFailed() {
        SearchTaskManager.getInstance().stop();

        diagnoseCallback.setRequestCallback((RequestCallback) null);
        diagnoseCallback.setResultCallback((ResultCallback) null);
        // Dismissing the previous dialog keeps repeated failures from leaving several dialogs
        // open.
        if (notSupportDialog != null)
            notSupportDialog.dismiss();
        notSupportDialog = new ConfirmDialog(getActivity(), R.string.dialog_title_default, R.string.not_support_auto_diagnose, false);
        notSupportDialog.setConfirmButton(R.string.btn_confirm, false, new DialogConfirmListener(this));
        notSupportDialog.show();
    }

    /**
     * purchaseState 1 opens the package detail with "news" as the fourth argument and 2 with an
     * empty string. State 0, before any package was selected, does nothing. packageListener
     * handles completion.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                if (purchaseState == 1) {
                    //续订

                    SoftDownloadManager.getInstance(mContext).startDetailWithCallback(mContext, packageInfo.softPackageId, packageInfo.serialNo, "news", packageListener, true);
                } else if (purchaseState == 2) {
                    //购买

                    SoftDownloadManager.getInstance(mContext).startDetailWithCallback(mContext, packageInfo.softPackageId, packageInfo.serialNo, "", packageListener, true);
                }
                break;
            case R.id.btn_diagnose:
                // Starts diagnosis for the decoded VIN with the brand mapped from packageId.
                new VinDiagnoseStarter().startVinDiagnose(getActivity(),
                        "", CommonUtils.mapBrand(packageId), vin);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}

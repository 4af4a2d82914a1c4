/*
 * Fragment that shows a header (a banner and three shortcut buttons) above a list of car software
 * rows, each row with a download or state button. Loading starts from the serial number stored in
 * settings: loadSerialNo starts the software list and package loads, observed on the main thread,
 * and requests banner data under tag 1000, which doInBackground fetches and onSuccess binds.
 * EventBus status events set the needsRefresh flag, which refreshIfNeeded consumes, while a swipe
 * refreshes at once. OkDownload progress flows through ProgressListener into
 * CarIconAdapter.updateProgress, which restyles one row. onDestroy removes the EventBus
 * subscription, the 1002 listener and the broadcast receiver registered along the way.
 */
package com.renvenix.easydiag.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.download.CombineWithCheckFunction;
import com.renvenix.download.EmptyConsumer;
import com.renvenix.download.ErrorConsumer1002;
import com.renvenix.download.ListResultConsumer;
import com.renvenix.download.SoftDaoHolder;
import com.renvenix.download.SoftDownloadAction;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.download.SoftListLoader;
import com.renvenix.download.SoftPackageFinder;
import com.renvenix.download.SoftPackageLoader;
import com.renvenix.easydiag.base.BaseFragment;
import com.renvenix.easydiag.model.StatusResult;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.golo3.event.EventListener;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.vinscan.VinDiagnoseStarter;
import com.renvenix.x431pro.module.banner.action.AreaRepository;
import com.renvenix.x431pro.module.banner.model.BannerItem;
import com.renvenix.x431pro.module.banner.model.BannerResult;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.SoundPlayer;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLauncher;
import com.renvenix.x431pro.widget.dialog.HintDialog;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.d_2;
import io.reactivex.internal.functions.ObjectHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment {

    /**
     * Built in onActivityCreated with the default percent instance, so updateProgress shows a
     * fraction of 0.4567 as 46%.
     */
    NumberFormat percentFormat;

    BGABanner bannerView;

    View headerView;

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    /**
     * Set by getEventCode and cleared by refreshIfNeeded just before it reloads, so several events
     * before the fragment is shown again cause only one reload.
     */
    private boolean needsRefresh;

    /**
     * Shared download manager, assigned in onActivityCreated; loadSerialNo, the adapter and
     * ProgressListener all dereference it without a null check.
     */
    SoftDownloadManager carRepository;

    private AreaRepository areaRepository;

    private String tagPrefix = "lz";

    TextView softNumView;

    /**
     * Set when the server button opens ResetActivity and cleared again in onResume.
     */
    boolean serverClicked = false;

    /**
     * Read from settings in loadSerialNo; convert uses it as the prefix of OkDownload task keys,
     * and it is passed when a downloaded version is recorded.
     */
    String serialNo;

    CarIconAdapter carAdapter;

    /**
     * Created on the first loadSerialNo call that finds a serial, then reused by every later
     * refresh.
     */
    SoftDaoHolder dataSource;

    private BroadcastReceiver refreshReceiver = new IndexBroadcastReceiver(this);

    /**
     * Guards registerReceiver in onActivityCreated so that running that method again does not
     * register the same receiver twice.
     */
    private boolean receiverRegistered;

    /**
     * Added to the software list store under code 1002 in loadSerialNo and removed under the same
     * code in onDestroy.
     */
    private EventListener requestListener = new IndexDataCallback(this);

    /**
     * 弹出退出诊断的提示框
     */
    static void showExitDialog(IndexFragment fragment) {
        // The dialog has no title and cannot be dismissed with back or an outside touch; its only
        // button hands off to ExitDiagClickListener, and the exit sound starts as it opens.
        HintDialog dialog = new HintDialog(fragment.context);
        dialog.hideTitle();
        dialog.setCancelable(false);
        dialog.setAlertMessage(R.string.exit_hint);
        dialog.setPositiveButton(android.R.string.ok, true, new ExitDiagClickListener(fragment));
        dialog.show();
        SoundPlayer.getInstance().playSound("exit_diag");
    }

    /**
     * 从本地查询SerialNo,并且请求车型列表的数据
     */
    final void loadSerialNo() {
        // Read again on every call so a changed serial is picked up on refresh; a null value skips
        // everything below, including the banner request and the package load.
        serialNo = SettingsStore.getInstance(GDApplication.getAppContext()).getString("serialNo");
        String sn = serialNo;
        if (sn != null) {
            SoftDownloadManager manager = this.carRepository;
            EventListener listener = this.requestListener;
            if (TextUtils.isEmpty(sn)) {
                sn = SettingsStore.getInstance(GDApplication.getAppContext()).getString("serialNo");
            }
            // The listener is added on each call of this method, while onDestroy removes it once.
            manager.store.addListener(listener, 1002);
            SoftListLoader loader = manager.store;
            // 合并本地与服务器的软件列表
            d_2.a(loader.loadSoftListSingle(), loader.loadSoftListById(sn), new CombineWithCheckFunction(loader, sn))
                    .b(io.reactivex.f.a_2.a())
                    .a(AndroidSchedulers.mainThread())
                    .a(new ListResultConsumer(loader), new ErrorConsumer1002(loader));
            // Tag 1000 is the only tag onSuccess handles, as a banner result; doInBackground loads
            // banners whatever tag it gets.
            requestData(1000);
            // Lazy creation keeps one holder for all refreshes, so the package loader and finder
            // below always share it.
            if (dataSource == null) {
                dataSource = new SoftDaoHolder();
            }
            SoftDaoHolder holder = dataSource;
            String packageSn = serialNo;
            // The loader and the finder get the same holder and serial so the download action at
            // the end works on the state they filled.
            d_2 packageObservable = d_2.a(new SoftPackageLoader(holder, packageSn));
            SoftPackageFinder mapper = new SoftPackageFinder(holder);
            // Throws NullPointerException with this message when the mapper is null; here it is a
            // new instance, so the check passes.
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            io.reactivex.e.a_2.a(new io.reactivex.d.e.a.c(packageObservable, mapper))
                    .b(io.reactivex.f.a_2.a())
                    .a(AndroidSchedulers.mainThread())
                    .a(new SoftDownloadAction(holder, packageSn), new EmptyConsumer(holder));
        }
    }

    /**
     * 刷新数据，从服务器同步
     */
    final void refreshData() {
        // loadSerialNo already requests tag 1000 when a serial is stored; the request below runs
        // even when no serial is stored.
        loadSerialNo();
        // The spinner is shown before the request starts; the server button reads this state to
        // refuse opening while loading.
        refreshLayout.setRefreshing(true);
        requestData(1000);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.index_layout;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Loading starts as soon as the base class initialises data, not on a user gesture.
        refreshData();
    }

    @Override
    public Object doInBackground(int tag) throws HttpRequestException {
        // The banner list is the result for every tag; onSuccess casts it to BannerResult for tag
        // 1000.
        return areaRepository.loadBanners();
    }

    @Override
    public final void refreshIfNeeded() {
        super.refreshIfNeeded();

        // The flag is cleared first, so a refresh triggered from inside refreshData does not loop
        // back into another one.
        if (needsRefresh) {
            needsRefresh = false;
            refreshData();
        }
    }

    /**
     * 根据事件判断返回页面时是否需要刷新
     * 
     * @param status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventCode(StatusResult status) {
        // Only codes 1001 and 1003 change the flag; every other code is ignored.
        int code = status.code;
        switch (code) {
            case 1001:
                String carSn = SettingsStore.getInstance(GDApplication.getAppContext()).getString("carSerialNo");
                // An empty car serial, or no serial loaded yet, leaves the flag as it is.
                if (StringUtils.isEmpty(carSn) || StringUtils.isEmpty(serialNo)) {
                    break;
                }

                // The same serial leaves a pending refresh as it is. A different serial causes a
                // refresh the next time the fragment becomes visible.
                if (serialNo.equals(carSn)) {
                    break;
                }

                needsRefresh = true;
                break;
            case 1003:
                // Code 1003 marks a refresh with no serial comparison.
                needsRefresh = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(com.chad.library.R.string.app_name);
        // Assigned before anything else here that reaches the manager, including the adapter,
        // whose rows call getSoftPackage on it.
        carRepository = SoftDownloadManager.instance;
        hideBackButton();

        // Inflated without a parent and later added to the adapter as its header, so the banner
        // and the buttons scroll with the list.
        ViewGroup inflate = (ViewGroup) getLayoutInflater().inflate(R.layout.index_head, null, false);
        this.headerView = inflate;
        inflate.findViewById(R.id.diagno).setOnClickListener(this);
        inflate.findViewById(R.id.eobd).setOnClickListener(this);
        inflate.findViewById(R.id.server).setOnClickListener(this);

        bannerView = (BGABanner) inflate.findViewById(R.id.banner_guide_content);
        softNumView = (TextView) inflate.findViewById(R.id.soft_num);
        // Looked up through findView on the fragment layout, not on the header inflated above.
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyleview);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // EventBus throws when the same subscriber registers twice; the check avoids that when
        // this method runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // restore the OkDownload tasks
        OkDownload.restore(DownloadManager.getInstance().getAll());
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(0); // 百分比格式，不保留小数

        cn.bingoogolapple.bgabanner.e layout = new cn.bingoogolapple.bgabanner.e(1280, 320.0f, 640.0f);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        // Three pages of the same local drawable stay until onSuccess replaces them with server
        // banners.
        int[] resIds = {R.drawable.home_banner_ad, R.drawable.home_banner_ad, R.drawable.home_banner_ad};
        if (scaleType != null) {
            bannerView.d_3 = scaleType;
        }
        List<View> views = new ArrayList<>();
        // The loop bound matches the three entries of resIds.
        for (int i = 0; i < 3; i++) {
            int resId = resIds[i];
            views.add(cn.bingoogolapple.bgabanner.d.a(bannerView.getContext(), resId, layout, bannerView.d_3));
        }
        bannerView.setData(views);

        carAdapter = new CarIconAdapter();
        recyclerView.setAdapter(carAdapter);
        // The header is added after the adapter is attached; the adapter starts empty, so at first
        // the header is the only row.
        carAdapter.addHeaderView(headerView);

        refreshLayout.setColorSchemeResources(R.color.main_color);
        // A swipe goes to IndexRefreshListener, the gesture counterpart of refreshData.
        refreshLayout.setOnRefreshListener(new IndexRefreshListener(this));

        areaRepository = new AreaRepository(GDApplication.getAppContext());

        IntentFilter localIntentFilter = new IntentFilter();
        // Both actions are delivered to refreshReceiver; the receiver is unregistered in
        // onDestroy.
        localIntentFilter.addAction("refresh_softshop_list");
        localIntentFilter.addAction("exit_diag_tip");
        if (!receiverRegistered) {
            context.registerReceiver(refreshReceiver, localIntentFilter);
            receiverRegistered = true;
        }
        // Gets the sound player singleton here, ahead of the first sound that showExitDialog
        // plays.
        SoundPlayer.getInstance();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.diagno:
                // Launcher state is cleared before each launch so the new diagnosis starts without
                // earlier settings.
                DiagnoseLauncher.clear();
                DiagnoseLauncher.launch(getActivity());
                break;
            case R.id.eobd: {
                VinDiagnoseStarter vd = new VinDiagnoseStarter();
                vd.dialogType = 2;
                FragmentActivity activity = getActivity();
                // ClickFilter drops taps that come too fast one after another, so a double tap
                // starts only one diagnosis.
                if (!ClickFilter.isFastClick() && !TextUtils.isEmpty("EOBD2")) {
                    String sn = SettingsStore.getInstance(activity).getString("serialNo");
                    LogUtils.info("dongsen", "gotoDiagnoseByPackageID sn:".concat(String.valueOf(sn)));
                    // An enabled EOBD2 icon stored for this serial starts diagnosis directly; a
                    // missing or disabled one takes the VIN path with the same package ID.
                    CarIcon carIcon = DatabaseManager.getInstance(activity).queryCarIcon(sn, "EOBD2");
                    if (carIcon != null && carIcon.enabled) {
                        vd.startDiagnose(activity, carIcon, null, "");
                        break;
                    }
                    vd.startVinDiagnose(activity, sn, "EOBD2", "");
                }
                break;
            }
            case R.id.server:
                // While the list is refreshing, only a toast is shown and ResetActivity is not
                // opened.
                if (refreshLayout.isRefreshing()) {
                    ToastUtils.showToast(getActivity(), R.string.caricon_loading);
                    break;
                }
                // The flag is set only on this path and cleared in onResume.
                serverClicked = true;
                startActivity(new Intent(getActivity(), ResetActivity.class));
                break;
        }
    }

    /**
     * 下载进度的监听，用于单个车型的下载进度
     * 
     */
    final class ProgressListener extends DownloadListener {

        /**
         * Row holder and package captured when the listener is made; the holder may later be
         * rebound to another icon.
         */
        private BaseViewHolder holder;

        private SoftItem x431PadDtoSoft;

        /**
         * The tag is compared with the download view's tag on each callback, which convert sets to
         * the package's version detail ID.
         */
        ProgressListener(Object tag, BaseViewHolder holder, SoftItem x431PadDtoSoft) {
            super(tag);
            this.holder = holder;
            this.x431PadDtoSoft = x431PadDtoSoft;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Holders are recycled, so a callback whose tag no longer matches the row's download
            // view tag is dropped instead of painting another package's progress.
            String serialNo = (String) holder.getView(R.id.download).getTag();
            if (((String) tag).equals(serialNo)) {
                carAdapter.updateProgress(holder, progress, x431PadDtoSoft);
            }

        }

        @Override
        public void onError(Progress progress) {
            // The stack trace is printed only when the progress carries an exception; the row
            // update below runs either way.
            if (null != progress.exception) {
                progress.exception.printStackTrace();
            }

            String serialNo = (String) holder.getView(R.id.download).getTag();
            if (((String) tag).equals(serialNo)) {
                carAdapter.updateProgress(holder, progress, x431PadDtoSoft);
            }
        }

        @Override
        public void onFinish(Object t, Progress progress) {}

        @Override
        public void onRemove(Progress progress) {
        }

        @Override
        public void startUnZip(Progress progress) {
            String serialNo = (String) holder.getView(R.id.download).getTag();
            if (((String) tag).equals(serialNo)) {
                carAdapter.updateProgress(holder, progress, x431PadDtoSoft);
            }
        }

        @Override
        public void zipFinish(Progress progress) {
            // This serialNo is the fragment field, because the local of the same name is declared
            // on the next line; the version is recorded even when the row now shows a different
            // package.
            carRepository.updateDownloadedVersion(serialNo, x431PadDtoSoft.getSoftPackageID());
            String serialNo = (String) holder.getView(R.id.download).getTag();
            if (((String) tag).equals(serialNo)) {
                carAdapter.updateProgress(holder, progress, x431PadDtoSoft);
            }
        }

        @Override
        public void zipFail(Progress progress) {
            String serialNo = (String) holder.getView(R.id.download).getTag();
            if (((String) tag).equals(serialNo)) {
                carAdapter.updateProgress(holder, progress, x431PadDtoSoft);
            }
        }

        @Override
        public void startProgress(Progress progress, int zipProgress, int zipTotal) {
            // Unzip counts are passed on so that status 7 in updateProgress can fill the bar from
            // them.
            String serialNo = (String) holder.getView(R.id.download).getTag();
            if (((String) tag).equals(serialNo)) {
                carAdapter.updateProgress(holder, progress, zipProgress, zipTotal, x431PadDtoSoft);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
        carRepository.store.removeListener(requestListener, 1002);
        // Every OkDownload task is paused when the fragment goes away; onActivityCreated restores
        // the saved tasks on the next creation.
        OkDownload.getInstance().pauseAll();
        context.unregisterReceiver(refreshReceiver);
        SoundPlayer soundPlayer = SoundPlayer.getInstance();
        // The sound pool is released, both id collections are cleared, and then the shared
        // instance reference is dropped.
        if (soundPlayer.soundPool != null) {
            soundPlayer.soundPool.release();
        }
        if (soundPlayer.soundIds != null) {
            soundPlayer.soundIds.clear();
        }
        if (soundPlayer.streamIds != null) {
            soundPlayer.streamIds.clear();
        }
        SoundPlayer.instance = null;
    }

    @Override
    public void onFailure(int tag, int errorId, Object errMsg) {
        super.onFailure(tag, errorId, errMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from ResetActivity lands here, so the server flag only lasts while that screen
        // is open.
        serverClicked = false;
    }

    @Override
    public void onSuccess(int tag, Object M) {
        super.onSuccess(tag, M);
        switch (tag) {
            case 1000:
                BannerResult bannerResult = (BannerResult) M;
                // A null, failed or empty result keeps the current pages, so after a failed first
                // load the three local placeholders remain.
                if (bannerResult != null && bannerResult.isSuccess() && bannerResult.getData() != null && bannerResult.getData().size() > 0) {
                    List<BannerItem> banners = bannerResult.getData();

                    // Autoplay is off while the pages are replaced and is turned back on below,
                    // with a 5000 ms interval and 1000 ms page changes.
                    bannerView.setAutoPlayAble(false);
                    bannerView.setData(null);
                    bannerView.setAdapter(new BannerImageLoader(this));
                    bannerView.setAutoPlayAble(true);
                    bannerView.setAutoPlayInterval(5000);
                    bannerView.setPageChangeDuration(1000);

                    int itemLayout = cn.bingoogolapple.bgabanner.R.layout.bga_banner_item_image;
                    bannerView.b = new ArrayList<>();
                    ArrayList<String> tips;
                    if (banners == null) {
                        banners = new ArrayList<>();
                        tips = new ArrayList<>();
                    } else {
                        tips = null;
                    }
                    // One item view is inflated per banner, using the library's image item layout.
                    for (int i = 0; i < banners.size(); i++) {
                        bannerView.b.add(View.inflate(bannerView.getContext(), itemLayout, null));
                    }
                    // 循环轮播时页面不足3个需要补充额外的页面
                    if (bannerView.c_3 && bannerView.b.size() < 3) {
                        bannerView.a = new ArrayList<>(bannerView.b);
                        bannerView.a.add(View.inflate(bannerView.getContext(), itemLayout, null));
                        if (bannerView.a.size() == 2) {
                            bannerView.a.add(View.inflate(bannerView.getContext(), itemLayout, null));
                        }
                    }
                    bannerView.a(bannerView.b, banners, tips);
                }
                break;
        }
    }

    /**
     * Binds CarIcon items to rows below headerView, and reads the fragment's serialNo,
     * percentFormat and carRepository while doing so.
     */
    public class CarIconAdapter extends BaseQuickAdapter {

        /** The fragment the adapter lists for, as the row listeners reach it. */
        final IndexFragment outer = IndexFragment.this;

        public CarIconAdapter() {
            // Every row uses this item layout, and the list starts empty.
            super(R.layout.car_icon_item_e4, new ArrayList());
        }

        /**
         * 按状态切换下载按钮、进度文字和进度条的显示
         */
        private void setButtonState(BaseViewHolder holder, int state) {
            // In this holder setGone(id, true) shows a view and false removes it from the layout;
            // states 1 to 4 show only the labelled button (purchase, upgrade, upgrade_apk, renew),
            // while states 5 to 7 hide it.
            switch (state) {
                case 1:
                    holder.setText(R.id.download, R.string.purchase);
                    holder.setGone(R.id.download, true);
                    holder.setGone(R.id.progress_num, false);
                    holder.setText(R.id.progress_num, "");
                    holder.setGone(R.id.progress_bar_h, false);
                    holder.setBackgroundRes(R.id.download, R.drawable.orange_btn_e4);
                    break;
                case 2:
                    holder.setText(R.id.download, R.string.tab_menu_upgrade);
                    holder.setGone(R.id.download, true);
                    holder.setGone(R.id.progress_num, false);
                    holder.setText(R.id.progress_num, "");
                    holder.setGone(R.id.progress_bar_h, false);
                    holder.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                case 3:
                    holder.setText(R.id.download, R.string.upgrade_apk);
                    holder.setGone(R.id.download, true);
                    holder.setGone(R.id.progress_num, false);
                    holder.setText(R.id.progress_num, "");
                    holder.setGone(R.id.progress_bar_h, false);
                    holder.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                case 4:
                    holder.setText(R.id.download, R.string.renew);
                    holder.setGone(R.id.download, true);
                    holder.setGone(R.id.progress_num, false);
                    holder.setText(R.id.progress_num, "");
                    holder.setGone(R.id.progress_bar_h, false);
                    holder.setBackgroundRes(R.id.download, R.drawable.orange_btn_e4);
                    break;
                case 5:
                    holder.setText(R.id.download, "");
                    holder.setGone(R.id.download, false);
                    holder.setGone(R.id.progress_num, true);
                    holder.setText(R.id.progress_num, R.string.upgrade_downloaded);
                    holder.setGone(R.id.progress_bar_h, false);
                    // INVISIBLE after GONE keeps the bar's space in the layout while hiding it.
                    holder.getView(R.id.progress_bar_h).setVisibility(View.INVISIBLE);
                    holder.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                case 6:
                    holder.setText(R.id.download, "");
                    holder.setGone(R.id.download, false);
                    holder.setGone(R.id.progress_num, true);
                    holder.setText(R.id.progress_num, "0");
                    holder.setGone(R.id.progress_bar_h, true);
                    // Waiting state: an empty bar of 0 out of 100 with the label "0".
                    holder.setProgress(R.id.progress_bar_h, 0, 100);
                    holder.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                case 7:
                    holder.setText(R.id.download, "");
                    holder.setGone(R.id.download, false);
                    holder.setGone(R.id.progress_num, false);
                    holder.setText(R.id.progress_num, "");
                    holder.setGone(R.id.progress_bar_h, false);
                    holder.setBackgroundRes(R.id.download, R.drawable.orange_btn_e4);
                    break;
                default:
                    break;
            }
        }

        /**
         * 更新进度的进度条
         * 
         * @param holder
         * @param progress
         */
        public final void updateProgress(BaseViewHolder holder, final Progress progress, int zipProgress, int zipTotal, SoftItem x431PadDtoSoft) {
            LogUtils.debug("xkq", "refulsh enter, progress=" + progress);
            // Status 0, status 3 and any status above 9 leave the row exactly as it was.
            switch (progress.status) {
                case 1: // 等待
                    carAdapter.setButtonState(holder, 6);
                    break;
                case 2: // 下载中
                    holder.setText(R.id.download, "");
                    holder.setGone(R.id.download, false);
                    holder.setGone(R.id.progress_num, true);
                    holder.setText(R.id.progress_num, percentFormat.format(progress.fraction));

                    holder.setGone(R.id.progress_bar_h, true);
                    // The bar has 10000 steps, so a fraction of 0.4567 becomes 4567 of 10000.
                    holder.setProgress(R.id.progress_bar_h, (int) (progress.fraction * 10000), 10000);
                    holder.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                case 4: // 下载错误
                    holder.setText(R.id.download, R.string.down_state_3);
                    holder.setGone(R.id.download, true);
                    holder.setGone(R.id.progress_num, false);
                    holder.setText(R.id.progress_num, "");
                    holder.setGone(R.id.progress_bar_h, false);
                    holder.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                case 3: // 暂停中
                    break;
                case 5:
                    carAdapter.setButtonState(holder, 5);
                    break;
                case 6:
                    holder.setText(R.id.download, "");
                    holder.setGone(R.id.download, false);
                    holder.setGone(R.id.progress_num, true);
                    holder.setText(R.id.progress_num, R.string.down_state_9);

                    holder.setGone(R.id.progress_bar_h, true);
                    holder.setProgress(R.id.progress_bar_h, (int) (progress.fraction * 10000), 10000);
                    holder.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                case 7:
                    holder.setText(R.id.download, "");
                    holder.setGone(R.id.download, false);
                    holder.setGone(R.id.progress_num, true);
                    holder.setText(R.id.progress_num, R.string.down_state_7);

                    holder.setGone(R.id.progress_bar_h, true);

                    // Zero values, as the three-argument overload passes, leave the bar where it
                    // was; the long product keeps large counts from overflowing int, and 300 of
                    // 1200 gives 2500 of 10000.
                    if (zipProgress != 0 && zipTotal != 0) {
                        int p = (int) ((zipProgress * 10000L) / zipTotal);
                        holder.setProgress(R.id.progress_bar_h, p, 10000);
                    }
                    holder.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                case 8:
                    holder.setText(R.id.download, "");
                    holder.setGone(R.id.download, false);
                    holder.setGone(R.id.progress_num, true);
                    holder.setText(R.id.progress_num, R.string.down_state_4);

                    holder.setGone(R.id.progress_bar_h, true);
                    holder.setProgress(R.id.progress_bar_h, 10000, 10000);
                    // setButtonState 5 then replaces the down_state_4 label with
                    // upgrade_downloaded and makes the bar invisible, so neither the full bar nor
                    // that label stays on screen.
                    carAdapter.setButtonState(holder, 5);
                    holder.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    // The returned version string is shown when it is not empty; otherwise the
                    // package's own version number is used, both followed by the formatted file
                    // size.
                    String versionCode_detail = carRepository.updateDownloadedVersion(serialNo, x431PadDtoSoft.getSoftPackageID());
                    if (StringUtils.isEmpty(versionCode_detail)) {
                        holder.setText(R.id.version_code, x431PadDtoSoft.getVersionNo() + " (" + ActivityNavigator.formatFileSize(x431PadDtoSoft.getFileSize()) + ")");
                    } else {
                        holder.setText(R.id.version_code, versionCode_detail + " (" + ActivityNavigator.formatFileSize(x431PadDtoSoft.getFileSize()) + ")");
                    }
                    break;
                case 9:
                    holder.setText(R.id.download, R.string.down_state_5);
                    holder.setGone(R.id.download, true);
                    holder.setGone(R.id.progress_num, false);
                    holder.setText(R.id.progress_num, "");
                    holder.setGone(R.id.progress_bar_h, false);
                    holder.setBackgroundRes(R.id.download, R.drawable.red_btn_e4);
                    break;
                default:
                    break;
            }
        }

        /**
         * 更新进度的进度条
         * 
         * @param holder
         * @param progress
         */
        public final void updateProgress(BaseViewHolder holder, final Progress progress, SoftItem x431PadDtoSoft) {
            // Zero unzip counts mean status 7 keeps the bar's current position.
            updateProgress(holder, progress, 0, 0, x431PadDtoSoft);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            CarIcon carIcon = (CarIcon) item;
            String carName;
            // dataPath comes from the base fragment; "zh", in any letter case, picks the Chinese
            // name and anything else the English one.
            if (IndexFragment.this.dataPath.equalsIgnoreCase("zh")) {
                holder.setText(R.id.ezdiag_main_item_car_name, carIcon.chineseName);
                carName = carIcon.chineseName;
            } else {
                holder.setText(R.id.ezdiag_main_item_car_name, carIcon.englishName);
                carName = carIcon.englishName;
            }
            holder.setText(R.id.name, carName);
            SoftItem x431PadDtoSoft = carRepository.getSoftPackage(carIcon);
            StringBuilder builder;
            String freeUseEndTime;
            // Both branches produce the expiry label followed by ": ", with the free-use end time
            // appended only when a package is found.
            if (x431PadDtoSoft != null) {
                builder = new StringBuilder();
                builder.append(getString(R.string.expire_date));
                builder.append(": ");
                freeUseEndTime = x431PadDtoSoft.getFreeUseEndTime();
            } else {
                builder = new StringBuilder();
                builder.append(getString(R.string.expire_date));
                freeUseEndTime = ": ";
            }
            holder.setText(R.id.free_time, builder.append(freeUseEndTime).toString());
            holder.setGone(R.id.progress_num, false);
            holder.setGone(R.id.download, true);
            // The package is logged only for the DEMO package, after its suffix is stripped.
            if (StringSuffixHelper.stripSfSuffix(carIcon.softPackageId).equalsIgnoreCase("DEMO")) {
                LogUtils.debug("xkq", "x431PadDtoSoft=" + x431PadDtoSoft);
            }
            if (x431PadDtoSoft != null) {
                String versionNo;
                // The version installed on the car icon takes precedence over the soft item's version.
                if (StringUtils.isEmpty(carIcon.maxVersion)) {
                    versionNo = x431PadDtoSoft.getVersionNo();
                } else {
                    versionNo = carIcon.maxVersion;
                }
                holder.setText(R.id.version_code, versionNo + " (" + ActivityNavigator.formatFileSize(x431PadDtoSoft.getFileSize()) + ")");
                // This tag is what ProgressListener matches, and together with serialNo it forms
                // the OkDownload task key looked up below.
                holder.setTag(R.id.download, x431PadDtoSoft.getVersionDetailId());
            } else {
                holder.setText(R.id.version_code, "");
                holder.setTag(R.id.download, null);
            }
            // A flag other than "1" always shows the purchase state; a flag of "1" with no package
            // applies no state, leaving the button visible as set above.
            if (carIcon.purchaseFlag.equals("1")) {
                if (x431PadDtoSoft != null) {
                    if (x431PadDtoSoft.getExpired()) {
                        // An expired free-type package hides the button (state 7); any other
                        // expired package shows renew (state 4).
                        setButtonState(holder, ActivityNavigator.isFreeSoft(StringSuffixHelper.stripSfSuffix(carIcon.softPackageId), carIcon.freeType) ? 7 : 4);
                    } else if (carIcon.enabled) {
                        // An enabled icon shows upgrade (state 2) when the package is checked and
                        // downloaded (state 5) when it is not.
                        setButtonState(holder, x431PadDtoSoft.isChecked() ? 2 : 5);
                    } else {
                        // For a disabled icon, a task that is still running shows its live
                        // progress; otherwise the row offers upgrade_apk (state 3).
                        DownloadTask task = OkDownload.getInstance().getTask(serialNo + x431PadDtoSoft.getVersionDetailId());
                        if (task != null && task.getPriorityRunnable() != null) {
                            updateProgress(holder, task.progress, x431PadDtoSoft);
                        } else {
                            setButtonState(holder, 3);
                        }
                    }
                }
            } else {
                setButtonState(holder, 1);
            }
            // Both listeners are set again on every bind because the holder may now show a
            // different icon and package.
            holder.setOnClickListener(R.id.download, new CarIconClickListener(this, x431PadDtoSoft, carIcon, holder));
            holder.getConvertView().setOnClickListener(new CarIconDiagClickListener(this, carIcon, x431PadDtoSoft, holder));
        }
    }

}

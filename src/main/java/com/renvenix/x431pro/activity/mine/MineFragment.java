/*
 * Personal-centre screen that inflates a list of rows and sends each tap to a detail fragment, an
 * activity or the login screen, while keeping the message badge up to date. While
 * MineActivity.isDownloadingBin is set, taps only show a toast. Most rows first check the stored
 * login_state and open LoginActivity when it is not "1". onActivityCreated registers
 * RefreshTipReceiver and an IM listener, and onDestroy removes both. In multi-pane layouts the
 * fragment also installs MineTabListener on MineStateHolder, so the chosen row stays highlighted.
 */
package com.renvenix.x431pro.activity.mine;

import android.support.v4.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.easydiag.activity.FollowActivity;
import com.renvenix.easydiag.activity.MyOrderActivity;
import com.renvenix.easydiag.activity.ShopCarActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.im.ImManager;
import com.renvenix.im.event.ImEventListener;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.setting.CardStatusFragment;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.OneKeyFeedbackFragment;
import com.renvenix.x431pro.activity.setting.HistoryFragment2;
import com.renvenix.x431pro.common.LoginHelper;
import com.renvenix.x431pro.utils.ActivityNavigator;

public class MineFragment extends BaseFragment implements View.OnClickListener, ImEventListener {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The is_multi_layout resource turns on row highlighting, and its negation becomes the
        // third argument of the base replaceFragment.
        multiLayout =getResources().getBoolean(R.bool.is_multi_layout);
        // mine_fragment_multi is inflated whatever multiLayout says; rows are hidden further down
        // depending on mode.
        View view = inflater.inflate(R.layout.mine_fragment_multi, group, false);
        reportView = view.findViewById(R.id.ll_report);
        reportView.setOnClickListener(this);
        connectorView = view.findViewById(R.id.ll_connector);
        connectorView.setOnClickListener(this);
        activateConnectorView = view.findViewById(R.id.ll_activate_connector);
        activateConnectorView.setOnClickListener(this);
        firmwareFixView = view.findViewById(R.id.ll_firmware_fix);
        firmwareFixView.setOnClickListener(this);
        reportFeedbackView = view.findViewById(R.id.ll_report_feedback);
        reportFeedbackView.setOnClickListener(this);
        feedbackHistoryView = view.findViewById(R.id.ll_feedback_history);
        feedbackHistoryView.setOnClickListener(this);
        personInfoView = view.findViewById(R.id.ll_personinfo);
        personInfoView.setOnClickListener(this);
        modifyPasswordView = view.findViewById(R.id.ll_modify_password);
        modifyPasswordView.setOnClickListener(this);
        settingView = view.findViewById(R.id.ll_setting);
        settingView.setOnClickListener(this);

        myOrderView = view.findViewById(R.id.ll_my_order);
        myOrderView.setOnClickListener(this);
        cardStatusView = view.findViewById(R.id.ll_card_status);
        cardStatusView.setOnClickListener(this);
        // This block is hidden in every mode, and nothing in this class shows it again.
        view.findViewById(R.id.ll_block_myorder_cardstatus).setVisibility(View.GONE);
        myOrder2View = view.findViewById(R.id.ll_my_order_2);
        myOrder2View.setOnClickListener(this);
        shopCarView = view.findViewById(R.id.ll_shop_car);
        shopCarView.setOnClickListener(this);
        followView = view.findViewById(R.id.ll_follow);
        followView.setOnClickListener(this);
        shareView = view.findViewById(R.id.ll_share);
        shareView.setOnClickListener(this);

        // EasyDiag mode hides the report, one-key feedback and setting rows and shows the order,
        // shopping-cart and follow block in their place.
        if (ActivityNavigator.isEasyDiagMode(getActivity())){
            reportView.setVisibility(View.GONE);
            reportFeedbackView.setVisibility(View.GONE);
            settingView.setVisibility(View.GONE);
            //My order, Shopping Cart, Follow items are shown instead
            view.findViewById(R.id.ll_block_myorder_shopcar_follow).setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.home_personal_center);
        // Each registration made here is undone in onDestroy.
        IntentFilter filterLogin = new IntentFilter("refreshtip");
        getActivity().registerReceiver(refreshReceiver, filterLogin);
        ImManager.getInstance(getActivity()).addListener(this);
        // Only multi-pane layouts highlight rows. The listener set here is cleared in onDestroy,
        // so the singleton stops holding this fragment.
        if (multiLayout){
            MineStateHolder.getInstance().listener=new MineTabListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A running bin download blocks every row.
        if (MineActivity.isDownloadingBin) {
            NToast.shortToast(getActivity(), R.string.downloadbin_exit_hit);
            return;
        }
        // The input method manager is fetched once and reused to close the soft keyboard before
        // any navigation.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        switch (v.getId()) {
            case R.id.ll_follow:
                // The follow row opens the follow page, recording this screen to return to.
                FollowActivity.start((BaseActivity) getActivity());
                break;
            case R.id.ll_report:
                // redirectIfNotLoggedIn returns true after it has launched the login screen, so
                // the target opens only for a logged-in user.
                if (!redirectIfNotLoggedIn()){
                    replaceFragment(ReportFragment.class.getName(), 1);
                }
                break;
            // The connector and firmware-fix rows open without a login check.
            case R.id.ll_connector:
                replaceFragment(ConnectorFragment.class.getName(), 1);
                break;
            case R.id.ll_activate_connector:
                if (!redirectIfNotLoggedIn()){
                    replaceFragment(ActivateConnectorFragment.class.getName(), 1);
                }
                break;
            case R.id.ll_modify_password:
                if (!redirectIfNotLoggedIn()){
                    replaceFragment(ModifyPasswordFragment.class.getName(), 1);
                }
                break;
            case R.id.ll_firmware_fix:
                replaceFragment(FirmwareFixFragment.class.getName(), 1);
                break;
            case R.id.ll_personinfo:
                if (!redirectIfNotLoggedIn()){
                    replaceFragment(MineFragment2.class.getName(), 1);
                }
                break;
            case R.id.ll_setting:
                ((MainActivity) getActivity().getParent()).openActivity(SettingActivity.class, null);
                break;

            case R.id.ll_report_feedback:
                if (!redirectIfNotLoggedIn()){
                    replaceFragment(OneKeyFeedbackFragment.class.getName(), 1);
                }
                break;

            case R.id.ll_feedback_history:
                if (!redirectIfNotLoggedIn()){
                    replaceFragment(HistoryFragment2.class.getName(), 1);
                }
                break;

            case R.id.ll_my_order: {
                // The serial number falls back from serialNo to carSerialNo to heavydutySerialNo,
                // and the first non-empty value is used.
                Bundle args = new Bundle();
                String serialNo = SettingsStore.getInstance(getActivity()).getString("serialNo");
                if (TextUtils.isEmpty(serialNo)){
                    serialNo = SettingsStore.getInstance(getActivity()).getString("carSerialNo");
                    if (TextUtils.isEmpty(serialNo)){
                        serialNo = SettingsStore.getInstance(getActivity()).getString("heavydutySerialNo");
                    }
                }

                // This row checks login through LoginHelper.checkLogin instead of
                // redirectIfNotLoggedIn. With no serial number, a confirm dialog leads to
                // connector activation; otherwise the serial is passed to MyOrderFragment2.
                if (LoginHelper.checkLogin(mContext, 1)) {
                    if (TextUtils.isEmpty(serialNo)){
                        new SerialNoPickerListener(this, mContext, args).showDialog(R.string.tab_menu_mine, R.string.txt_no_connector);
                    }else{
                        args.putString("serialNo", serialNo);
                        replaceFragment(MyOrderFragment2.class.getName(), args, true);
                    }
                }
                break;
            }
            case R.id.ll_card_status:
                if (!redirectIfNotLoggedIn()){
                    replaceFragment(CardStatusFragment.class.getName(), 1);
                }
                break;

            // The second order row and the cart open activities rather than fragments, but still
            // behind the login check.
            case R.id.ll_my_order_2:
                if (!redirectIfNotLoggedIn()){
                    startActivity(new Intent(getActivity(), MyOrderActivity.class));
                }
                break;
            case R.id.ll_shop_car:
                if (!redirectIfNotLoggedIn()) {
                    startActivity(new Intent(getActivity(), ShopCarActivity.class));
                }
                break;

            case R.id.ll_share:
                // Shares the app's name through the apps that send text.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)), getString(R.string.mine_share)));
                break;

            default:
                break;
        }
    }

    /**
     * The null check lets MineTabListener call this before the row views have been inflated.
     */
    public static void setActivatedState(View view, boolean activated) {
        if (view != null) {
            view.setActivated(activated);
        }
    }

    /**
     * 提示气泡显示与消除
     */
    BroadcastReceiver refreshReceiver = new RefreshTipReceiver(this);

    // 已登录时通知消息数量刷新
    static void notifyMessageNumChanged(MineFragment fragment) {
        // The broadcast goes out only when a user_id is stored, so a logged-out user gets no badge
        // refresh.
        if (!TextUtils.isEmpty(SettingsStore.getInstance(fragment.mContext).getString("user_id", ""))) {
            Intent intent = new Intent("mineMessageNumChanged");
            fragment.getActivity().sendBroadcast(intent);
        }
    }

    /**
     * IM 订阅响应事件
     */
    @Override
    public final void onImEvent(int state) {
        // Only these two IM states trigger the badge-refresh broadcast; every other state is
        // ignored.
        if (state == 40028 ||
                state == 40031) {

            Intent intent = new Intent("mineMessageNumChanged");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
        ImManager.getInstance(getActivity()).removeListener(this);
        if (multiLayout){
            MineStateHolder.getInstance().listener=null;
        }
    }

    private InputMethodManager inputMethodManager;
    // 报告库
    View reportView;
    // 跟随
    private View followView;
    // 一键反馈
    private View reportFeedbackView;
    //反馈 历史记录
    private View feedbackHistoryView;

    // 连接器
    View connectorView;
    // 激活连接器
    View activateConnectorView;
    // 个人信息
    View personInfoView;
    // 设置
    private View settingView;
    // 修改密码
    View modifyPasswordView;
    //分享
    private View shareView;
    // 固件修复
    View firmwareFixView;
    /**
     * These rows only carry click listeners, and MineTabListener never highlights them.
     */
    private View myOrderView;
    private View myOrder2View;
    private View shopCarView;
    private View cardStatusView;

    /**
     * This is set from resources in onCreateFragmentView and stays false until then.
     */
    private boolean multiLayout =false;

    /**
     * Any login_state other than "1", including the default "0" when nothing is stored, opens
     * LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and returns true, so callers skip their
     * navigation.
     */
    private boolean redirectIfNotLoggedIn() {
        String state = SettingsStore.getInstance(getActivity()).getString("login_state", "0");
        if (!state.equals("1")) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return false;
    }


    @Override
    public void replaceFragment(String name, int transition){
        // The whole back stack is popped before replacing, so detail screens opened from here
        // replace each other instead of stacking up. The transition argument is ignored and an
        // empty Bundle is passed. The three-argument calls from the my-order row and
        // SerialNoPickerListener bypass this override and do not clear the stack.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.replaceFragment(name, new Bundle(), !multiLayout);
    }
}

/*
 * Lists the locally installed versions of one vehicle software package on one device and shows the
 * INI description of the selected version. The car name, package ID and serial come from the
 * arguments bundle. onActivityCreated loads the versions from the database, builds the list
 * adapter and starts background request 10007, which reads each version's INI file into its title
 * and text. Display updates go through VersionUpdateHandler, which redraws the panel for the
 * adapter's selected position. Item clicks, finished loading and confirmed deletions all post to
 * it.
 */
package com.renvenix.x431pro.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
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
import com.renvenix.x431pro.activity.diagnose.adapter.CarVersionAdapter;
import com.renvenix.x431pro.activity.diagnose.listener.ConfirmDeleteListener;
import com.renvenix.x431pro.module.systemcode.CarSoftwareVersion;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.VersionPathHelper;
import com.renvenix.x431pro.utils.charset.CharsetHelper;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 功能：车型版本选择界面。
 */
public class SoftwareVersionFragment extends BaseFragment implements AdapterView.OnItemClickListener, ConfirmDeleteListener {

    private String carName;
    /** 软件包ID */
    String softPackageId;

    /** 设备序列号 */
    String serialNo;

    private ListView carverListView;
    ArrayList<CarSoftwareVersion> versions;
    CarVersionAdapter carverAdapter;
    /**
     * Holds the version of the last accepted tap and works with lastClickTime to ignore repeated
     * taps on the same row. When it is empty, the next tap on any row is accepted.
     */
    private String lastClickedVersion = "";
    private Context context;
    VersionPathHelper fileHelper;
    DatabaseManager dbHelper;

    TextView iniTextView;
    /** INI标题 */
    TextView iniTitleView;

    /** 获取本地车型版本集合 */
    private final int requestCode = 10007;

    private long lastClickTime = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new VersionUpdateHandler(this);

    @Override
    public final void confirmDelete(int position) {
        // Car name and version are joined as "[name - version]" and put into the localized
        // message. Nothing is deleted until the user confirms the dialog.
        String confirmationMessage = String.format(getString(R.string.dialog_content_delthissoftfile), "[" + carName + " - " + versions.get(position).getVersion() + "]");
        new DeleteVersionCallback(this, position).show(getActivity(), getString(R.string.dialog_title_default), confirmationMessage);
    }

    @Override
    public Object doInBackground(int pid) throws HttpRequestException {
        switch (pid) {
            // requestCode is final with a constant initializer, so it is a compile-time constant
            // and can be used as a case label.
            case requestCode:
                // When the database has no versions there is nothing to read. Returning false
                // makes onSuccess skip the refresh.
                if (versions == null) {
                    return false;
                }
                // The upper-cased country code chooses both the INI file name and, through
                // CharsetHelper, its encoding. The English fallback is always read as GB2312.
                String country = LocaleUtils.getCountryCode().toUpperCase(Locale.getDefault());
                for (int i = 0; i < versions.size(); i++) {
                    String dir = fileHelper.getVersionDir(serialNo, softPackageId, versions.get(i).getVersion());
                    final String iniFile = dir + File.separator + "INI_" + country;
                    final String enIniFile = dir + File.separator + "INI_EN";
                    String iniString;
                    // INI文件编码格式
                    if (FileUtils.exists(iniFile)) {
                        iniString = FileUtils.readFile(iniFile, CharsetHelper.charsetFor(country));
                    } else if (FileUtils.exists(enIniFile)) {
                        iniString = FileUtils.readFile(enIniFile, "GB2312");
                    } else {
                        // Set to a single space when neither file exists, so the split below gives
                        // one element and the title becomes blank.
                        iniString = " ";
                    }
                    // split drops trailing empty strings, so "Title\n" gives one element and takes
                    // the else branch. For "Title\nBody" the title is "Title", and every
                    // occurrence of it in the text becomes four spaces, giving "    \nBody". An
                    // empty first line is prefixed with four spaces instead, because replacing an
                    // empty string would insert spaces between every character.
                    String[] data = iniString.split("\n");
                    // 处理INI文件
                    if (data.length > 1) {
                        // 将第一行作为INI标题
                        versions.get(i).setIniTitle(data[0]);
                        // INI内容中的标题文字替换为缩进
                        versions.get(i).setIniText(data[0].isEmpty() ? "    " + iniString : iniString.replace(data[0], "    "));
                    } else {
                        // With one line or none, the title is blank and the text is kept as read.
                        versions.get(i).setIniTitle(" ");
                        versions.get(i).setIniText(iniString);
                    }

                }
                return true;
            default:
                return super.doInBackground(pid);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        fileHelper = new VersionPathHelper(context);
        dbHelper = DatabaseManager.getInstance(mContext);

        // versions stays null when the database has no rows. The click handler, the background
        // load and the handler each check for that.
        List<CarVersion> versionVos = dbHelper.getVersions(serialNo, softPackageId);
        if (versionVos == null || versionVos.isEmpty()) {
            // 读取数据库，不存在版本信息
            versions = null;
        } else {
            ArrayList<CarSoftwareVersion> list = new ArrayList<CarSoftwareVersion>();
            for (CarVersion version : versionVos) {
                // Rows whose package ID is empty after its suffix is stripped are left out.
                if (!StringUtils.isEmpty(StringSuffixHelper
                        .stripSfSuffix(version.softPackageId))) {
                    CarSoftwareVersion csv = new CarSoftwareVersion();
                    csv.setVersion(version.versionNo);
                    csv.setLanguage(version.languageList);
                    list.add(csv);
                }
            }
            versions = list;
        }
        carverListView = (ListView) getActivity().findViewById(R.id.lv_carver);
        carverAdapter = new CarVersionAdapter(getActivity(), versions, carName, this);
        carverListView.setAdapter(carverAdapter);
        carverListView.setOnItemClickListener(this);

        iniTextView = (TextView) getActivity().findViewById(R.id.tv_ini_text);
        iniTitleView = (TextView) getActivity().findViewById(R.id.tv_ini_title);
        iniTextView.setMovementMethod(new ScrollingMovementMethod());

        // 隐藏底部按钮和INI布局
        getActivity().findViewById(R.id.linear_button_bottom).setVisibility(View.GONE);
        getActivity().findViewById(R.id.layout_ini).setVisibility(View.GONE);

        // The message posted right after shows the selection before any INI text is loaded. When
        // the background read succeeds, onSuccess posts again to show the loaded title and text.
        request(requestCode, false);
        handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            // setBundle reads the same three keys. The Chinese car-name key is used when the
            // interface language is Chinese.
            carName = args.getString(LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? "carname_zh" : "carname");
            softPackageId = args.getString("softpackageid");
            serialNo = args.getString("serialNo");
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_carver, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (versions != null && versions.size() > 0) {
            // A tap on the version already accepted is ignored. Once 2000 ms have passed, such a
            // tap only clears the remembered version and restarts the timer. For example, tapping
            // A at 0 ms selects it, at 1500 ms is ignored, at 2500 ms clears, and the next tap
            // selects it again.
            if (lastClickedVersion.equals(versions.get(arg2).getVersion())) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime >= 2000) {
                    lastClickedVersion = "";
                    lastClickTime = now;
                }
                return;
            }
            lastClickTime = System.currentTimeMillis();
            lastClickedVersion = versions.get(arg2).getVersion();
            // The selection is stored in the adapter, and the handler reads it to decide which INI
            // text to show.
            carverAdapter.setSelectedPosition(arg2);
            handler.obtainMessage(1).sendToTarget();
        }
    }

    @Override
    public void onSuccess(int pid, Object data) {
        switch (pid) {
            case requestCode:
                if ((Boolean) data) {
                    handler.obtainMessage(0).sendToTarget();
                }
                break;
            default:
                super.onSuccess(pid, data);
        }
    }

    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        if (bundle != null) {
            carName = bundle.getString(LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? "carname_zh" : "carname");
            softPackageId = bundle.getString("softpackageid");
            serialNo = bundle.getString("serialNo");
        }
    }
}

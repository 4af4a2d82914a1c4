/*
 * Hosts a report screen whose content depends on the launching intent's extras. A URL leads to a
 * fragment chosen by name; otherwise a DiagnoseReportFragment is shown, fed either with system
 * statuses parsed from JSON or with the extras unchanged. Key presses go first to a single
 * listener registered through setKeyDownListener and reach the default handling only when that
 * listener does not consume them.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseReportFragment;
import com.renvenix.x431pro.common.KeyDownSource;
import com.renvenix.x431pro.utils.date.DateFormats;
import com.renvenix.x431pro.utils.date.DateFormatter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportShowActivity extends BaseActivity implements
        KeyDownSource {

    private BaseFragment mFragment;
    private KeyDownSource.KeyDownListener keyListener = null;

    /**
     * Builds one BasicSystemStatusBean per element of a JSON array shaped like [{"system":...,
     * "dtcs":[{"id","code","fault_description","status","help"}]}], mapping code to title and
     * fault_description to context. A missing key or malformed text raises JSONException, which is
     * logged. The systems completed before that point are returned, so unparseable input yields an
     * empty list rather than an error.
     */
    private static ArrayList<BasicSystemStatusBean> parseSystemStatus(String data) {
        ArrayList<BasicSystemStatusBean> listSystemStatus = new ArrayList();
        try {
            JSONArray jsonSystem = new JSONArray(data);
            JSONObject jos;
            JSONObject jo;
            JSONArray faultJsonArr;
            BasicFaultCodeBean bfcb;
            BasicSystemStatusBean sb;
            for (int i = 0; i < jsonSystem.length(); i++) {
                jos = jsonSystem.getJSONObject(i);
                sb = new BasicSystemStatusBean();
                sb.setSystemName(jos.getString("system"));
                faultJsonArr = jos.getJSONArray("dtcs");
                ArrayList<BasicFaultCodeBean> list = new ArrayList();
                for (int j = 0; j < faultJsonArr.length(); j++) {
                    jo = faultJsonArr.getJSONObject(j);
                    bfcb = new BasicFaultCodeBean();
                    bfcb.setId(jo.getString("id"));
                    bfcb.setTitle(jo.getString("code"));
                    bfcb.setContext(jo.getString("fault_description"));
                    bfcb.setStatus(jo.getString("status"));
                    bfcb.setHelp(jo.getString("help"));
                    list.add(bfcb);
                    // The list is attached inside the inner loop, so a system with an empty dtcs
                    // array is added without a fault-code list being set.
                    sb.setSystemFaultCodeBean(list);
                }
                listSystemStatus.add(sb);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listSystemStatus;
    }

    @Override
    public final void setKeyDownListener(KeyDownSource.KeyDownListener listener) {
        keyListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_remotediag);
        Bundle args = getIntent().getExtras();
        // Without extras nothing is added and the container stays empty.
        if (args != null) {
            if (args.containsKey("common_url")) {
                // The URL is copied from common_url to urlkey before the extras are handed to the
                // fragment named by fragmentName.
                args.putString("urlkey", args.getString("common_url"));
                addFragment(args.getString("fragmentName"), args);
                onFragmentAdded();
                return;
            } else if (args.containsKey("systemJson")) {
                // 系统状态
                args.putSerializable("SystemStatus",
                        parseSystemStatus(args.getString("systemJson")));
                // These fixed extras go along with the parsed list: an empty file name and the
                // current time formatted with REPORT_DATE_FORMAT.
                args.putBoolean("CommonFaultCode", true);
                args.putString("Flag", "SystemStatus");
                args.putString("fileName", "");
                args.putBoolean("isWebTechReport", true);
                args.putString("date", DateFormatter.formatNow(DateFormats.REPORT_DATE_FORMAT));
                mFragment = new DiagnoseReportFragment();
                mFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, mFragment, "ReportShow").commit();
                return;
            }
            mFragment = new DiagnoseReportFragment();
            mFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, mFragment, "ReportShow").commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A listener returning true consumes the key; with no listener, or one that returns false,
        // the key falls through to the superclass handling.
        if (keyListener != null && keyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Lists the language names from a resource array and marks the one whose index is stored under
 * "cust_lang". A tap on a different row stores the new index and redraws the marks. If the app
 * locale's language then differs from before the tap, the app is relaunched and the current
 * process is killed.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.Locale;

/**
 * 语言切换
 */
public class LanguageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private String[] languageNames;
    private ListView languagesList;

    /**
     * This is a row position into languageNames, and it is kept in step with the "cust_lang"
     * setting.
     */
    private int selectedIndex = 0;

    private LanguageAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.setting_language_set_txt);
        languagesList = (ListView) getActivity().findViewById(R.id.languages_list);
        languagesList.setOnItemClickListener(this);

        languageNames = mContext.getResources().getStringArray(R.array.languages);
        adapter = new LanguageAdapter();
        languagesList.setAdapter(adapter);
        // The index is read after the adapter is attached. The rows are drawn later, so they still
        // use this value.
        selectedIndex = SettingsStore.getInstance(mContext).getInt("cust_lang", 0);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_language, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Tapping the row already marked does nothing and saves nothing.
        if (selectedIndex == position) {
            return;
        }
        //获取修改语言前的locale
        Locale prelocale = LanguageUtils.getLocale(getActivity());
        selectedIndex = position;
        SettingsStore.getInstance(mContext).putInt("cust_lang", selectedIndex);
        adapter.notifyDataSetChanged();
        //获取修改后的语言locale
        Locale locale = LanguageUtils.getLocale(getActivity());
        // Two entries can share a language. For example, going from index 0 to index 1 with both
        // reporting the same language only moves the mark, and nothing restarts.
        if (prelocale.getLanguage().equals(locale.getLanguage())) {
            return;
        }
        //实现应用重启
        Intent intent = getActivity().getPackageManager()
                .getLaunchIntentForPackage(getActivity().getPackageName());
        Log.i("mirel", "yuyanshezhei  = " + intent.getComponent().toString());
        startActivity(intent);
        // 杀死该应用进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Holds a row's views so a recycled row skips the findViewById lookups.
     */
    final class LanguageViewHolder {
        TextView nameView;
        View radioButton;
    }

    final class LanguageAdapter extends BaseAdapter {
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // This new holder is thrown away when a recycled view supplies its own tagged holder.
            LanguageViewHolder holder = new LanguageViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.setting_language_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.language_name);
                holder.radioButton = convertView.findViewById(R.id.language_radiobtn);
                convertView.setTag(holder);
            } else {
                holder = (LanguageViewHolder) convertView.getTag();
            }
            holder.nameView.setText(languageNames[position]);
            // INVISIBLE keeps the button's space, so row layout stays the same whichever row is
            // marked.
            holder.radioButton.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

        @Override
        public final int getCount() {
            return languageNames.length;
        }

        @Override
        public final Object getItem(int position) {
            // Neither getItem nor getItemId carries data. Clicks are handled by position alone.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

    }
}

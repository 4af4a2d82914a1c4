package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.mine.adapter.AreaAdapter;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;
import com.renvenix.x431pro.widget.sortlistview.PinyinComparator;
import com.renvenix.x431pro.widget.sortlistview.SideBar;
import com.renvenix.x431pro.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Picks a country from the list of countries, in the app's language, sorted and indexed by
 * letter, with a search field. The chosen name comes back as the "display" extra of result 1.
 */
public class CountrySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** The result code the caller checks for a chosen country. */
	public static final int RESULT_COUNTRY = 1;

	AreaAdapter sortAdapter;
	ListView countryListView;
	private final List<SortModel> countries = new ArrayList<SortModel>();
	private List<SortModel> shown = countries;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_select);
		setTitle(R.string.country_select_title);
		Locale language = getResources().getConfiguration().locale;
		for (String code : Locale.getISOCountries()) {
			SortModel model = new SortModel();
			model.name = new Locale("", code).getDisplayCountry(language);
			String pinyin = CharacterParser.getInstance().toPinyin(model.name);
			char letter = pinyin == null || pinyin.length() == 0 ? '#' : Character.toUpperCase(pinyin.charAt(0));
			model.sortLetters = letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
			countries.add(model);
		}
		Collections.sort(countries, new PinyinComparator());
		countryListView = (ListView) findViewById(R.id.list_country);
		sortAdapter = new AreaAdapter(this, countries);
		countryListView.setAdapter(sortAdapter);
		countryListView.setOnItemClickListener(this);
		((EditText) findViewById(R.id.edit_country_search)).addTextChangedListener(new CountrySearchWatcher(this));
		((SideBar) findViewById(R.id.sidebar_country)).setOnTouchingLetterChangedListener(new CountrySideBarListener(this));
	}

	/**
	 * Shows only the countries whose name, in lower case, contains the query; all of them for an
	 * empty query.
	 */
	void filterCountries(String query) {
		if (query.length() == 0) {
			shown = countries;
		} else {
			shown = new ArrayList<SortModel>();
			for (SortModel model : countries) {
				if (model.name.toLowerCase().contains(query)) {
					shown.add(model);
				}
			}
		}
		sortAdapter.updateList(shown);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_COUNTRY, new Intent().putExtra("display", shown.get(position).name));
		finish();
	}
}

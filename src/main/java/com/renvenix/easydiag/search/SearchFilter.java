/*
 * Narrows a list of CarIcon entries by typed text and hands the result to a BaseQuickAdapter,
 * following the Filter contract. performFiltering builds the matching subset. It uses pinyin and
 * the localized name under a Chinese locale, and the English name otherwise. publishResults then
 * replaces the adapter data. Blank or null text returns the full list.
 */
package com.renvenix.easydiag.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431pro.utils.PinyinUtils;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class SearchFilter extends Filter {
	private Context context;
	BaseQuickAdapter adapter;
	/**
	 * The unfiltered source list that every search is run against.
	 */
	List<CarIcon> items;

	public SearchFilter(Context context2, List<CarIcon> data, BaseQuickAdapter adapter2) {
		this.context = context2;
		this.items = data;
		this.adapter = adapter2;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		List<CarIcon> filteredBrandList;
		FilterResults filterResults = new FilterResults();
		String filterString = "";
		// A null constraint is treated as empty text.
		if (constraint != null) {
			filterString = constraint.toString().trim();
		}
		if (TextUtils.isEmpty(filterString)) {
			// The same list instance is returned, not a copy.
			filteredBrandList = this.items;
		} else {
			filteredBrandList = new ArrayList<>();
			// With a Chinese locale, a name matches on pinyin initials or full pinyin
			// (case-insensitive) or the stripped name (case-sensitive). In TW, HK or MO it can
			// also match the English name.
			if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
				for (CarIcon mBrand : this.items) {
					String str = mBrand.getLocalizedName(this.context);
					if (!TextUtils.isEmpty(str)) {
						// Strip punctuation before matching against pinyin and the name itself
						String brand = Pattern.compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f]").matcher(str).replaceAll("").trim();
						String upperFirst = PinyinUtils.getPinyinHeads(brand);
						String full = PinyinUtils.getPinyin(brand);
						// An entry is skipped when both pinyin forms are empty, even if its
						// English name would match.
						if (!TextUtils.isEmpty(upperFirst) || !TextUtils.isEmpty(full)) {
							// Initials and full pinyin are compared lowercased, so heads "BM"
							// match "bm". The stripped name is compared as typed. Country code MO
							// is matched with contains, while TW and HK need equality.
							if (upperFirst.toLowerCase().contains(filterString.toLowerCase()) || full.toLowerCase().contains(filterString.toLowerCase()) || brand.contains(filterString) || ((LocaleUtils.getCountryCode().equalsIgnoreCase("TW") || LocaleUtils.getCountryCode().equalsIgnoreCase("HK") || LocaleUtils.getCountryCode().contains("MO")) && !TextUtils.isEmpty(mBrand.englishName) && mBrand.englishName.toLowerCase().contains(filterString.toLowerCase()))) {
								filteredBrandList.add(mBrand);
							}
						}
					}
				}
			} else {
				for (CarIcon mBrand2 : this.items) {
					// Other locales use a plain case-insensitive substring match on englishName.
					if (!TextUtils.isEmpty(mBrand2.englishName) && mBrand2.englishName.toLowerCase().contains(filterString.toLowerCase())) {
						filteredBrandList.add(mBrand2);
					}
				}
			}
		}
		filterResults.values = filteredBrandList;
		filterResults.count = filteredBrandList.size();
		return filterResults;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		List<CarIcon> filteredCarIconList = (List) results.values;
		// With no matches the adapter receives null, not an empty list.
		if (results.count > 0) {
			this.adapter.setNewData(filteredCarIconList);
		} else {
			this.adapter.setNewData(null);
		}
	}
}

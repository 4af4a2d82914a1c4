/*
 * Supplies car rows to a list view from the public items list, which callers assign directly;
 * until they do, getCount reports zero and nothing is drawn. The constructor picks the display
 * language once from the device locale. getView uses it to show either the Chinese or the English
 * name, steps the text size down by English name length, and sets the icon from the purchase flag
 * and enabled state. Rows are recycled through a holder kept in the view tag, so getView resets
 * text size, icon visibility and single-line mode on every call.
 */
package com.renvenix.easydiag.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.utils.StringUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.List;

public final class CarListAdapter extends BaseAdapter {
    public List<CarIcon> items;
    private Context context;
    /**
     * Holds "ZH" or "EN" once the constructor finishes; getView compares it ignoring case.
     */
    private String locale = "";

    public CarListAdapter(Context context) {
        this.context = context;
        items = null;
        locale = LocaleUtils.getLanguage();
        final String language = LocaleUtils.getLanguage();
        // Simplified Chinese only; Taiwan and Hong Kong fall back to English
        locale = (language.equalsIgnoreCase("zh") && !LocaleUtils.getCountryCode().equalsIgnoreCase(
                "TW") && !LocaleUtils.getCountryCode().equalsIgnoreCase("HK")) ? "ZH" : "EN";
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarViewHolder carViewHolder;
        // A row is inflated only when none is offered for reuse; the holder records the icon's
        // layout-defined drawable and visibility here, before any item has changed them, so later
        // binds can restore those defaults.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.ezdiag_main_car_item, null);
            carViewHolder = new CarViewHolder();
            carViewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.ezdiag_main_item_car_name);
            carViewHolder.downloadView = (ImageView) convertView
                    .findViewById(R.id.ezdiag_main_item_car_download);
            carViewHolder.defaultDownloadDrawable = carViewHolder.downloadView.getDrawable();
            carViewHolder.defaultDownloadVisibility = carViewHolder.downloadView.getVisibility();
            carViewHolder.diagnosticView = (TextView) convertView
                    .findViewById(R.id.ezdiag_main_item_diagnostic_for);
            carViewHolder.byLaunchView = (TextView) convertView
                    .findViewById(R.id.ezdiag_main_item_by_launch);
            convertView.setTag(carViewHolder);
        } else
            carViewHolder = (CarViewHolder) convertView.getTag();

        if (locale.equalsIgnoreCase("zh"))
            carViewHolder.nameView.setText(items.get(position).chineseName);
        else
            carViewHolder.nameView.setText(items.get(position).englishName);

        // Shrink the text as the name gets longer
        if (items.get(position).englishName.length() <= 7)
            carViewHolder.nameView.setTextSize(18);
        else if ((items.get(position).englishName.length() > 7 && items.get(position).englishName
                .length() <= 10)
                || items.get(position).englishName.length() == 11)
            carViewHolder.nameView.setTextSize(16);
        else if (items.get(position).englishName.length() > 11
                && items.get(position).englishName.length() <= 13)
            carViewHolder.nameView.setTextSize(12);
        else {
            // Reached only for English names longer than 13 characters, because the branches above
            // cover lengths up to 13: a 9-character name gets 16, a 12-character name 12, and a
            // 14-character name lands here with 10. The size follows the English name even when
            // the Chinese name is shown.
            if (items.get(position).englishName.length() > 13)
                ;
            carViewHolder.nameView.setTextSize(10);
        }

        // A non-empty purchaseFlag other than "1" shows the shopping-cart icon. A downloaded item
        // hides the icon.
        if (!StringUtils.isEmpty(items.get(position).purchaseFlag) && !items.get(position).purchaseFlag
                .equalsIgnoreCase("1")) {
            // Visibility is set back to VISIBLE along with the image, because a recycled row may
            // have been hidden by the enabled branch.
            carViewHolder.downloadView.setVisibility(View.VISIBLE);
            carViewHolder.downloadView
                    .setImageResource(R.drawable.ezdiag_car_shopping_cart_selector);
        } else if (items.get(position).enabled)
            carViewHolder.downloadView.setVisibility(View.GONE);
        else {
            // Neither purchasable nor enabled: restore the drawable and visibility captured at
            // inflation, undoing any cart icon or GONE left by the row's previous item.
            carViewHolder.downloadView.setImageDrawable(carViewHolder.defaultDownloadDrawable);
            carViewHolder.downloadView.setVisibility(carViewHolder.defaultDownloadVisibility);
        }

        // Runs after the sizing and icon steps so the purchase-package entry overrides both, with
        // a fixed size of 18, multi-line text at 1.2 spacing and no icon; the else branch returns
        // other rows to single-line because a recycled row may still be multi-line from this
        // entry.
        if (items.get(position).englishName.equalsIgnoreCase(context
                .getString(R.string.purchase_software_package))) {
            carViewHolder.nameView.setTextSize(18);
            carViewHolder.nameView.setLineSpacing(0, 1.2f);
            carViewHolder.nameView.setSingleLine(false);
            carViewHolder.downloadView.setVisibility(View.GONE);
        } else
            carViewHolder.nameView.setSingleLine(true);

        return convertView;
    }

    /**
     * Caches the row's child views plus the icon's original drawable and visibility, so getView
     * skips lookups and can restore the icon.
     */
    final class CarViewHolder {
        TextView nameView;
        ImageView downloadView;
        Drawable defaultDownloadDrawable;
        int defaultDownloadVisibility;
        TextView diagnosticView;
        TextView byLaunchView;
    }
}

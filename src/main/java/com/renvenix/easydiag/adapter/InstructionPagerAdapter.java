package com.renvenix.easydiag.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvenix.easydiag.fragment.PdfFragment2;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.soft.model.SoftItem;

/**
 * Three fixed pages of PdfFragment2: update notes, introduction and attentions.
 */
public final class InstructionPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private PdfFragment2 updateFragment;
    private PdfFragment2 introFragment;
    private PdfFragment2 attentionFragment;

    public InstructionPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                updateFragment = PdfFragment2.newInstance(0);
                return updateFragment;
            case 1:
                introFragment = PdfFragment2.newInstance(1);
                return introFragment;
            case 2:
                attentionFragment = PdfFragment2.newInstance(2);
                return attentionFragment;
        }
        return null;
    }

    /**
     * All three fragments must already have been created by a(0), a(1) and a(2). Any field still
     * null makes this throw.
     */
    public void setData(SoftItem data) {
        updateFragment.showDocument(data);
        introFragment.showDocument(data);
        attentionFragment.showDocument(data);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.text_updateinstruction);
            case 1:
                return context.getString(R.string.text_softwareintroduction);
            case 2:
                return context.getString(R.string.text_attentions);
        }
        return null;
    }

    public void setPage(int page) {
        updateFragment.showStatus(page);
        introFragment.showStatus(page);
        attentionFragment.showStatus(page);
    }
}

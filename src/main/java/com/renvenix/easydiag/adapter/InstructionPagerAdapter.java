/*
 * Backs a three-page pager whose pages are PdfFragment2 instances created with indexes 0, 1 and 2
 * and titled from string resources. The adapter keeps a reference to each page so setData and
 * setPage can push a document or a status to every page that exists. getItem fills those
 * references when it creates a page. instantiateItem refreshes them, because it may return a
 * fragment the FragmentManager already holds.
 */
package com.renvenix.easydiag.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renvenix.easydiag.fragment.PdfFragment2;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.soft.model.SoftItem;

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
        // The base class calls this only when no fragment for the position exists yet; positions
        // outside 0 to 2 return null, and getCount keeps requests inside that range.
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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base call may hand back an existing or restored fragment without calling getItem, so
        // the stored reference is replaced with what it returns; otherwise setData and setPage
        // would reach a fragment that is no longer shown.
        Object item = super.instantiateItem(container, position);
        if (item instanceof PdfFragment2) {
            switch (position) {
                case 0:
                    updateFragment = (PdfFragment2) item;
                    break;
                case 1:
                    introFragment = (PdfFragment2) item;
                    break;
                case 2:
                    attentionFragment = (PdfFragment2) item;
                    break;
            }
        }
        return item;
    }

    /**
     * Fragments that the pager has not created yet are skipped.
     */
    public void setData(SoftItem data) {
        if (updateFragment != null) {
            updateFragment.showDocument(data);
        }
        if (introFragment != null) {
            introFragment.showDocument(data);
        }
        if (attentionFragment != null) {
            attentionFragment.showDocument(data);
        }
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

    /**
     * Forwards the page value to showStatus on each created page, skipping null ones the same way
     * setData does.
     */
    public void setPage(int page) {
        if (updateFragment != null) {
            updateFragment.showStatus(page);
        }
        if (introFragment != null) {
            introFragment.showStatus(page);
        }
        if (attentionFragment != null) {
            attentionFragment.showStatus(page);
        }
    }
}

/*
 * Shows one manual PDF for a software package inside a LoadingLayout that switches between
 * content, empty, error and loading states. newInstance stores the document slot in the arguments,
 * and onCreateView reads it back and binds the views. showDocument and showStatus therefore need
 * the view to exist first. showDocument builds the file path from the locale, package ID and
 * version, then either opens the file in the PDFView or shows the empty text.
 */
package com.renvenix.easydiag.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.common.AppConfig;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.widget.LoadingLayout;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * 说明书页面
 */

public final class PdfFragment2 extends Fragment {
    /**
     * pdf所在的布局
     */
    private RelativeLayout pdfLayout;
    /**
     * 显示说明书的PDFView
     */
    PDFView pdfView;
    private Context context;
    Bundle arguments = new Bundle();
    /**
     * Document slot: 0 picks UPDATE.PDF, 1 INTRODUCTION.PDF and 2 ATTENTION.PDF. It stays -1 until
     * onCreateView reads the "index" argument.
     */
    int index = -1;
    LoadingLayout loadingLayout;

    /**
     * Create a new instance, providing "index"
     * as an argument.
     */
    public static PdfFragment2 newInstance(int index) {
        PdfFragment2 f = new PdfFragment2();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }




    /**
     * 显示pdf
     *
     */
    public final void showDocument(SoftItem item) {
        // Example: locale code "en", package ID P and version V give DOC_ROOT_PATH +
        // "en/DOCUMENT/P/V/", using the platform separator.
        String basePath = AppConfig.DOC_ROOT_PATH + LocaleUtils.getLocaleCode() + File.separator + "DOCUMENT" + File.separator + item.getSoftPackageID() + File.separator + item.getVersionNo() + File.separator;
        String path = basePath;
        // Any index other than 0, 1 or 2 leaves path as the bare directory, which then goes
        // through the same existence check.
        switch (index) {
            case 0:
                path = basePath + "UPDATE.PDF";
                break;
            case 1:
                path = basePath + "INTRODUCTION.PDF";
                break;
            case 2:
                path = basePath + "ATTENTION.PDF";
                break;
        }
        File file = new File(path);
        if (file.exists()) {
            // The configurator for the file is kept in a field and gets three listeners built with
            // this fragment before its a() call. The layout is switched to content right after.
            pendingConfigurator = pdfView.fromFile(file);
            pendingConfigurator.a = new PdfViewListener(this);
            pendingConfigurator.c = new PdfLoadCompleteListener(this);
            pendingConfigurator.b = new PdfPageChangeListener(this);
            pendingConfigurator.a();
            loadingLayout.showContent();
        } else {
            loadingLayout.setEmptyText(getString(R.string.soft_doc_null));
            loadingLayout.showEmpty();
        }
    }

    /**
     * Maps a status to a layout state: 0 shows the empty text, -1 the download-failure error, and
     * 2 the loading message. Any other value leaves the layout as it is.
     */
    public final void showStatus(int status) {
        if (status == 0) {
            loadingLayout.setEmptyText(getString(R.string.soft_doc_null));
            loadingLayout.showEmpty();
        } else if (status == -1) {
            loadingLayout.setErrorText(getString(R.string.onlineprograming_tip_network_downfail));
            loadingLayout.showError();
        } else if (status == 2) {
            loadingLayout.showLoading(getString(R.string.down_state_1));
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * pdfView的配置器
     */
    private PDFView.Configurator pendingConfigurator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        // getArguments() must not be null here, so the fragment is expected to be built through
        // newInstance.
        index = arguments.getInt("index");
        View view = inflater.inflate(R.layout.pdf, container, false);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        pdfLayout = (RelativeLayout) view.findViewById(R.id.pdflayout);
        loadingLayout = (LoadingLayout) view.findViewById(com.renvenix.general.lib.R.id.loadingLayout);
        // Clicks that the loading layout reports go to an UpdateClickListener bound to this
        // fragment.
        loadingLayout.clickListener = new UpdateClickListener(this);
        // Starts in the content state until showDocument or showStatus changes it.
        loadingLayout.showContent();
        return view;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // pdfView is still null if onCreateView never ran, so b() is called only on a bound view.
        if (pdfView != null) {
            pdfView.b();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}

/*
 * Shows a PDF document whose path and title come from the fragment arguments, using a PDFView
 * inside a LoadingLayout. onCreateFragmentView finds the views first. onActivityCreated then reads
 * the arguments and checks the file. If the file exists, it builds a configurator from it, sets
 * three listener objects into the configurator's fields and calls a() on it; otherwise it shows an
 * empty-state message. While attached, a hosting activity that is a DiagnoseCallback holds this
 * fragment as its RequestCallback until onDestroy clears it.
 */
package com.renvenix.easydiag.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.activity.diagnose.callback.RequestCallback;
import com.renvenix.x431pro.widget.LoadingLayout;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public final class PdfFragment extends BaseFragment implements RequestCallback {
    Bundle args = new Bundle();
    PDFView pdfView;
    LoadingLayout loadingLayout;
    String filePath;
    private Context context;
    private PDFView.Configurator pdfConfigurator;
    private RelativeLayout pdfLayout;
    private DiagnoseCallback diagnoseCallback;
    private boolean isOnlineHelp;

    /**
     * onActivityCreated expects "file_path" to be present and non-null, because it goes straight
     * into new File; "title" and "isOnlineHelp" are optional, and the flag defaults to false.
     */
    public static PdfFragment newInstance(Bundle args) {
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onRequest() {
        // Requests coming through the callback are ignored.
        return;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // diagnoseCallback is null when the hosting activity is not a DiagnoseCallback (see
        // onAttach), and registration is then skipped.
        if (null != diagnoseCallback) {
            diagnoseCallback.setRequestCallback(this);
        }
        filePath = getArguments().getString("file_path");
        setTitle(getArguments().getString("title"));
        isOnlineHelp = getArguments().getBoolean("isOnlineHelp", false);

        // Existence is checked only here, so a missing file shows the soft_doc_null text in place
        // of the viewer until the fragment is created again.
        File file = new File(filePath);
        if (file.exists()) {
            pdfConfigurator = pdfView.fromFile(file);
            pdfConfigurator.a = new PdfLoadCallback(this);
            pdfConfigurator.c = new PdfLoadCompleteListener2(this);
            pdfConfigurator.b = new PdfPageChangeListener2(this);
            pdfConfigurator.a();
            loadingLayout.showContent();
        } else {
            loadingLayout.setEmptyText(getString(R.string.soft_doc_null));
            loadingLayout.showEmpty();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is only logged. diagnoseCallback then stays null, and each later use
            // of it is skipped by its null check.
            diagnoseCallback = (DiagnoseCallback) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        args = getArguments();
        View view = inflater.inflate(R.layout.pdf, container, false);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        pdfLayout = (RelativeLayout) view.findViewById(R.id.pdflayout);
        loadingLayout = (LoadingLayout) view.findViewById(com.renvenix.general.lib.R.id.loadingLayout);
        loadingLayout.clickListener = new EmptyClickListener(this);
        // The content view is the starting state; onActivityCreated switches to the empty state if
        // the file is missing.
        loadingLayout.showContent();
        return view;
    }

    @Override
    public final void onDestroy() {
        // The "74", "00", 3 request goes out only when isOnlineHelp was set, and it has to come
        // before the detach below, which nulls diagnoseCallback.
        if (null != diagnoseCallback && isOnlineHelp) {
            diagnoseCallback.sendRequest("74", "00", 3);
        }
        if (null != pdfView) {
            pdfView.b();
        }

        // Clearing the registration and dropping the reference stops the activity from calling
        // onRequest on a destroyed fragment.
        if (null != diagnoseCallback) {
            diagnoseCallback.setRequestCallback((RequestCallback) null);
            diagnoseCallback = null;
        }
        super.onDestroy();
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

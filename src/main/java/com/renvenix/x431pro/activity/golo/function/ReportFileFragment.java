/*
 * Builds a browsable list of report files under a per-package images folder and hands the picked
 * file back to the activity that started this screen. onActivityCreated resolves the root folder
 * with getImageDir, which may call getStoragePath, and loadFiles then fills items and pushes it to
 * the adapter. onItemClick either reloads the list for a folder or sets the activity result and
 * finishes. The items list is shared between loadFiles and onItemClick, so a clicked position
 * indexes the list the adapter last received.
 */
package com.renvenix.x431pro.activity.golo.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.im.IMActivity;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.adapter.ReportFileAdapter;
import com.renvenix.x431pro.module.golo.ReportFileItem;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the txt, jpg and pdf report files in the app's image folder and
 * returns the chosen file to the calling activity.
 */
public final class ReportFileFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    /**
     * Stays null until the first loadFiles; each load replaces it with a new list.
     */
    private List<ReportFileItem> items = null;
    private ReportFileAdapter adapter = null;
    private ListView listView;
    /**
     * Folder chosen by getImageDir; loadFiles adds root and back entries only for folders other
     * than this one.
     */
    private String rootPath;
    private TextView pathText;

    /***
     * Get image dir containing images
     * 
     * @return String
     */
    private String getImageDir() {
        // Stays empty when the package has no entry in the chain below, so such packages get "" as
        // their root.
        String imageDir = "";
        String state = Environment.getExternalStorageState();
        // Without mounted external storage no folder is chosen: a short toast is shown and "" is
        // returned.
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            String packageName = getActivity().getPackageName();
            try {
                if (packageName != null) {
                    // Each known package name maps to a fixed subfolder; some hang off
                    // PathUtils.getStorageRoot and others off getStoragePath, which may pick a
                    // removable volume.
                    if ("com.renvenix.padII".equals(packageName)) {
                        imageDir = PathUtils.getStorageRoot(getActivity())
                                + "/renvenix/X-431 PAD II/images";
                    } else if ("com.renvenix.x431.DiagunIV".equals(packageName)) {
                        imageDir = PathUtils.getStorageRoot(getActivity())
                                + "/cnlaunch/X431PROMINI/images";
                    } else if ("com.renvenix.maximus".equals(packageName)) {
                        imageDir = PathUtils.getStorageRoot(getActivity())
                                + "/renvenix/Maximus2.0/images";
                    } else if ("com.renvenix.ScanPad071".equals(packageName)) {
                        imageDir = getStoragePath(getActivity())
                                + "/renvenix/images";
                    } else if ("com.renvenix.ScanPad101".equals(packageName)) {
                        imageDir = getStoragePath(getActivity())
                                + "/renvenix/images";
                    } else if ("com.renvenix.MaxGo".equals(packageName)) {
                        imageDir = PathUtils.getStorageRoot(getActivity())
                                + "/renvenix/MaxGo/images";
                    } else if ("com.mibevik.expedition.pro".equals(packageName)) {
                        imageDir = getStoragePath(getActivity()) + "/renvenix/images";
                    } else if ("com.renvenix.X431V".equals(packageName)) {
                        imageDir = getStoragePath(getActivity()) + "/renvenix/images";
                    } else if ("com.renvenix.X431VI".equals(packageName)) {
                        imageDir = getStoragePath(getActivity()) + "/renvenix/images";
                    } else if ("com.renvenix.x431.pro4".equals(packageName)) {
                        imageDir = PathUtils.getStorageRoot(getActivity())
                                + "/cnlaunch/X431Pro4/images";
                    } else if ("com.mibevik.expedition.crp229".equals(packageName)) {

                        imageDir = PathUtils.getStorageRoot(getActivity())
                                + "/cnlaunch/CRP229/images";
                    }
                } else {
                    // A null package name leaves imageDir empty after a long toast.
                    ToastUtils.showLong(getActivity(), R.string.no_car_report);
                }

            } catch (Exception e) {
                // Any exception here is only printed, and whatever imageDir holds so far is
                // returned.
                e.printStackTrace();
            }
            return imageDir;
        } else {
            ToastUtils.showShort(getActivity(), R.string.notSdCard);
            return "";
        }
    }

    /**
     * Returns the second storage volume when external storage is removable,
     * otherwise the default storage root.
     */
    private static String getStoragePath(Context mContext) {
        // Default returned when storage is not removable or when fewer than two volume paths
        // exist.
        String path = PathUtils.getStorageRoot(mContext);
        boolean is = Environment.isExternalStorageRemovable();
        if (is) {
            if (mContext != null) {
                StorageManager storageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
                Method getVolumePathsMethod;
                String[] paths = null;
                try {
                    // getVolumePaths is looked up by name through reflection, so a platform
                    // without it lands in NoSuchMethodException.
                    getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                    paths = (String[]) getVolumePathsMethod.invoke(storageManager);
                    // Index 1 is the second volume: with two paths, paths[1] is returned; with one
                    // path, the code falls through to the default root.
                    if (paths.length > 1) return paths[1];
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    // Every reflection failure returns the default root. A null context returns
                    // null.
                    return path;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return path;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return path;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return path;
                }
            } else {
                return null;
            }
        }
        return path;
    }

    /**
     * Loads the report files of the given folder into the list.
     * 
     * @param thumbPath
     */
    private void loadFiles(String thumbPath) {
        // The path label is updated before the folder is checked, so it shows this folder even if
        // the activity then closes.
        pathText.setText(thumbPath);
        items = new ArrayList<ReportFileItem>();
        File file = new File(thumbPath);
        try {
            if (!file.exists()) {
                // Creating a missing folder is best effort; any exception is only logged.
                file.mkdirs();
            }
        } catch (Exception e) {
            Log.e("ReportFile", "Report File error:" + e.toString());
        }

        // An empty or unreadable folder counts as no reports: a toast is shown and the activity is
        // closed. The folder was already created above if it was missing.
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            // Below the root, two navigation entries come first: "root" jumps to rootPath and
            // "back" to the parent folder, each with time 0.
            if (!thumbPath.equals(rootPath)) {
                items.add(new ReportFileItem("root", rootPath, 0));
                items.add(new ReportFileItem("back", file.getParent(), 0));
            }

            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                // Names shorter than three characters cannot hold a three-letter ending and are
                // skipped.
                if (f.getName().length() < 3) {
                    continue;
                }
                // Takes the last three characters, e.g. "scan.JPG" gives "JPG", which matches
                // below because case is ignored.
                String fileEnds = f.getName().substring(f.getName().length() - 3, f.getName().length());
                // Only this name test decides what is listed, so folders also appear only when
                // their names end in one of these three.
                if (fileEnds.equalsIgnoreCase("txt") || fileEnds.equalsIgnoreCase("jpg") || fileEnds.equalsIgnoreCase("pdf"))
                    items.add(new ReportFileItem(f.getName(), f.getPath(), f.lastModified()));
            }
            // The adapter gets the new list; onItemClick later indexes this same items list by
            // position.
            adapter.setData(items);
        } else {
            ToastUtils.showShort(getActivity(), R.string.no_car_report);
            getActivity().finish();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.renvenix.x431pro.activity.BaseFragment#onActivityCreated(
     * android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.my_report);
        pathText = (TextView) getActivity().findViewById(R.id.title_path);
        // rootPath must be set before loadFiles runs, since loadFiles compares each folder against
        // it.
        rootPath = getImageDir();
        listView = (ListView) getActivity().findViewById(R.id.list_report_file);
        listView.setOnItemClickListener(this);
        // The adapter starts with items still null; loadFiles supplies the real list through
        // setData.
        adapter = new ReportFileAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        loadFiles(rootPath);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.renvenix.x431pro.activity.BaseFragment#onCreateFragmentView(android
     * .view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.golo_report_file, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Position indexes items, the list loadFiles handed to the adapter, so rows and entries
        // line up.
        File file = new File(items.get(position).getPath());

        // Folders, including the root and back entries, reload the list in place instead of
        // returning a result.
        if (file.isDirectory()) {
            loadFiles(items.get(position).getPath());
        } else {
            // The chosen path goes back in the "file" extra with RESULT_OK, and finishing the
            // activity delivers it to the caller.
            Intent mIntent = new Intent(getActivity(), IMActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("file", file.getPath());
            mIntent.putExtras(mBundle);
            getActivity().setResult(Activity.RESULT_OK, mIntent);
            getActivity().finish();
        }

    }
}

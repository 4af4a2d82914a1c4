/*
 * Starts camera, gallery and crop screens for choosing an image, and maps the returned URIs back
 * to file-system paths. An instance sends each request through the fragment's activity when there
 * is one, otherwise through the fragment. It uses request code 1 for the camera, 2 for the gallery
 * and 4 for the cropper; the static capture uses 205 on the activity it is given. Photo files go
 * in a "renvenix/feed" folder under the sdcard path. The static flag set in the constructor also
 * steers getFilePathFromUri, so document URIs are resolved only once an instance exists on API 19
 * or later.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.golo3.view.selectimg.CropImageActivity;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class ImagePickHelper {
    /**
     * Shared by all instances and static calls; it stays false until a constructor runs.
     */
    private static boolean useDocumentProvider = false;
    private Activity activity;
    private Context context;
    private Fragment fragment;

    public ImagePickHelper(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        useDocumentProvider = Build.VERSION.SDK_INT >= 19;
        // Captured once, so it is null if the fragment is not attached yet, and requests then go
        // through the fragment.
        this.activity = fragment.getActivity();
    }

    public static String createCaptureFilePath() {
        File file = new File(PathUtils.getSdcardPath(GDApplication.getInstance()) + "/renvenix/feed");
        // A plain file holding the folder's name is deleted so the folder can be created in its
        // place.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        StringBuilder sb = new StringBuilder();
        // The name is a millisecond timestamp, an underscore, 32 hex digits from hashing a random
        // UUID, and ".jpg". The UUID part keeps two calls in the same millisecond from clashing.
        sb.append(new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        sb.append("_");
        sb.append(md5Hex(UUID.randomUUID().toString()));
        sb.append(".jpg");
        return new File(file, sb.toString()).getAbsolutePath();
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        Uri contentUri = null;
        // URIs that are not documents: content URIs are looked up through the _data column, except
        // on one photos provider, which returns its last path segment. File URIs return their
        // path, and any other scheme returns null.
        if (!useDocumentProvider || !DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    return uri.getLastPathSegment();
                }
                return queryDataColumn(context, uri, null, null);
            } else if (!"file".equalsIgnoreCase(uri.getScheme())) {
                return null;
            } else {
                return uri.getPath();
            }
        } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // A document id such as "primary:DCIM/a.jpg" maps to "<sdcard>/DCIM/a.jpg". Ids on any
            // other volume return null.
            String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(idParts[0])) {
                StringBuilder sb = new StringBuilder();
                sb.append(PathUtils.getSdcardPath(context));
                sb.append("/");
                sb.append(idParts[1]);
                return sb.toString();
            }
            return null;
        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // A document id that is not numeric returns null.
            Uri withAppendedId;
            try {
                withAppendedId = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue());
            } catch (NumberFormatException e) {
                return null;
            }
            return queryDataColumn(context, withAppendedId, null, null);
        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // An id such as "image:42" queries _id=42 in the image table. An unknown type returns
            // null.
            String[] mediaIdParts = documentId.split(":");
            String mediaType = mediaIdParts[0];
            if ("image".equals(mediaType)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(mediaType)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(mediaType)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (contentUri == null) {
                return null;
            }
            return queryDataColumn(context, contentUri, "_id=?", new String[]{mediaIdParts[1]});
        } else {
            return null;
        }
    }

    /**
     * Reads only the _data column of the first row. It returns null when the resolver gives no
     * cursor or no rows, and the cursor is closed on every path, including when an exception is
     * thrown.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The activity gets preference, so its onActivityResult receives the result; otherwise the
     * fragment's does.
     */
    private void startIntentForResult(Intent intent, int i) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.startActivityForResult(intent, i);
        } else {
            this.fragment.startActivityForResult(intent, i);
        }
    }

    /**
     * Starts the camera from the activity, for the result of request code 205, with a new photo
     * file as its output; returns that file's path.
     */
    public static String capture(Activity activity) {
        String path = createCaptureFilePath();
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".app.file.provider", new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }
            intent.putExtra("output", uri);
            activity.startActivityForResult(intent, 205);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.no_camera));
        }
        // The path is returned even if the camera could not be started, so the caller must check
        // that the file exists.
        return path;
    }

    /**
     * Gives the same folder that createCaptureFilePath uses, but does not create it.
     */
    public static String getFeedDirPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(PathUtils.getSdcardPath(GDApplication.getInstance()));
        sb.append("/renvenix/feed");
        return new File(sb.toString()).getAbsolutePath();
    }

    private static String md5Hex(String str) {
        StringBuilder sb = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a
                // leading zero so each byte gives exactly two hex digits.
                int i2 = digest[i];
                if (i2 < 0) {
                    i2 += 256;
                }
                if (i2 < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i2));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, the decimal hashCode is used instead, and it can start with a
            // minus sign.
            return Integer.toString(str.hashCode());
        }
    }

    /**
     * The caller chooses outputPath, for example from createCaptureFilePath. The camera writes the
     * photo there, and the result comes back under request code 1.
     */
    public final void openCamera(String outputPath) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                String packageName = GDApplication.getInstance().getPackageName();
                uri = FileProvider.getUriForFile(this.context, packageName + ".app.file.provider", new File(outputPath));
            } else {
                uri = Uri.fromFile(new File(outputPath));
            }
            intent.putExtra("output", uri);
            startIntentForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this.context, this.context.getResources().getString(R.string.no_camera));
        }
    }

    /**
     * The source image path and the destination path are passed as the "path" and "pathBack"
     * extras, and the result comes back under request code 4.
     */
    public final void openCropper(String path, String pathBack) {
        Intent intent = new Intent(this.context, CropImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("pathBack", pathBack);
        startIntentForResult(intent, 4);
    }

    public final void openGallery() {
        Intent intent;
        // With the flag false (below API 19, or before any instance exists), GET_CONTENT lets any
        // content source answer. Otherwise PICK opens the external images table directly.
        if (!useDocumentProvider) {
            intent = new Intent("android.intent.action.GET_CONTENT");
        } else {
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        startIntentForResult(intent, 2);
    }
}

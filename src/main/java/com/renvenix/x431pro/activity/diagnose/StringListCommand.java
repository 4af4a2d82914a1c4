/*
 * List dialog whose result is sent as command "79". Cancelling sends the single byte 0, and
 * confirming packs the chosen strings into one byte array encoded in the charset of the app's
 * current language.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431pro.widget.dialog.ListDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

final class StringListCommand extends ListDialog {
    final DiagnoseEventHandler owner;

    StringListCommand(DiagnoseEventHandler diagnoseEventHandler, Context context, String title, ArrayList items) {
        super(context, title, items);
        this.owner = diagnoseEventHandler;
    }

    @Override
    public final void onNegative() {
        byte[] intArray = new byte[1];
        intArray[0] = (byte) 0;
        this.owner.controller.sendCommandBytes("79", intArray);
    }

    @Override
    public final void onPositive(ArrayList<String> strArrayBack) {
        int i;
        // The first pass sums each string's encoded length plus one terminator byte. A string
        // whose charset is unsupported counts only its terminator, which matches the empty slot
        // the second pass writes.
        int i2 = 0;
        int strCnt = strArrayBack.size();
        String charSet = LanguageUtils.getCharsetName(LanguageUtils.getLanguage(this.owner.controller.mContext));
        for (i = 0; i < strCnt; i++) {
            try {
                i2 += strArrayBack.get(i).getBytes(charSet).length + 1;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                i2++;
            }
        }
        // Header: flag, string count, total length (big endian); then zero-terminated strings
        byte[] sendDatas = new byte[(i2 + 4)];
        sendDatas[0] = (byte) 1;
        // The count is stored in one byte and the total length in two, so only their low 8 and 16
        // bits survive.
        sendDatas[1] = (byte) (strCnt & 255);
        sendDatas[2] = (byte) ((i2 >> 8) & 255);
        sendDatas[3] = (byte) (i2 & 255);
        i = 4;
        // Example with a single-byte charset: "ab" and "c" give a total of 5 and the bytes 1, 2,
        // 0, 5, a, b, 0, c, 0.
        for (int index = 0; index < strCnt; index++) {
            byte[] data;
            int len = 0;
            if (strArrayBack.get(index) != null) {
                try {
                    data = strArrayBack.get(index).getBytes(charSet);
                    len = data.length;
                    System.arraycopy(data, 0, sendDatas, i, len);
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    len = 0;
                }
            }
            // A null entry or a failed encoding writes just the 0 terminator.
            sendDatas[i + len] = (byte) 0;
            i += len + 1;
        }
        this.owner.controller.sendCommandBytes("79", sendDatas);
    }
}

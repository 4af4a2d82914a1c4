/*
 * Adapts the translation library's callback to a TranslationListener. It calls onFail or
 * onSuccess, then onFinish, so onFinish follows either outcome. A null listener receives nothing.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.framework.utils.LogUtils;
import com.renvenix.translate.TranslateCallBack;
import com.renvenix.translate.TranslateResult;

/**
 * 返回接口
 */
final class TranslateResultHandler implements TranslateCallBack {
    final TranslationUtil translator;
    final TranslationUtil.TranslationListener listener;

    TranslateResultHandler(TranslationUtil translator, TranslationUtil.TranslationListener listener) {
        this.translator = translator;
        this.listener = listener;
    }

    @Override
    public final void fail(int code, String msg) {
        if (listener != null) {
            listener.onFail();
            listener.onFinish();
        }
    }

    @Override
    public final void success(TranslateResult result) {
        // The result is logged even when the listener is null.
        LogUtils.d("TranslationUtil", "result :  " + result.toString());
        // Only the first entry of the translations is passed on to the listener.
        String translatedText = result.data.translations.get(0).translatedText;
        if (listener != null) {
            listener.onSuccess(translatedText);
            listener.onFinish();
        }
    }
}

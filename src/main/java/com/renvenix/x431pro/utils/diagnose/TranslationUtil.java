/*
 * A lazily created singleton that sends text to TranslateManager, targeting the language from
 * LanguageSupport. The outcome arrives through a TranslationListener wrapped in
 * TranslateResultHandler.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.translate.LanguageSupport;
import com.renvenix.translate.TranslateEntity;
import com.renvenix.translate.TranslateManager;

/**
 * 翻译工具类
 */
public final class TranslationUtil {
    public static String translateUrl = "http://translate.google.cn/?text=%s&langpair=auto|%s&hl=%s&newwindow=1&ie=UTF-8&oe=UTF-8";

    private TranslationUtil() {

    }

    public static TranslationUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 持有器。
     */
    static final class InstanceHolder {
        /**
         * The holder class is initialised by the JVM on the first getInstance call, which makes
         * creation lazy and thread-safe without locking.
         */
        private static final TranslationUtil INSTANCE = new TranslationUtil();
    }

    public interface TranslationListener {
        void onSuccess(String result);

        void onFail();

        void onFinish();
    }


    /**
     * The listener may be null; the translation then runs but no one is told of its outcome.
     */
    public final void translate2(String text, TranslationListener listener) {
        TranslateEntity entity = new TranslateEntity();
        entity.q = text;
        entity.target = LanguageSupport.getTargetLan();
        TranslateManager.getInstance().translate(entity, false, new TranslateResultHandler(this, listener));
    }
}

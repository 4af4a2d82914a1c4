/*
 * Process-wide ValueNotifier singleton whose value, 1 to 6, selects which personal-centre row is
 * highlighted in multi-pane layouts.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.common.ValueNotifier;

/**
 * Mine界面切换功能Tab,UI分平板和手机两种采用不同的Layout来显示
 */
public class MineStateHolder extends ValueNotifier {
    private static volatile MineStateHolder instance;

    public static MineStateHolder getInstance(){
        // Double-checked locking: the volatile field lets callers skip the lock once the instance
        // exists.
        if (instance==null){
            synchronized (MineStateHolder.class){
                if (instance==null){
                    instance = new MineStateHolder();
                }
            }
        }
        return instance;
    }
}

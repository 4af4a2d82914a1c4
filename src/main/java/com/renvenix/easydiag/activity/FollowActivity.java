/*
 * Hosts the follow list in a common fragment screen and records which screen opened it. start puts
 * the caller's class in an extra, and onCreate reads it back into fallbackActivity before adding
 * the follow fragment.
 */
package com.renvenix.easydiag.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.easydiag.fragment.FollowFragment;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.CommonFragmentActivity;
import com.renvenix.x431pro.utils.ActivityNavigator;

/**
 * 关注列表
 */
public class FollowActivity extends CommonFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, fallbackActivity is set to null.
            fallbackActivity = (Class) intent.getSerializableExtra("intent_extra_key_last_activity_class");
        }

        addFragment(FollowFragment.class.getName(), null);
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.mine_follow);
    }


    public static void start(BaseActivity activity) {
        // A null caller launches nothing.
        if (activity == null)
            return;
        Intent intent = new Intent();
        // The class object is sent as the serializable extra that onCreate reads back under the
        // same key.
        intent.putExtra("intent_extra_key_last_activity_class", activity.getClass());
        ActivityNavigator.launch(activity, FollowActivity.class, intent);
    }
}

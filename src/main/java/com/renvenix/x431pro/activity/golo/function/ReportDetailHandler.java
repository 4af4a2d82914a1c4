/*
 * Copies the fragment's loaded report into that fragment's views when message 0 arrives, and
 * ignores every other message code. It reads reportInfo, the views, mContext and imageOptions
 * straight off the fragment, so all of them must be set before message 0 is sent.
 */
package com.renvenix.x431pro.activity.golo.function;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.golo3.util.AvatarUrls;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.e.a.b.d_2;

/**
 * Fills the report detail views once the report data is loaded (message 0).
 */
final class ReportDetailHandler extends Handler {

    /**
     * Fragment whose fields this handler both reads and writes.
     */
    final ReportDetailFragment fragment;

    ReportDetailHandler(ReportDetailFragment fragment) {
        this.fragment = fragment;

    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.carPlateText.setText(fragment.reportInfo.getCar_plate());
                fragment.carNameText.setText(fragment.reportInfo.getCar_name());
                fragment.carSeriesText.setText(fragment.reportInfo.getCar_series());
                fragment.contentText.setText(fragment.reportInfo.getContent());
                fragment.totalScoreBar.setProgress(fragment.reportInfo.getTotal());
                fragment.signatureText.setText(fragment.reportInfo.getSignature());
                fragment.nickNameText.setText(fragment.reportInfo.getNick_name());
                // The created value is scaled by 1000 before formatting, e.g. 1700 becomes
                // 1700000; the L suffix makes the product a long.
                fragment.createdTimeText.setText(ActivityNavigator.formatTime(fragment.reportInfo.getCreated() * 1000L));
                d_2.a().a(fragment.reportInfo.getCar_logo(), fragment.carLogoImage,
                        fragment.imageOptions);
                String sex = fragment.reportInfo.getSex();
                // The first argument picks the score kind: 1 for attitude, 2 for serve, 3 for
                // skill.
                fragment.attitudeText.setText(fragment.getScoreText(1,fragment.reportInfo.getAttitude()));
                fragment.serveText.setText(fragment.getScoreText(2,fragment.reportInfo.getServe()));
                fragment.skillText.setText(fragment.getScoreText(3,fragment.reportInfo.getSkill()));
                // Only the exact string "1" picks the boy icon; any other value picks the other
                // one, and a null sex would throw here.
                fragment.sexImage.setImageResource(sex.equals("1")? R.drawable.sex_boy:R.drawable.sex_gril);
                String country = SettingsStore.getInstance(fragment.mContext).get(
                        "current_country");
                // A current_country of "CN", in any letter case, passes "1" and any other country
                // passes "2"; the URL is stored on the fragment and also used on the next line.
                fragment.avatarUrl = AvatarUrls.getAvatarUrl(fragment.reportInfo.getUser_id(), null,(country.equalsIgnoreCase("CN")? "1":"2"));
                d_2.a().a(fragment.avatarUrl, fragment.avatarImage,fragment.imageOptions);
                break;
        }
    }
}

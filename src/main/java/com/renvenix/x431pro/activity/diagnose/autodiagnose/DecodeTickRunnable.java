/*
 * Types the decoded VIN into the fragment's tile row one character per run, replacing each rolling
 * tile with a static white tile. It re-posts itself on the fragment's handler every 100 ms until
 * the whole VIN is shown.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.view.RollingTextView;
import com.renvenix.x431pro.utils.StringUtils;

final class DecodeTickRunnable implements Runnable {
    final AutoDiagnoseFragment fragment;

    DecodeTickRunnable(AutoDiagnoseFragment autodiagnosefragment) {
        this.fragment = autodiagnosefragment;
    }

    @Override
    public final void run() {
        // A blank VIN ends the chain: nothing is drawn and no further run is posted.
        if (!StringUtils.isBlank(fragment.vin)) {
            char chars[] = fragment.vin.toCharArray();
            // Removing the rolling tile and appending the typed one moves typed characters to the
            // end in order. After two runs the row reads rolling tiles 2 to 16, then typed 0 and
            // 1; after 17 runs only typed tiles remain.
            if (fragment.digitViews.size() > fragment.charIndex) {
                RollingTextView digitView = fragment.digitViews.get(fragment.charIndex);
                digitView.stopRolling();
                fragment.vinShowLayout.removeView(digitView);
            }
            char c = chars[fragment.charIndex];
            int sizes[] = {16};
            TextView textview = new TextView(fragment.mContext);
            String digit = String.valueOf(c);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[0]);
            textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textview.setText(digit);
            textview.setSingleLine(true);
            textview.setPadding(0, 5, 0, 5);
            textview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview.setSelected(true);
            textview.setTextColor(ContextCompat.getColor(fragment.mContext, R.color.white));
            textview.setGravity(Gravity.CENTER);
            textview.setBackgroundResource(R.drawable.ai_diag_num_bg);
            // Once the full VIN has been typed isTyping stays false, so further runs add no tiles.
            if (fragment.tileLayoutParams != null && fragment.isTyping) {
                fragment.vinShowLayout.addView(textview, fragment.tileLayoutParams);
            }
            // Example: a 17-character VIN posts 16 follow-up runs, and the 17th run resets
            // charIndex to 0 and clears isTyping.
            fragment.charIndex++;
            if (fragment.charIndex < fragment.vin.length()) {
                fragment.typingHandler.postDelayed(fragment.typeRunnable, 100L);
            } else {
                fragment.charIndex = 0;
                fragment.isTyping = false;
            }
        }
    }
}

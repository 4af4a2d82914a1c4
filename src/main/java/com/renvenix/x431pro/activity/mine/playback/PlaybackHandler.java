/*
 * Applies playback messages posted by the slider listener and the timer task, so view changes run
 * on this handler's looper. Message 0 ends playback and restores the play icon. Message 1 updates
 * the progress text and slider, and at index 0 it also clears the stream view and redraws the
 * first frame. Message 2 clears the graph, but only in mode 1.
 */
package com.renvenix.x431pro.activity.mine.playback;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.DiagunIV.R;

import java.util.ArrayList;

final class PlaybackHandler extends Handler {
    final PlaybackFragment fragment;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * object.
     */
    PlaybackHandler(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.fragment.stopPlayback();
                this.fragment.playButton.setBackgroundResource(R.drawable.btn_replay_play);
                return;
            case 1:
                // The shown index comes from the message, and the total is the last index.
                // Example: obj 3 with frameCount 10 reads "3/9".
                this.fragment.progressText.setText(message.obj.toString() + "/" + (this.fragment.frameCount - 1));
                // The slider takes the fragment's current field, not the message value.
                this.fragment.slider.setValue(this.fragment.currentIndex);
                if (this.fragment.currentIndex == 0) {
                    this.fragment.streamAdapter.reset();
                    if (this.fragment.frames != null && this.fragment.frames.size() >= this.fragment.currentIndex) {
                        this.fragment.showFrame((ArrayList) this.fragment.frames.get(this.fragment.currentIndex));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (1 == this.fragment.mode) {
                    this.fragment.graph.reset();
                    return;
                }
                return;
            default:
                return;
        }
    }
}

/*
 * Handles dragging the playback slider. It pauses playback, moves the current index to the chosen
 * frame, rebuilds the stream history up to that frame, and posts message 1 so the handler
 * refreshes progress. Dropping on the last frame rewinds to frame 0 instead.
 */
package com.renvenix.x431pro.activity.mine.playback;

import com.renvenix.x431pro.widget.progress.Slider;

final class PlaybackSliderListener implements Slider.OnSliderChangeListener {
    final PlaybackFragment fragment;

    PlaybackSliderListener(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void onValueChanged(int i) {
        this.fragment.currentIndex = i;
        this.fragment.pausePlayback();
        // Example with frameCount 10: i = 4 loads frames 0–3 as history and posts 4, while i = 9
        // takes the rewind branch below.
        if (this.fragment.currentIndex < this.fragment.frameCount - 1) {
            if (this.fragment.currentIndex > 0) {
                // At index 0 no history is loaded, because the handler resets the adapter and
                // redraws frame 0 when it gets index 0.
                this.fragment.streamAdapter.setHistory(this.fragment.frames.subList(0, this.fragment.currentIndex), this.fragment.currentIndex);
            }
            this.fragment.handler.obtainMessage(1, Integer.valueOf(this.fragment.currentIndex)).sendToTarget();
        } else if (this.fragment.currentIndex == this.fragment.frameCount - 1) {
            // The assignment resets the index and sends 0 in one step. A value above frameCount -
            // 1 matches neither branch and only pauses.
            this.fragment.handler.obtainMessage(1, Integer.valueOf(this.fragment.currentIndex = 0)).sendToTarget();
        }
    }
}

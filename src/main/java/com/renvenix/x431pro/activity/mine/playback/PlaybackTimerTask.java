/*
 * Timer tick that advances playback one frame per run, doing work only while the fragment is
 * playing. At the start of a pass it clears the previous output: through message 2 (graph reset)
 * in mode 1, or by resetting the stream adapter directly in other modes. Each step posts the next
 * index for the progress display, shows the current frame, and then increments. The final frame
 * stops the run through message 0 and cancels the timer.
 */
package com.renvenix.x431pro.activity.mine.playback;

import java.util.ArrayList;
import java.util.TimerTask;

final class PlaybackTimerTask extends TimerTask {
    final PlaybackFragment fragment;

    PlaybackTimerTask(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.isPlaying) {
            if (this.fragment.currentIndex < this.fragment.frameCount - 1) {
                if (this.fragment.currentIndex == 0) {
                    if (1 == this.fragment.mode) {
                        this.fragment.handler.obtainMessage(2).sendToTarget();
                    } else {
                        // Unlike the graph reset, this runs on the timer thread rather than
                        // through the handler.
                        this.fragment.streamAdapter.reset();
                    }
                }
                // The posted progress is one ahead of the frame shown next. Example: frameCount 5
                // at index 2 posts "3/4", shows frame 2, and leaves the index at 3.
                this.fragment.handler.obtainMessage(1, Integer.valueOf(this.fragment.currentIndex + 1)).sendToTarget();
                if (this.fragment.frames.size() >= this.fragment.currentIndex) {
                    this.fragment.showFrame((ArrayList) this.fragment.frames.get(this.fragment.currentIndex));
                }
                this.fragment.currentIndex++;
            } else if (this.fragment.currentIndex == this.fragment.frameCount - 1) {
                // At the last frame, playback ends, the index rewinds to 0 and the timer is
                // cancelled, so no further ticks arrive.
                // The last frame is shown first.
                this.fragment.showFrame((ArrayList) this.fragment.frames.get(this.fragment.currentIndex));
                // The handler turns message 0 into stopPlayback and switches the button back to
                // the play icon.
                this.fragment.handler.obtainMessage(0).sendToTarget();
                this.fragment.currentIndex = 0;
                this.fragment.cancelTimer();
            }
        }
    }
}

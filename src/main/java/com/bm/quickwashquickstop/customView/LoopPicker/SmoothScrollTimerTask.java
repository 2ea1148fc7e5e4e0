/*
 * Moves a LoopView's totalScrollY toward a target offset in shrinking steps. Each run applies a
 * tenth of the remaining distance, at least one unit, and then sends message 1000 to the view's
 * handler. Once nothing remains, it calls cancelFuture and sends message 3000.
 */
package com.bm.quickwashquickstop.customView.LoopPicker;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {
    int realTotalOffset;
    int realOffset;
    int offset;
    final LoopView loopView;

    SmoothScrollTimerTask(final LoopView loopview, int offset) {
        this.loopView = loopview;
        this.offset = offset;
        // Integer.MAX_VALUE marks that run has not yet copied offset, so the first run starts from
        // the full offset.
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }

    @Override
    public final void run() {
        if (this.realTotalOffset == Integer.MAX_VALUE) {
            this.realTotalOffset = this.offset;
        }

        // Example: 25 remaining gives a step of 2 (2.5 truncated). Once fewer than 10 remain, the
        // truncated tenth is 0 and the step becomes 1 or -1, so the last steps move one unit at a
        // time until 0 remains.
        this.realOffset = (int) ((float) this.realTotalOffset * 0.1F);
        if (this.realOffset == 0) {
            if (this.realTotalOffset < 0) {
                this.realOffset = -1;
            } else {
                this.realOffset = 1;
            }
        }

        if (Math.abs(this.realTotalOffset) <= 0) {
            this.loopView.cancelFuture();
            this.loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += realOffset;
            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset -= realOffset;
        }
    }
}

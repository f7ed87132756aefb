/*
 * A CountDownTimer whose ticks do nothing; on finish it cancels the session's shared timer, then
 * calls onTimeout on the session held by its TimeoutTask.
 */
package com.solretix.ec;

import android.os.CountDownTimer;

final class TimeoutTimer extends CountDownTimer {

    private TimeoutTask task;

    TimeoutTimer(TimeoutTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public final void onFinish() {
        if (CardinalSession.getCountDownTimer() != null) {
            CardinalSession.getCountDownTimer().cancel();
        }
        this.task.session.onTimeout();
    }

    @Override
    public final void onTick(long remaining) {
    }
}

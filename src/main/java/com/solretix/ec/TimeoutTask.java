package com.solretix.ec;

/**
 * Posted to the UI thread so the timer is created there.
 */
final class TimeoutTask implements Runnable {
    final CardinalSession session;
    private int timeoutMinutes;

    TimeoutTask(CardinalSession session, int timeoutMinutes) {
        this.session = session;
        this.timeoutMinutes = timeoutMinutes;
    }

    @Override
    public final void run() {
        // The tick interval equals the whole timeout, so only the finish event matters.
        TimeoutTimer timeoutTimer = new TimeoutTimer(this, (long) (timeoutMinutes * 60 * 1000),
                (long) (timeoutMinutes * 60 * 1000));
        // Kept in the static field so finish, onValidated and reset can cancel it.
        CardinalSession.setCountDownTimer(timeoutTimer);
        CardinalSession.getCountDownTimer().start();
    }
}

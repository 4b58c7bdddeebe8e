/*
 * Runs on the Prefs executor. It reads the event logger's send delay and then starts a
 * SendEventsTask, which flushes queued events and afterwards schedules the next send with that
 * delay and runs the task.
 */
package com.appbrain.adlayout;

final class ScheduleSendRunnable implements Runnable {
    final AppEventSender sender;
    final Runnable task;

    ScheduleSendRunnable(AppEventSender appEventSender, Runnable task) {
        this.sender = appEventSender;
        this.task = task;
    }

    @Override
    public void run() {
        long sendDelay = sender.logger.getSendDelay();
        new SendEventsTask(sender, sendDelay, task).execute();
    }
}

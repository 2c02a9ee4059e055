/*
 * Drives periodic Beam polling through AlarmManager broadcasts. The static methods schedule or
 * cancel a repeating wake-up alarm whose PendingIntent targets this same receiver. When the alarm
 * fires, handleReceive hands the work to BeamUpdateService through WakefulIntentService. A
 * boot-completed broadcast instead starts the injected IBeamService and runs
 * SchedulePollAlarmCommand. handleReceive relies on beamService having already been set through
 * onInject.
 */
package com.valsavio.android.beam;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.valsavio.android.di.ISystemReceiverInjector;
import com.valsavio.android.di.SystemBroadcastReceiver;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeamPollReceiver extends SystemBroadcastReceiver {

    public static final int REQUEST_CODE = 48803;
    private static final Logger LOG = LoggerFactory.getLogger(BeamPollReceiver.class);
    @Inject IBeamService beamService;

    /**
     * Cancels the alarm registered under request code 0, not REQUEST_CODE. AlarmManager matches
     * PendingIntents by request code as well as intent, so this call leaves the REQUEST_CODE alarm
     * in place. Failures are logged rather than thrown.
     */
    public static void cancelOldPollAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            am.cancel(getPendingIntent(context, 0));
        } catch (Exception e) {
            LOG.warn("Alarm was not cancelled. ", e);
        }
    }

    public static void cancelPollAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            am.cancel(getPendingIntent(context, REQUEST_CODE));
        } catch (Exception e) {
            LOG.warn("Alarm was not cancelled. ", e);
        }
    }

    /**
     * Flags of 0 reuse any matching existing PendingIntent. That is why schedule and cancel calls
     * with the same request code refer to the same alarm.
     */
    private static PendingIntent getPendingIntent(Context context, int requestCode) {
        return PendingIntent.getBroadcast(context, requestCode,
                new Intent(context, BeamPollReceiver.class), 0);
    }

    public static void schedulePollAlarm(Context context) {
        schedulePollAlarm(context, 1, TimeUnit.HOURS);
    }

    private static void schedulePollAlarm(Context context, long intervalMillis) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = getPendingIntent(context, REQUEST_CODE);

        LOG.trace("schedulePollAlarm - starting in {}m, repeat every {}m",
                TimeUnit.MILLISECONDS.toMinutes(intervalMillis),
                TimeUnit.MILLISECONDS.toMinutes(intervalMillis));
        // The first alarm fires one full interval from now on the elapsed-realtime clock, which
        // ignores wall-clock changes. ELAPSED_REALTIME_WAKEUP wakes the device, and inexact
        // repeating lets the system batch alarms. With the one-hour default, intervalMillis is
        // 3,600,000 and the log shows 60m twice.
        long firstTime = SystemClock.elapsedRealtime() + intervalMillis;
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, intervalMillis, pi);
    }

    public static void schedulePollAlarm(Context context, long period, TimeUnit timeUnit) {
        schedulePollAlarm(context, timeUnit.toMillis(period));
    }

    @Override
    protected void handleReceive(Context context, Intent intent) {
        LOG.trace("onReceive");

        // getAction() is checked for null first because the alarm intent built in getPendingIntent
        // carries no action. Every intent other than boot-completed, including that alarm intent,
        // takes the else branch.
        if (intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            LOG.debug("schedulePollAlarm");
            beamService.start();
            SchedulePollAlarmCommand alarmCommand =
                    new SchedulePollAlarmCommand(context, beamService);
            try {
                alarmCommand.run();
            } finally {
                alarmCommand.dispose();
            }
        } else {
            LOG.debug("invoke {}", BeamUpdateService.class.getSimpleName());
            WakefulIntentService.sendWakefulWork(context, BeamUpdateService.class);
        }
    }

    @Override
    protected void onInject(ISystemReceiverInjector injector) {
        injector.inject(this);
    }
}

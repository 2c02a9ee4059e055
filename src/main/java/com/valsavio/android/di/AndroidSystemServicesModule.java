/*
 * Supplies platform services and app broadcasters to the injection graph. The two system-service
 * methods look up a service by name on the Application and cast it, so they create nothing. The
 * three Singleton methods bind an interface to an injected concrete class, so the component keeps
 * one instance for each of those interfaces.
 */
package com.valsavio.android.di;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.valsavio.android.broadcast.BroadcastService;
import com.valsavio.android.broadcast.IBroadcastService;
import com.valsavio.android.login.ISessionReminderBroadcaster;
import com.valsavio.android.login.SessionReminderBroadcaster;
import com.valsavio.android.vpb.IVirtualPitBossBroadcaster;
import com.valsavio.android.vpb.VirtualPitBossBroadcaster;

import javax.inject.Singleton;

public class AndroidSystemServicesModule {

    /**
     * getSystemService returns Object, hence the cast to the type that matches the service name.
     */
    AlarmManager provideAlarmManager(Application application) {
        return (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
    };

    @Singleton
    IBroadcastService provideBroadcastService(BroadcastService broadcastService) {
        return broadcastService;
    }

    ConnectivityManager provideConnectivityManager(Application application) {
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    };

    @Singleton
    ISessionReminderBroadcaster provideSessionReminderBroadcaster(
            SessionReminderBroadcaster sessionReminderBroadcaster) {
        return sessionReminderBroadcaster;
    }

    @Singleton
    IVirtualPitBossBroadcaster provideVirtualPitBossBroadcaster(
            VirtualPitBossBroadcaster virtualPitBossBroadcaster) {
        return virtualPitBossBroadcaster;
    }
}

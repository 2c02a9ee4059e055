/*
 * Binds four interfaces to their concrete classes: ILoginManager to LoginManager,
 * IVirtualPitBossActionQueue to VirtualPitBossActionQueue, IVirtualPitBossService to
 * VirtualPitBossService and ISessionReminderService to SessionReminderService. Each method returns
 * its argument as is, and @Singleton makes the component hand out one shared instance per binding,
 * so every class injecting ILoginManager, for example, gets the same LoginManager.
 */
package com.valsavio.android.di;

import com.valsavio.android.login.ILoginManager;
import com.valsavio.android.login.ISessionReminderService;
import com.valsavio.android.login.LoginManager;
import com.valsavio.android.login.SessionReminderService;
import com.valsavio.android.vpb.IVirtualPitBossActionQueue;
import com.valsavio.android.vpb.IVirtualPitBossService;
import com.valsavio.android.vpb.VirtualPitBossActionQueue;
import com.valsavio.android.vpb.VirtualPitBossService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RaptorModule {

    @Provides
    @Singleton
    ILoginManager provideLoginManager(LoginManager loginManager) {
        return loginManager;
    }

    @Provides
    @Singleton
    IVirtualPitBossActionQueue provideVirtualPitBossQueue(VirtualPitBossActionQueue vpActionQueue) {
        return vpActionQueue;
    }

    @Provides
    @Singleton
    IVirtualPitBossService provideVirtualPitBossService(VirtualPitBossService
                                                                virtualPitBossService) {
        return virtualPitBossService;
    }

    @Provides
    @Singleton
    ISessionReminderService provideSessionReminder(SessionReminderService sessionReminderService) {
        return sessionReminderService;
    }
}

/*
 * A startup command that reschedules the Beam poll alarm. It first cancels earlier pending alarms,
 * then reads the Beam settings. If Beam is disabled, it cancels the poll alarm; otherwise it
 * schedules the alarm at the configured interval in minutes. Any exception is passed to
 * CrashDetection.sendWarning instead of being thrown, and that includes a run after dispose has
 * cleared the context and service.
 */
package com.valsavio.android.beam;

import android.app.Application;
import android.content.Context;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.settings.IBeamSettings;
import com.valsavio.android.startup.IStartupCommand;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchedulePollAlarmCommand implements IStartupCommand {

	private static final Logger LOG = LoggerFactory.getLogger(SchedulePollAlarmCommand.class);
	private Context mContext;
	private IBeamService mBeamService;

	@Inject
	public SchedulePollAlarmCommand(final Application application, final IBeamService beamService) {
		// The application object serves as the Context for every alarm call.
		this((Context) application, beamService);
	}

	public SchedulePollAlarmCommand(final Context context, final IBeamService beamService) {
		mContext = context;
		mBeamService = beamService;
	}

	@Override
	public void dispose() {
		mContext = null;
		mBeamService = null;
	}

	/**
	 * Cancel the old poll alarm. Get the latest poll frequency from the Beam's settings.
	 * Set the alarm by {@link BeamPollReceiver}.
	 */
	@Override
	public void run() {
		LOG.trace("run");

		try {
			// Cancel old pending intents.
			BeamPollReceiver.cancelOldPollAlarm(mContext);
			// The settings are read after the old alarms are cancelled, so those alarms are
			// already gone if this call fails.
			final IBeamSettings settings = mBeamService.getBeamSettings();

			if (!settings.isEnabled()) {
				LOG.info("Beam disabled. Cancelling Beam poll alarm.");
				BeamPollReceiver.cancelPollAlarm(mContext);
			} else {
				final int pollInterval = settings.getPollIntervalInMinutes();
				// The interval is passed in minutes, as getPollIntervalInMinutes returns it.
				BeamPollReceiver.schedulePollAlarm(mContext, pollInterval, TimeUnit.MINUTES);
			}
		} catch (final Exception e) {
			CrashDetection.sendWarning(e);
		}
	}
}

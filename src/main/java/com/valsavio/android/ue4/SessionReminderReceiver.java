/*
 * Turns the two session-reminder broadcast actions into a state string and notifies the game only
 * when that state differs from the last one sent. The state starts as removed, so a first dismiss
 * broadcast sends nothing, while display, dismiss, display sends three messages.
 */
package com.valsavio.android.ue4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsavio.android.IDisposable;
import com.valsavio.android.games.messaging.IGameMessageBridge;
import com.valsavio.android.games.messaging.NotificationMessage;
import com.valsavio.android.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives session reminder broadcasts and notifies the game when the reminder state changes.
 */
public class SessionReminderReceiver
    extends BroadcastReceiver
    implements IDisposable
{
    public static final String DISPLAY_SESSION_REMINDER = "DISPLAY_SESSION_REMINDER";
    public static final String DISMISS_SESSION_REMINDER = "DISMISS_SESSION_REMINDER";

    private static final String NOTIFICATION_REMINDER_REMOVED = "SessionReminderRemoved";
    private static final String NOTIFICATION_REMINDER_DISPLAYED = "SessionReminderDisplayed";

    public SessionReminderReceiver(IGameMessageBridge bridge)
    {
        mMessageBridge = bridge;
    }

    @Override
    public void dispose()
    {
        mMessageBridge = null;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        LOG.info("Session Reminder Action Received: "  + action);

        String notificationState = broadcastToState(action);
        // Unrecognized actions map to an empty string and are ignored, leaving the stored state
        // unchanged.
        if (!StringUtils.isNullOrEmpty(notificationState))
        {
            // Repeated broadcasts of the same action are suppressed; the comparison ignores case.
            if (!notificationState.equalsIgnoreCase(mReminderState))
            {
                mReminderState = notificationState;
                // The notification carries the state string itself as its payload.
                NotificationMessage healthtalk = new NotificationMessage<String>(mReminderState);
                mMessageBridge.sendRequestToGame(healthtalk);
            }
        }
    }

    /**
     * Action names match regardless of case, and the returned strings equal the private
     * notification constants.
     */
    private String broadcastToState(String broadcast)
    {
        if (broadcast.equalsIgnoreCase(DISPLAY_SESSION_REMINDER))
        {
            return "SessionReminderDisplayed";
        }
        else if (broadcast.equalsIgnoreCase(DISMISS_SESSION_REMINDER))
        {
            return "SessionReminderRemoved";
        }
        else return "";
    }

    /**
     * Starting as removed means the game is first told only when a reminder is displayed.
     */
    private String mReminderState = NOTIFICATION_REMINDER_REMOVED;
    private IGameMessageBridge mMessageBridge;
    private static final Logger LOG = LoggerFactory.getLogger(SessionReminderReceiver.class);
}

/*
 * Shows dialogs through DialogDelegate on an AppCompat activity and drives them by clicking their
 * buttons. Texts are looked up by key in the app's string resources, so the tests compare against
 * the English resource strings. Each test starts a dialog, polls the main looper until it shows,
 * checks its views, clicks a button, and reads the DialogResult from the returned task after one
 * more looper pass.
 */
package com.valsavio.android.lobby.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsavio.android.language.AndroidResourceTranslationMap;
import com.valsavio.android.lobby.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import bolts.Task;

/**
 * Dialogs as a screen shows them: DialogDelegate over SystemDialogService with the app's string
 * resources as translations, on an AppCompat activity in the app theme.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogDelegateTest {
    private DialogDelegate mDelegate;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, so the dialogs inflate with
        // AppTheme's attributes.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        mDelegate = new DialogDelegate(activity,
                new SystemDialogService(new AndroidResourceTranslationMap(activity.getApplication())));
    }

    /** Runs the main looper until a dialog shows (the builder is made on a background thread). */
    private static AlertDialog awaitDialog() throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, so it waits at least five
        // seconds before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog shown");
    }

    private static DialogResult result(Task<DialogResult> task) {
        // Idles first so work queued by the click has run before the task is checked for
        // completion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isCompleted());
        return task.getResult();
    }

    @Test
    public void errorDialogShowsTranslatedTextsAndAnswersNeutral() throws Exception {
        // ErrorDialog takes a translation key; its title, message and button come out as Error,
        // the resource's message and OK, and clicking the positive button gives NEUTRAL.
        Task<DialogResult> task = mDelegate.showNormalDialog(new ErrorDialog("error_fatal"), null);
        AlertDialog dialog = awaitDialog();

        TextView title = (TextView) dialog.findViewById(R.id.alertTitle);
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        assertEquals("Error", title.getText().toString());
        assertEquals("The casino could not start. Please try again later.", message.getText().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(DialogResult.NEUTRAL, result(task));
    }

    @Test
    public void radioListDialogOffersLabelsAndKeepsTheChoice() throws Exception {
        // Index 0 starts checked; clicking the second radio button and then Update makes the task
        // POSITIVE and leaves the dialog's selected index at 1.
        RadioListDialog languages = new RadioListDialog("select_language_title", new String[]{"English", "Deutsch"}, 0);
        Task<DialogResult> task = mDelegate.showChoiceDialog(languages, null);
        AlertDialog dialog = awaitDialog();

        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.list_items);
        assertEquals(2, group.getChildCount());
        // The checked id equals the starting index here, 0 for the first entry.
        assertEquals(0, group.getCheckedRadioButtonId());
        group.getChildAt(1).performClick();

        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(DialogResult.POSITIVE, result(task));
        assertEquals(1, languages.getSelectedIndex());
    }
}

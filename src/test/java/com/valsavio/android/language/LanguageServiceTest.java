/*
 * Checks the language service under Robolectric's en qualifier: English strings at start, a switch
 * to de that changes the strings, fires one change event and is saved in the settings, and a
 * rejected switch to an unsupported language. The listener is subscribed after start and before
 * the switch, so the one event expected is the switch to de.
 */
package com.valsavio.android.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.valsavio.android.di.CoreTestApp;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class, qualifiers = "en")
public class LanguageServiceTest {

    @Test
    public void translatesInTheCurrentLanguageAndFollowsAChange() throws Exception {
        CoreTestApp app = (CoreTestApp) RuntimeEnvironment.getApplication();
        ILanguageService languages = app.graph().languageService.get();
        languages.start();
        final List<String> changes = new ArrayList<>();
        languages.languageChanged().subscribe(new Action1<LanguageChangedEvent>() {
            @Override
            public void call(LanguageChangedEvent event) {
                changes.add(event.toString());
            }
        });

        assertEquals("en", languages.getCurrentLanguage());
        assertEquals("Cancel", languages.getString("cancel_btn"));
        // An id with no string is returned unchanged, not as null and not as an exception.
        assertEquals("NO_SUCH_ID", languages.getString("NO_SUCH_ID"));

        languages.setCurrentLanguage("de");
        assertEquals("de", languages.getCurrentLanguage());
        assertEquals("Abbrechen", languages.getString("cancel_btn"));
        assertEquals(1, changes.size());
        // The switch is also written to the settings service, so the chosen language is what its
        // current values report.
        assertEquals("de", app.graph().settingsService.get().currentValues().getLanguage().getCurrentLanguage());

        // An unsupported language throws UnsupportedLanguageException and leaves the current
        // language at de.
        try {
            languages.setCurrentLanguage("fr");
            fail("fr is not supported");
        } catch (UnsupportedLanguageException expected) {
            assertEquals("de", languages.getCurrentLanguage());
        }
    }
}

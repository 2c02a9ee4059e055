package com.valsavio.android.lobby;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsavio.android.lobby.login.FullLoginInputsLayout;
import com.valsavio.android.lobby.login.LoginInputsLayout;
import com.valsavio.android.lobby.profile.settings.AutoLoginLayout;
import com.valsavio.android.lobby.profile.settings.LanguageItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout the lobby screens use inflates in the app theme and holds the views the code looks
 * up, of the types it casts them to (custom views check theirs in onFinishInflate).
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyLayoutsTest {
    private final ContextThemeWrapper mContext = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final ViewGroup mParent = new FrameLayout(mContext);

    /** Inflates the layout and checks each (id, type) pair given. */
    private View inflate(int layout, Object... idsAndTypes) {
        View root = LayoutInflater.from(mContext).inflate(layout, mParent, false);
        String name = mContext.getResources().getResourceEntryName(layout);
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            int id = (Integer) idsAndTypes[i];
            Class<?> type = (Class<?>) idsAndTypes[i + 1];
            View view = root.findViewById(id);
            assertTrue(name + " holds " + mContext.getResources().getResourceEntryName(id) + " as " + type.getSimpleName(),
                    type.isInstance(view));
        }
        return root;
    }

    @Test
    public void startLoginProfileAndFormLayoutsInflate() {
        inflate(R.layout.activity_permissions, R.id.scene_root, ViewGroup.class);
        inflate(R.layout.scene_prompt_permissions, R.id.button_ok, Button.class);
        inflate(R.layout.activity_startup);
        inflate(R.layout.activity_startup_from_permissions);
        inflate(R.layout.activity_landing);

        inflate(R.layout.activity_real_login, R.id.scene_root, ViewGroup.class);
        inflate(R.layout.login_logo_only, R.id.splash_logo, ImageView.class);
        inflate(R.layout.login_logo_only_from_permissions, R.id.splash_logo, ImageView.class);
        View real = inflate(R.layout.login_inputs_real, R.id.login_inputs, LoginInputsLayout.class);
        assertTrue(real.findViewById(R.id.containerLogin).getLayoutParams() instanceof FrameLayout.LayoutParams);
        inflate(R.layout.login_inputs_full, R.id.login_inputs, FullLoginInputsLayout.class);
        inflate(R.layout.login_new_user, R.id.login_button, Button.class, R.id.register_button, Button.class,
                R.id.tour_button, TextView.class);
        inflate(R.layout.activity_token_login, R.id.root, ViewGroup.class, R.id.webViewLoadProgress, ViewGroup.class,
                R.id.splash_logo, ImageView.class);

        inflate(R.layout.dialog_progress, R.id.progress_text, TextView.class);
        inflate(R.layout.dialog_progress_cancelable, R.id.progress_text, TextView.class);
        inflate(R.layout.dialog_selection_list, R.id.list_items, RadioGroup.class);

        inflate(R.layout.activity_profile, R.id.toolbar, Toolbar.class, R.id.content, ViewGroup.class);
        inflate(R.layout.screen_profile, R.id.lvProfile, RecyclerView.class, R.id.version_number, TextView.class);
        assertTrue(inflate(R.layout.settings_profile_item_auto_login) instanceof AutoLoginLayout);
        assertTrue(inflate(R.layout.settings_profile_item_language) instanceof LanguageItemLayout);
        inflate(R.layout.settings_profile_item_logout);
        inflate(R.layout.settings_profile_item_responsible_gaming);
        inflate(R.layout.settings_profile_item_view_account);

        inflate(R.layout.activity_form, R.id.toolbar, Toolbar.class, R.id.loadProgress, ViewGroup.class,
                R.id.formView, LinearLayout.class);
    }
}

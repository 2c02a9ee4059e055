/*
 * Inflates the lobby's layout resources under Robolectric in AppTheme and checks that the views
 * looked up by id exist with the expected types. The inflate helper takes pairs of an id and a
 * class and fails with a message naming the layout, the id and the type; layouts given no pairs
 * are only checked to inflate without throwing. Two more tests check the drawer entries built from
 * resources and that a ViewPager with one banner lays out one child.
 */
package com.valsavio.android.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.valsavio.android.lobby.browser.DrawerItem;
import com.valsavio.android.lobby.banners.SliderImageAdapter;
import com.valsavio.android.lobby.browser.DrawerResourceHelper;
import com.valsavio.android.lobby.enums.DrawerItemType;
import com.valsavio.android.lobby.gamebrowser.GameIcon;
import com.valsavio.android.lobby.login.FullLoginInputsLayout;
import com.valsavio.android.lobby.login.LoginInputsLayout;
import com.valsavio.android.lobby.profile.settings.AutoLoginLayout;
import com.valsavio.android.lobby.profile.settings.LanguageItemLayout;
import com.valsavio.android.lobby.widget.AutoResizeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout the lobby screens use inflates in the app theme and holds the views the code looks
 * up, of the types it casts them to (custom views check theirs in onFinishInflate).
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyLayoutsTest {
    /**
     * Wrapping the application in AppTheme makes theme attributes in the layouts resolve when the
     * views are inflated.
     */
    private final ContextThemeWrapper mContext = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Passed as the parent with attachToRoot false, so each root gets layout params generated by
     * this FrameLayout without being added to it.
     */
    private final ViewGroup mParent = new FrameLayout(mContext);

    /** Inflates the layout and checks each (id, type) pair given. */
    private View inflate(int layout, Object... idsAndTypes) {
        View root = LayoutInflater.from(mContext).inflate(layout, mParent, false);
        String name = mContext.getResources().getResourceEntryName(layout);
        // The varargs alternate id and class, so the loop steps by two; the arguments must come in
        // pairs, since an odd count throws ArrayIndexOutOfBoundsException at the last id.
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            int id = (Integer) idsAndTypes[i];
            Class<?> type = (Class<?>) idsAndTypes[i + 1];
            View view = root.findViewById(id);
            // isInstance is false for null, so a missing id fails this same assertion as a view of
            // the wrong type does.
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
        // FrameLayout.LayoutParams show that containerLogin's parent in this layout is a
        // FrameLayout.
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
        // For these layouts the root itself is the custom view, so the returned view is checked
        // instead of an id.
        assertTrue(inflate(R.layout.settings_profile_item_auto_login) instanceof AutoLoginLayout);
        assertTrue(inflate(R.layout.settings_profile_item_language) instanceof LanguageItemLayout);
        inflate(R.layout.settings_profile_item_logout);
        inflate(R.layout.settings_profile_item_responsible_gaming);
        inflate(R.layout.settings_profile_item_view_account);

        inflate(R.layout.activity_form, R.id.toolbar, Toolbar.class, R.id.loadProgress, ViewGroup.class,
                R.id.formView, LinearLayout.class);
        inflate(R.layout.activity_full_login);
        inflate(R.layout.dialog_session_reminder);
        inflate(R.layout.licensing_footer);
    }

    @Test
    public void browserGameSearchWebAndMessageLayoutsInflate() {
        assertTrue(inflate(R.layout.widget_game_icon, R.id.gameIconImage, ImageView.class,
                R.id.gameJackpotAmount, AutoResizeTextView.class) instanceof GameIcon);
        inflate(R.layout.category_tab_header, R.id.category_name, TextView.class, R.id.category_count, TextView.class);
        // Unlike the helper, this layout is inflated into a LinearLayout with attachToRoot true,
        // and its ids are then looked up under that container.
        ViewGroup banners = new LinearLayout(mContext);
        LayoutInflater.from(mContext).inflate(R.layout.screen_banners_layout, banners, true);
        assertTrue(banners.findViewById(R.id.pager) instanceof ViewPager);
        assertTrue(banners.findViewById(R.id.viewPagerCountDots) instanceof LinearLayout);

        inflate(R.layout.activity_game_card, R.id.game_card_content, ViewGroup.class, R.id.progress_bar, ProgressBar.class,
                R.id.progress_percentage, TextView.class, R.id.cancel_button, ImageButton.class, R.id.logo, ImageView.class,
                R.id.splash_image, ImageView.class, R.id.jackpot, AutoResizeTextView.class);
        inflate(R.layout.activity_game_info, R.id.root_layout, CoordinatorLayout.class,
                R.id.collapsing_toolbar, CollapsingToolbarLayout.class, R.id.app_bar, AppBarLayout.class,
                R.id.appbar_toolbar, Toolbar.class, R.id.game_card_header_image, ImageView.class,
                R.id.parallax_progress_indicator, ProgressBar.class, R.id.game_card_recycler_view, RecyclerView.class,
                R.id.game_card_content_container, LinearLayout.class, R.id.content_description_title, TextView.class,
                R.id.content_description, TextView.class, R.id.content_information_title, TextView.class,
                R.id.content_feature_title, TextView.class, R.id.content_feature_description, TextView.class,
                R.id.content_jackpot_title, TextView.class, R.id.content_jackpot_description, TextView.class,
                R.id.content_category_title, TextView.class, R.id.content_category_description, TextView.class,
                R.id.play_button, AppCompatButton.class, R.id.real_play_button, AppCompatButton.class,
                R.id.game_card_toolbar_title, TextView.class);
        inflate(R.layout.game_info_list_item, R.id.recycler_view_image, ImageView.class);

        inflate(R.layout.activity_search_games, R.id.searchTopToolbar, Toolbar.class, R.id.searchContent, ViewGroup.class);
        inflate(R.layout.screen_search, R.id.searchView, SearchView.class, R.id.rvSearchScreen, RecyclerView.class);
        inflate(R.layout.activity_webbrowser, R.id.toolbar, Toolbar.class, R.id.webview_root, ViewGroup.class,
                R.id.webViewLoadProgress, ViewGroup.class);
        inflate(R.layout.activity_rich_media_message, R.id.root, FrameLayout.class);
        inflate(R.layout.activity_browser);
        inflate(R.layout.drawer_user_info);
        inflate(R.layout.pager_game_category, R.id.gamesGrid, RecyclerView.class);
        inflate(R.layout.screen_webview_ex);
    }

    /** The drawer's five parallel arrays give each entry a known type, a label, an icon and a route. */
    @Test
    public void drawerEntriesAreComplete() {
        // Ten entries are expected; each must have a known type, an icon, a route starting with a
        // slash and a non-empty label.
        java.util.List<DrawerItem> items = DrawerResourceHelper.getItemList(mContext);
        assertEquals(10, items.size());
        for (DrawerItem item : items) {
            assertNotEquals(DrawerItemType.UNKNOWN, item.getType());
            assertNotNull(item.getIcon());
            assertTrue(item.getRoute().startsWith("/"));
            assertTrue(item.getLabel().length() > 0);
        }
    }

    /** A strip with one banner, as the default banner gives, lays out its neighbouring pages. */
    @Test
    public void aBannerStripWithOneBannerLaysOut() {
        // A started activity gives the pager a window to lay out in, and idling the main looper
        // runs the pending layout pass.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(activity);
        SliderImageAdapter adapter = new SliderImageAdapter();
        adapter.addView(new ImageView(activity));
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        // With one page and no neighbours, exactly one child view is added.
        assertEquals(1, pager.getChildCount());
    }
}

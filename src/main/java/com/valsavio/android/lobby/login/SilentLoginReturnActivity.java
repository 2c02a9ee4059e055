package com.valsavio.android.lobby.login;

import android.os.Bundle;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.ActivityView;
import com.valsavio.android.mvp.TemplateMvpActivity;

/**
 * Landing screen of the instant-login mode (route /landing), shown when there are no credentials
 * to log in with or after a logout. Its presenter switches auto-login off and forgets the stored
 * credentials.
 */
public class SilentLoginReturnActivity extends TemplateMvpActivity<ActivityView, SilentLoginReturnPresenter>
        implements ActivityView {
    @Override
    public SilentLoginReturnPresenter createPresenter() {
        // As in SilentLoginActivity: a LoginModule child of the activity component, registered
        // against this activity.
        TemplateActivityComponent component = ComponentRegistry.getComponent(TemplateActivityComponent.class, this);
        return ComponentRegistry.setComponent(component.plus(new LoginModule()), this).silentLoginReturnPresenter();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
        setContentView(R.layout.activity_landing);
    }
}

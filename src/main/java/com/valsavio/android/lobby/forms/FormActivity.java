/*
 * Hosts a Cordova web view that shows a named form page, acting as both the form view and the
 * Cordova host interface. onCreate sets up the layout and toolbar, then, once ensureInitialised
 * returns true, reads plugin entries and preferences from the forms_cordova_config XML resource,
 * builds the web view, and loads the URL supplied by the presenter. Back presses and the toolbar's
 * X icon go through the presenter. Load errors reported to onMessage either redirect to a
 * configured error page or hide the web view and ask the presenter for a timeout dialog. Pause,
 * resume and destroy are forwarded to the presenter and the web view.
 */
package com.valsavio.android.lobby.forms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.enums.DrawerItemType;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.mvp.TemplateMvpActivity;
import com.valsavio.android.util.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.chromium.base.CommandLine;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormActivity extends TemplateMvpActivity<FormView, FormPresenter>
		implements FormView, CordovaInterface {
	private static final Logger LOG = LoggerFactory.getLogger(FormActivity.class);
	/**
	 * Set as Cordova's loadUrlTimeoutValue preference, in milliseconds, so a page load may take up
	 * to 70 seconds.
	 */
	private static final int LOAD_URL_TIMEOUT = 70000;
	/**
	 * Handed to Cordova plugins through getThreadPool. A cached pool creates threads on demand and
	 * reuses idle ones.
	 */
	private final ExecutorService mThreadPool = Executors.newCachedThreadPool();
	private ViewGroup mProgress;
	private ViewGroup mFormRoot;
	/**
	 * Filled by loadConfig, together with mPreferences. Both stay null if the config resource
	 * cannot be found.
	 */
	private ArrayList<PluginEntry> mPluginEntries;
	private CordovaWebView mWebView;
	private CordovaPreferences mPreferences;

	/**
	 * Needs loadConfig to have run and mFormRoot to be set. init runs only while the web view has
	 * no plugin manager, so repeat calls do not initialise it twice. The view is then stretched to
	 * fill the form container with weight 1 before being added.
	 */
	private void initialize() {
		LOG.debug("Initializing cordova web view");
		if (mWebView.getPluginManager() == null) {
			mWebView.init(this, mPluginEntries, mPreferences);
		}
		mWebView.getView()
						.setLayoutParams(
										new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
														ViewGroup.LayoutParams.MATCH_PARENT, 1));
		mWebView.getView().requestFocusFromTouch();
		mFormRoot.addView(mWebView.getView());
	}

	/**
	 * Shows a close (X) icon, and clicking it takes the same path as the hardware back key, that
	 * is presenter.navigateBack.
	 */
	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(this,
						Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
		toolbar.setNavigationIcon(materialMenu);
		materialMenu.setNeverDrawTouch(true);
		materialMenu.setColor(getResources().getColor(R.color.drawer_menu_toggle));
		materialMenu.setIconState(MaterialMenuDrawable.IconState.X);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Extends the activity-level component with FormModule, registers the resulting form component
	 * for this activity, and takes the presenter from it.
	 */
	@Override
	public FormPresenter createPresenter() {
		FormComponent component = ComponentRegistry
						.getComponent(TemplateActivityComponent.class, this)
						.plus(new FormModule());

		return ComponentRegistry.setComponent(component, this).formPresenter();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * The "formName" extra wins when it is non-empty. Otherwise the "drawerType" extra is compared
	 * case-insensitively with drawer keys: "responsible_gaming" gives ResponsibleGaming, "banking"
	 * or "deposit" gives PurchaseMethods, and "withdraw" gives WithdrawalPaymentMethod. For
	 * example, "DEPOSIT" maps to PurchaseMethods. Any other drawer type returns the original null
	 * or empty value.
	 */
	@Override
	public String getFormName() {
		String formName;
		Bundle extras = getActivity().getIntent().getExtras();
		formName = extras.getString(FormConstants.KEY);
		if (StringUtils.isNullOrEmpty(formName)) {
			String drawerType = extras.getString("drawerType");
			assert drawerType != null;
			if (drawerType.equalsIgnoreCase(DrawerItemType.RESPONSIBLE_GAMING.getKey())) {
				formName = FormConstants.RESPONSIBLE_GAMING;
			}
			if (drawerType.equalsIgnoreCase(DrawerItemType.BANKING.getKey()) || drawerType
							.equalsIgnoreCase(DrawerItemType.DEPOSIT.getKey())) {
				formName = FormConstants.BANKING;
			}
			if (drawerType.equalsIgnoreCase(DrawerItemType.WITHDRAW.getKey())) {
				formName = FormConstants.WITHDRAW;
			}
		}
		return formName;
	}

	@Override
	public ExecutorService getThreadPool() {
		return mThreadPool;
	}

	/**
	 * Always returns true, so every permission is reported to Cordova plugins as granted.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	/**
	 * getIdentifier returns 0 when the resource does not exist. In that case only an error is
	 * logged, and the preferences and plugin entries are left unset. Otherwise the intent extras
	 * become the preference bundle, and the load timeout overrides any configured value.
	 */
	protected void loadConfig() {
		LOG.debug("loadConfig");
		ConfigXmlParser parser = new ConfigXmlParser();
		int id = getResources().getIdentifier("forms_cordova_config", "xml", getPackageName());
		if (id == 0) {
			LOG.error("res/xml/forms_cordova_config.xml is missing!");
		} else {
			parser.parse(getResources().getXml(id));
			mPreferences = parser.getPreferences();
			mPreferences.setPreferencesBundle(getIntent().getExtras());
			mPreferences.set("loadUrlTimeoutValue", LOAD_URL_TIMEOUT);
			mPluginEntries = parser.getPluginEntries();
		}
	}

	@Override
	public void loadUrl(String url) {
		LOG.info("Attempting to load url: " + url);
		mWebView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		getPresenter().navigateBack();
	}

	/**
	 * The order matters: loadConfig must fill mPreferences before the engine is created from them,
	 * and mFormRoot must be found before initialize adds the web view to it. When
	 * ensureInitialised returns false, none of this runs and mWebView stays null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form);
		setupToolbar();
		if (ensureInitialised()) {
			mProgress = (ViewGroup) findViewById(R.id.loadProgress);
			mFormRoot = (ViewGroup) findViewById(R.id.formView);
			loadConfig();
			mWebView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(this,
							mPreferences));
			initialize();
			CommandLine.getInstance().appendSwitch("disable-pull-to-refresh-effect");
			loadUrl(getPresenter().getUrl());
		}
	}

	/**
	 * The null check covers the case where onCreate never created the web view.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.handleDestroy();
		}
	}

	/**
	 * Handles only two message ids. "onReceivedError" expects a JSONObject with errorCode,
	 * description and url; a malformed payload is only logged. "exit" closes the activity. The
	 * method returns null for every id.
	 */
	@Override
	public Object onMessage(String id, Object data) {
		LOG.debug("FormView received id [" + id + "] with data [" + data + "]");
		if ("onReceivedError".equals(id)) {
			JSONObject d = (JSONObject) data;
			try {
				onReceivedError(d.getInt("errorCode"), d.getString("description"),
								d.getString("url"));
			} catch (JSONException e) {
				LOG.error(e.getMessage());
			}
		} else if ("exit".equals(id)) {
			finish();
		}
		return null;
	}

	/**
	 * Pauses the presenter first, then the web view, if one was created.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		getPresenter().pause();
		if (mWebView != null) mWebView.handlePause(true);
	}

	/**
	 * A configured errorUrl is shown on the UI thread unless the failing URL is the error page
	 * itself, which keeps a failing error page from reloading endlessly. Without an error page,
	 * host-lookup failures are ignored, and every other error hides the web view, asks the
	 * presenter for a timeout dialog, and logs the description.
	 */
	public void onReceivedError(final int errorCode, final String description,
	                            final String failingUrl) {
		final String errorUrl = mPreferences.getString("errorUrl", null);
		// If errorUrl is specified, then load it
		if ((errorUrl != null) && !failingUrl.equals(errorUrl) && (mWebView != null)) {
			runOnUiThread(new Runnable() {
				public void run() {
					mWebView.showWebPage(errorUrl, false, true, null);
				}
			});
		}
		// If not, then display error dialog
		else {
			// exit is false only for ERROR_HOST_LOOKUP, for example when DNS fails, so that case
			// leaves the page untouched.
			final boolean exit = !(errorCode == WebViewClient.ERROR_HOST_LOOKUP);
			runOnUiThread(new Runnable() {
				public void run() {
					if (exit) {
						mWebView.getView().setVisibility(View.GONE);
						getPresenter().displayTimeOutDialog();
						LOG.error(description + " (" + failingUrl + ")");
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPresenter().resume();
		mWebView.handleResume(true);
	}

	/**
	 * Does nothing; hasPermission already reports every permission as granted.
	 */
	@Override
	public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
	}

	@Override
	public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
	}


	/**
	 * Ignores the plugin, so activity results are not routed back to any plugin.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	/**
	 * Replaces the loading indicator with the form. INVISIBLE keeps the indicator's layout space.
	 */
	@Override
	public void showForm() {
		mFormRoot.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.INVISIBLE);
	}

	/**
	 * The plugin argument is dropped, and the request is started as an ordinary activity request.
	 */
	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}
}

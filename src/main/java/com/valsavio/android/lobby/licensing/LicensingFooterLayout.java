/*
 * Footer view that shows licensing information with a tappable licence-number prefix. It gets its
 * presenter from the activity component registered for its context and looks up the info TextView
 * after inflation. updateView builds one string from string resources using the country and
 * number, then colours the prefix and makes it clickable. A tap on that span calls the presenter's
 * navigateToLicense; hide removes the whole footer from layout.
 */
package com.valsavio.android.lobby.licensing;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsavio.android.di.ComponentRegistry;
import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.mvp.TemplateActivityComponent;
import com.valsavio.android.lobby.utils.ResourceHelper;
import com.hannesdorfmann.mosby.mvp.layout.MvpLinearLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicensingFooterLayout
        extends MvpLinearLayout<LicensingView, LicensingPresenter>
        implements LicensingView {

    private static final Logger LOG = LoggerFactory.getLogger(LicensingFooterLayout.class.getSimpleName());

    private TextView mInfoText;


    public LicensingFooterLayout(final Context context) {
        super(context);
    }

    public LicensingFooterLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LicensingFooterLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LicensingFooterLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public LicensingPresenter createPresenter() {
        // Looked up from the TemplateActivityComponent that belongs to this view's context.
        return ComponentRegistry.getComponent(TemplateActivityComponent.class, getContext()).licensingPresenter();
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the footer also takes no space in the layout.
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor, where mInfoText therefore stays null.
        if (!isInEditMode()) {
            mInfoText = (TextView) findViewById(R.id.infoText);
        }
    }

    @Override
    public void updateView(String licensingCountry, String licensingNumber) {
        final String licenseLinkText = getResources().getString(R.string.licencing_link);
        final String licensingNumberPrefix = getResources().getString(R.string.licencing_number_prefix);
        // The info string takes the country and the link text as its two format arguments; the
        // number part is the prefix followed by the formatted number, and the two parts are joined
        // by one space.
        final String licensingInfoText = getResources().getString(R.string.licencing_info, licensingCountry, licenseLinkText);
        final String licensingNumberText = licensingNumberPrefix +
                getResources().getString(R.string.licencing_number, licensingNumber);
        final String licensingCombinedText = licensingInfoText + " " + licensingNumberText;

        SpannableString spannableString = new SpannableString(licensingCombinedText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                ResourceHelper.getColor(R.color.text_browser_footer_link, getContext()));
        ClickableSpan licensingLinkSpan = new LicenseLinkClickableSpan();
        // The span covers the first occurrence of the prefix in the combined text; e.g. with a
        // 40-character info text, the prefix starts at index 41 (after the space) and the span
        // runs for the prefix's length. If the info text itself contains the prefix, the span
        // lands on that earlier occurrence.
        int licenseLinkStartIndex = licensingCombinedText.indexOf(licensingNumberPrefix);
        int licenseLinkEndIndex = licenseLinkStartIndex + licensingNumberPrefix.length();
        spannableString.setSpan(licensingLinkSpan, licenseLinkStartIndex, licenseLinkEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, licenseLinkStartIndex, licenseLinkEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mInfoText.setText(spannableString);
        // LinkMovementMethod is required for taps to reach the ClickableSpan's onClick; the
        // transparent highlight hides the tap background.
        mInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        mInfoText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Non-static, so it can reach the layout's presenter at tap time.
     */
    class LicenseLinkClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            getPresenter().navigateToLicense();
        }
    }
}

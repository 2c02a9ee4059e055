/*
 * Builds an untitled Android dialog from a DialogTheme: a gradient title bar, a content text and a
 * row of gradient buttons. The constructor prepares the vertical root layout and the horizontal
 * button row. addButton appends buttons to that row. show then rebuilds the title and content,
 * sizes them and the buttons from the display's longer side, and paints the window background.
 * Buttons have to be added before show, because show splits its width among the buttons present at
 * that moment.
 */
package com.valsavio.android.gdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class CustomDialog extends Dialog
{
    /**
     * Reference screen size: a display whose longer side is 1280 pixels gives a scale factor of
     * exactly 1.
     */
    private static final float REF_WIDTH = 1280.0f;

    private Context mContext;
    private LinearLayout mDialogLayout;
    private DialogTheme mDialogTheme;
    private LinearLayout mButtonLayout;
    private ArrayList<GradientButton> mButtons = new ArrayList<GradientButton>();
    private float mScaleFactor;

    public CustomDialog(Context context, DialogTheme theme)
    {
        super(context);
        mContext = context;
        mDialogTheme = theme;
        mDialogLayout = new LinearLayout(mContext);
        mDialogLayout.setOrientation(LinearLayout.VERTICAL);
        mDialogLayout.setPadding(1, 1, 1, 10);
        // buttons in horizontal orientation
        mButtonLayout = new LinearLayout(mContext);
        mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        mButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mButtonLayout.setPadding(mDialogTheme.buttonPadding[DialogTheme.LEFT],
                mDialogTheme.buttonPadding[DialogTheme.TOP],
                mDialogTheme.buttonPadding[DialogTheme.RIGHT],
                mDialogTheme.buttonPadding[DialogTheme.BOTTOM]);
    }

    private void resizeButtons(ArrayList<GradientButton> buttons, int width)
    {
        int separatorWidth = 15;
        // Splits the width evenly, then takes a fixed 15-pixel gap off each share; width 320 with
        // 2 buttons gives 320 / 2 - 15 = 145 each. An empty list makes this integer division throw
        // ArithmeticException.
        int buttonWidth = width / buttons.size() - separatorWidth;
        for (GradientButton button : buttons)
        {
            button.setWidth(buttonWidth);
        }
    }

    public Button addButton(String label, boolean isPositiveButton)
    {
        GradientButton gradientButton = new GradientButton(mContext, isPositiveButton);
        gradientButton.setText(label);
        gradientButton.setTextColor(mDialogTheme.colors[DialogTheme.BUTTON1_TEXT]);
        // getWidth() is 0 until the root layout has been measured, so buttons added before the
        // first show get a minimum width of 0.
        gradientButton.setMinimumWidth(mDialogLayout.getWidth() / 3);
        gradientButton.setPadding(10, 5, 10, 5);
        mButtonLayout.addView(gradientButton);
        mButtons.add(gradientButton);
        return gradientButton;
    }

    @Override
    public void show()
    {
        Point size = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        // Uses the longer side, so orientation does not change the result: 1920x1080 gives 1920 /
        // 1280 = 1.5 and a dialog width of 480 pixels.
        mScaleFactor = (float) Math.max(size.x, size.y) / REF_WIDTH;
        int dialogWidth = (int) (mScaleFactor * 320.0f);

        GradientDrawable topGradient = new GradientDrawable(mDialogTheme.backgroundGradientOrientation,
                mDialogTheme.backgroundGradientColors);
        topGradient.setCornerRadius(mDialogTheme.cornerRadius);

        // Clearing the children lets a repeated show rebuild the title and content instead of
        // stacking duplicates; the same button row is added back below them.
        mDialogLayout.removeAllViews();
        TextView titleView = new TextView(mContext);
        titleView.setText(mDialogTheme.title);
        titleView.setTextColor(mDialogTheme.colors[DialogTheme.TITLE_TEXT]);
        titleView.setVisibility(View.VISIBLE);
        titleView.setPadding( mDialogTheme.headerPadding[DialogTheme.LEFT], mDialogTheme.headerPadding[DialogTheme.TOP],
                            mDialogTheme.headerPadding[DialogTheme.RIGHT],mDialogTheme.headerPadding[DialogTheme.BOTTOM]);
        titleView.setBackgroundDrawable(topGradient);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        mDialogLayout.addView(titleView);
        TextView contentView = new TextView(mContext);
        contentView.setText(mDialogTheme.content);
        contentView.setPadding(mDialogTheme.dialogPadding[DialogTheme.LEFT], mDialogTheme.dialogPadding[DialogTheme.TOP],
            mDialogTheme.dialogPadding[DialogTheme.RIGHT], mDialogTheme.dialogPadding[DialogTheme.BOTTOM]);
        contentView.setTextColor(mDialogTheme.colors[DialogTheme.CONTENT_TEXT]);
        contentView.setVisibility(View.VISIBLE);
        contentView.setWidth(dialogWidth);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
        mDialogLayout.addView(contentView);
        resizeButtons(mButtons, dialogWidth);
        mDialogLayout.addView(mButtonLayout);
        // The window background is a flat fill of the theme's second gradient colour, with the
        // same corner radius and a 1-pixel dark grey border. The theme therefore needs at least
        // two gradient colours.
        int[] bottomGradientColours = new int[]{
                mDialogTheme.backgroundGradientColors[1], mDialogTheme.backgroundGradientColors[1]
        };
        GradientDrawable bottomGradient =
                new GradientDrawable(mDialogTheme.backgroundGradientOrientation, bottomGradientColours);
        bottomGradient.setCornerRadius(mDialogTheme.cornerRadius);

        bottomGradient.setStroke(1, Color.DKGRAY);
        getWindow().setBackgroundDrawable(bottomGradient);
        // The root only lacks a parent before the first setContentView, and the no-title feature
        // has to be requested before any content is set.
        if (mDialogLayout.getParent() == null)
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(mDialogLayout);
        super.show();
    }

    /**
     * Button painted with a bottom-to-top gradient of three fixed colours, one set for a positive
     * button and another otherwise, with 5-pixel rounded corners and a black 1-pixel border.
     */
    private static class GradientButton extends Button
    {

        public GradientButton(Context context, boolean isPositive)
        {
            super(context);
            int[] colours;
            if (isPositive)
            {
                colours = new int[]{
                        0xff657e02, 0xff93a82f, 0xffc3d272
                };
            }
            else
            {
                colours = new int[]{
                        0xff7b7b7b, 0xffa7a7a6, 0xffd0d0cf
                };
            }
            GradientDrawable topGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    colours);
            topGradient.setCornerRadius(5.0f);
            topGradient.setStroke(1, Color.BLACK);
            setBackgroundDrawable(topGradient);
        }
    }
}

/*
 * Holds the look of a CustomDialog: title and content text, paddings, text colours, corner radius
 * and background gradient. The constructor fills these with defaults, and CustomDialog reads them
 * field by field when it builds and shows the dialog.
 */
package com.valsavio.android.gdx.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class DialogTheme
{
    /**
     * Indices into each four-element padding array, in the left, top, right, bottom order that
     * Android's setPadding takes.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    /**
     * Indices into colors; CustomDialog reads TITLE_TEXT and CONTENT_TEXT, and applies
     * BUTTON1_TEXT to every button.
     */
    public static final int TITLE_TEXT = 0;
    public static final int CONTENT_TEXT = 1;
    public static final int BUTTON1_TEXT = 2;
    public static final int BUTTON2_TEXT = 3;
    public static final int BUTTON3_TEXT = 4;

    /**
     * Package-private; AndroidDialogView overwrites the default text below with the caller's title
     * and content.
     */
    String title;
    String content;

    /* padding for dialog */
    public int[] dialogPadding = new int[4];
      /* padding for the header of the alert dialog */
    public int[] headerPadding = new int[4];
      /* padding for the buttons for this alert dialog */
    public int[] buttonPadding = new int[4];
      /* all the colors to be used for specific items in the alert dialog */
    public int[] colors = new int[5];
    public float cornerRadius;
    public GradientDrawable.Orientation backgroundGradientOrientation;
    /**
     * CustomDialog reads index 1 for the window background, so this array needs at least two
     * entries.
     */
    public int[] backgroundGradientColors;

    public DialogTheme()
    {
        dialogPadding[LEFT] = 10;
        dialogPadding[TOP] = 5;
        dialogPadding[RIGHT] = 10;
        dialogPadding[BOTTOM] = 5;

        headerPadding[LEFT] = 10;
        headerPadding[TOP] = 10;
        headerPadding[RIGHT] = 5;
        headerPadding[BOTTOM] = 10;

        buttonPadding[LEFT] = 10;
        buttonPadding[TOP] = 10;
        buttonPadding[RIGHT] = 10;
        buttonPadding[BOTTOM] = 1;

        cornerRadius = 5.0f;

        title = "Error";
        content = "A General Error Occurred";

        colors[TITLE_TEXT] = Color.WHITE;
        colors[CONTENT_TEXT] = Color.WHITE;
        colors[BUTTON2_TEXT] = Color.WHITE;
        colors[BUTTON1_TEXT] = Color.WHITE;
        colors[BUTTON3_TEXT] = Color.WHITE;

        backgroundGradientOrientation =
            GradientDrawable.Orientation.TOP_BOTTOM;
        backgroundGradientColors = new int[]
            { 0xff909090, 0xff4f4f4f };
    }
}

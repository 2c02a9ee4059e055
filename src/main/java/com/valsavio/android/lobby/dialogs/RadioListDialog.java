/*
 * RadioListDialog is a themed dialog that lets the user pick one label from a radio list. The
 * labels constructor sets the layout and an update button, and removes the negative button. When
 * the dialog is shown, it fills the layout's RadioGroup with one button per label and checks the
 * current index. A change listener keeps the chosen index so callers can read it through
 * getSelectedIndex.
 */
package com.valsavio.android.lobby.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.utils.ResourceHelper;

public class RadioListDialog extends BasicDialog {
    private Context mContext;
    private String[] mLabels;
    /**
     * A one-element array holding the current selection, written by the RadioGroup listener. Only
     * the labels constructor creates it and mLabels.
     */
    int[] mSelectedIndex;

    public RadioListDialog(String title) {
        super(title);
    }

    public RadioListDialog(String title, String message) {
        super(title, message);
    }

    public RadioListDialog(String title, String message, boolean cancelable) {
        super(title, message, cancelable);
    }

    public RadioListDialog(String title, String[] labels, int selectedIndex) {
        super(title, "", true);
        mPositiveButtonText = "update_btn";
        // An empty string makes getNegativeButtonText return absent, so no negative button is
        // shown.
        mNegativeButtonText = "";

        mLabels = labels;
        mSelectedIndex = new int[]{selectedIndex};

        setLayoutId(R.layout.dialog_selection_list);
    }

    @Override
    public void afterCreate(final IDialogBuilder builder) {
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Create selection options
                createDialogSelectionOptions(mLabels, RadioListDialog.this.getSelectedIndex(), builder);
            }
        });
    }

    @Override
    public void beforeCreate(IDialogBuilder builder) {
        builder.setView(getLayoutId().get());
    }

    /**
     * Requires init to have run first, because mContext is used to create the buttons and read the
     * item spacing.
     */
    void createDialogSelectionOptions(String[] labels, int selectedIndex, IDialogBuilder builder) {
        RadioGroup radioGroup = (RadioGroup) builder.findViewById(R.id.list_items);
        // Clears any buttons left from an earlier show so the labels are not duplicated.
        radioGroup.removeAllViews();
        // The listener is set before check() runs, so the initial selection is written into
        // mSelectedIndex too.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mSelectedIndex[0] = checkedId;
            }
        });
        for (String item : labels) {
            RadioButton radioBtn = new RadioButton(mContext);
            radioBtn.setText(item);
            // Each button's id is the group's child count before it is added: for labels
            // {"a","b","c"} the ids are 0, 1, 2. A checked id is therefore the label's index.
            radioBtn.setId(radioGroup.getChildCount());

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.language_list_item_spacing), 0, 0);
            // Below API 21 the radio drawable is tinted by hand: unchecked uses colorControlNormal
            // and checked uses dialogColorAccent.
            if (Build.VERSION.SDK_INT < 21) {
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_checked},
                                new int[]{android.R.attr.state_checked}
                        },
                        new int[]{
                                ResourceHelper.resolveColor(radioBtn.getContext(), R.attr.colorControlNormal),
                                ResourceHelper.resolveColor(radioBtn.getContext(), R.attr.dialogColorAccent)
                        }
                );
                Drawable buttonDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(radioBtn.getContext(), R.drawable.abc_btn_radio_material));
                DrawableCompat.setTintList(buttonDrawable, colorStateList);
                radioBtn.setButtonDrawable(buttonDrawable);
            }
            radioGroup.addView(radioBtn, params);
        }

        // Since ids equal indices, this checks the label at selectedIndex; for example, 1 checks
        // "b" above. With -1, RadioGroup clears the selection.
        radioGroup.check(selectedIndex);
    }

    public int getSelectedIndex() {
        return mSelectedIndex[0];
    }

    @Override
    public void init(Context context) {
        // The base init applies the dialog theme first; the context is then kept for building
        // radio buttons when the dialog is shown.
        super.init(context);

        mContext = context;
    }
}

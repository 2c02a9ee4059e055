/*
 * A square game tile holding an image and an auto-resizing jackpot label, both found by id after
 * inflation. As a jackpot ticker view it takes text through setJackpotAmount, which makes a gone
 * label visible before setting its text. Calls made before inflation finishes are ignored, because
 * the label is still null then.
 */
package com.valsavio.android.lobby.gamebrowser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsavio.android.lobby.R;
import com.valsavio.android.lobby.jackpots.JackpotTickerView;
import com.valsavio.android.lobby.widget.AutoResizeTextView;

public class GameIcon extends RelativeLayout implements JackpotTickerView {

	private ImageView mImage;
	private AutoResizeTextView mJackpotAmount;

	public GameIcon(Context context) {
		super(context);
	}

	public GameIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameIcon(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public GameIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public ImageView getImage() {
		return mImage;
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		mImage = (ImageView) findViewById(R.id.gameIconImage);
		mJackpotAmount = (AutoResizeTextView) findViewById(R.id.gameJackpotAmount);
		mJackpotAmount.setMaxLines(1);
	}

	// Square icon: height follows the width spec.
	@Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override public void setJackpotAmount(String amount) {
		if (mJackpotAmount != null) {
			// Only GONE is switched to VISIBLE; an INVISIBLE label stays invisible. The empty
			// string set when the grid recycles a holder leaves the label visible but blank.
			if (mJackpotAmount.getVisibility() == GONE) {
				mJackpotAmount.setVisibility(VISIBLE);
			}
			mJackpotAmount.setText(amount);
		}
	}

}

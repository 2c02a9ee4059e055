package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for material-menu's MaterialMenuDrawable (the library is served by no registry): a
 * toolbar navigation icon drawn with lines in one colour, as a burger, a back arrow or an X. Only
 * the members the lobby calls are here; the state changes at once, without animation.
 */
public class MaterialMenuDrawable extends Drawable {
    public enum IconState {
        BURGER, ARROW, X
    }

    public enum Stroke {
        THIN(2);

        private final int mDp;

        Stroke(int dp) {
            mDp = dp;
        }
    }

    private static final int SIZE_DP = 24;
    private static final int PADDING_DP = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private final float mPadding;
    private IconState mIconState = IconState.BURGER;
    private boolean mNeverDrawTouch;
    private boolean mPressed;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        float density = context.getResources().getDisplayMetrics().density;
        mSize = Math.round(SIZE_DP * density);
        mPadding = PADDING_DP * density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(stroke.mDp * density);
        setColor(color);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        // The touch circle is the icon colour at a quarter of its opacity.
        mTouchPaint.setColor(color);
        mTouchPaint.setAlpha(Math.round(mPaint.getAlpha() / 4f));
        invalidateSelf();
    }

    public void setNeverDrawTouch(boolean neverDrawTouch) {
        mNeverDrawTouch = neverDrawTouch;
        invalidateSelf();
    }

    public IconState getIconState() {
        return mIconState;
    }

    public void setIconState(IconState iconState) {
        mIconState = iconState;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float left = bounds.left + mPadding;
        float right = bounds.right - mPadding;
        float top = bounds.top + mPadding;
        float bottom = bounds.bottom - mPadding;
        float midY = bounds.exactCenterY();

        if (mPressed && !mNeverDrawTouch) {
            canvas.drawCircle(bounds.exactCenterX(), midY, bounds.width() / 2f, mTouchPaint);
        }

        switch (mIconState) {
            case BURGER: {
                float gap = (bottom - top) / 3f;
                canvas.drawLine(left, midY - gap, right, midY - gap, mPaint);
                canvas.drawLine(left, midY, right, midY, mPaint);
                canvas.drawLine(left, midY + gap, right, midY + gap, mPaint);
                break;
            }
            case ARROW: {
                float head = (right - left) / 2f;
                canvas.drawLine(left, midY, right, midY, mPaint);
                canvas.drawLine(left, midY, left + head, midY - head, mPaint);
                canvas.drawLine(left, midY, left + head, midY + head, mPaint);
                break;
            }
            default: {
                canvas.drawLine(left, top, right, bottom, mPaint);
                canvas.drawLine(left, bottom, right, top, mPaint);
                break;
            }
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean pressed = false;
        for (int s : state) {
            pressed |= s == android.R.attr.state_pressed;
        }
        if (pressed == mPressed) {
            return false;
        }
        mPressed = pressed;
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

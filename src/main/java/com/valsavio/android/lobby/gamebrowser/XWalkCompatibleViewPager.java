/*
 * A ViewPager that tracks whether page 0 is the current page. When the home-tab flag is set and
 * page 0 is current, move events are also fed to its own onTouchEvent while it decides whether to
 * intercept. In every branch the interception result still comes from ViewPager.
 */
package com.valsavio.android.lobby.gamebrowser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XWalkCompatibleViewPager extends ViewPager {

    private static final int HOME_TAB_PAGE = 0;

    /**
     * Updated only through the one-argument setCurrentItem override. Swipes and the two-argument
     * overload leave it unchanged.
     */
    public boolean mIsOnHomeTab = true;
    public boolean mIsHomeTabEnabled = false;

    public XWalkCompatibleViewPager(Context context) {
        super(context);
    }

    public XWalkCompatibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setIsOnHomeTab(boolean onHomeTab) {
        mIsOnHomeTab = onHomeTab;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsHomeTabEnabled) {
            if (mIsOnHomeTab) {
                // Feeding move events to onTouchEvent here lets the pager handle the drag itself
                // as well as through normal interception.
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    onTouchEvent(ev);
                }
                return super.onInterceptTouchEvent(ev);
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setIsOnHomeTab(item == HOME_TAB_PAGE);
        super.setCurrentItem(item);
    }

    public void setIsHomeTabEnabled(boolean homeTabEnabled) {
        this.mIsHomeTabEnabled = homeTabEnabled;
    }
}

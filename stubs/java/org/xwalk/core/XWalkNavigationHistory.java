/*
 * Stand-in for Crosswalk's XWalkNavigationHistory (Crosswalk, a web renderer, is served by no
 * registry): the back/forward list of an XWalkView. Only the members this project calls.
 */
package org.xwalk.core;

public class XWalkNavigationHistory {
    public enum Direction {
        BACKWARD, FORWARD
    }

    private final XWalkView mView;

    XWalkNavigationHistory(XWalkView view) {
        mView = view;
    }

    public boolean canGoBack() {
        return mView.canGoBack();
    }

    public void navigate(Direction direction, int steps) {
        mView.goBackOrForward(direction == Direction.BACKWARD ? -steps : steps);
    }

    public void clear() {
        mView.clearHistory();
    }
}

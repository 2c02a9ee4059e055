/*
 * Last-in, first-out stack of routes held in a LinkedList deque; clear and dispose both empty it.
 */
package com.valsavio.android.routing;

import com.valsavio.android.IDisposable;

import java.util.Deque;
import java.util.LinkedList;

public class RouteStack implements IDisposable {

    private Deque<Route> mRouteStack = new LinkedList<>();

    public void clear() {
        mRouteStack.clear();
    }

    @Override
    public void dispose() {
        mRouteStack.clear();
    }

    public boolean isEmpty() {
        return mRouteStack.isEmpty();
    }

    public Route pop() {
        // Deque.pop throws on an empty deque, so the emptiness check makes this return null
        // instead.
        return mRouteStack.isEmpty() ? null : mRouteStack.pop();
    }

    public void push(Route route) {
        mRouteStack.push(route);
    }

    public int size() {
        return mRouteStack.size();
    }
}

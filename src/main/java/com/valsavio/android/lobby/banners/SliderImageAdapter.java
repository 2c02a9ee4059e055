/*
 * Pager adapter that repeats a list of views endlessly. It reports Integer.MAX_VALUE pages once
 * any view exists and maps each page index back onto the list. Because one view can back several
 * page indices, instantiateItem detaches it from any previous parent before adding it.
 */
package com.valsavio.android.lobby.banners;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SliderImageAdapter extends PagerAdapter {
    ArrayList<View> mSliderViews = new ArrayList<>();

    /**
     * Indices below the last view pass through and all others wrap modulo the size; with 3 views,
     * page 2 stays 2 and page 7 becomes 1.
     */
    private int getVirtualPosition(int position) {
        if(position >= mSliderViews.size() - 1) {
            position = position % mSliderViews.size();
        }
        return position;
    }

    public void addView(View view) {
        mSliderViews.add(view);
        this.notifyDataSetChanged();
    }

    public void addViews(ArrayList<View> views) {
        mSliderViews.addAll(views);
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, so the pager shows nothing.
        return (null != mSliderViews && mSliderViews.size() == 0) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after each notifyDataSetChanged.
        return POSITION_NONE;
    }

    public int getRealCount() {
        return mSliderViews.size();
    }

    public ArrayList<View> getViews() {
        return mSliderViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int virtualPosition = getVirtualPosition(position);
        View view = mSliderViews.get(virtualPosition);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}

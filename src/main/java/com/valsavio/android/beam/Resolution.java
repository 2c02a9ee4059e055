/*
 * Represents an immutable width-by-height size with area and aspect ratio precomputed. Instances
 * are cached in a static map keyed by the "WxH" text, so repeated create calls for one size
 * usually return the same object. Equality uses width and height. Ordering compares area first,
 * then width, then height. parse reads the same "WxH" text that toString writes, and toLandscape
 * and toPortrait swap the sides when needed.
 */
package com.valsavio.android.beam;

import com.valsavio.android.util.Guard;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Nonnull;

@SuppressWarnings("UnusedDeclaration")
public class Resolution implements Comparable<Resolution> {

	/**
	 * Shared by all threads. Entries are only added, never removed.
	 */
	private static final ConcurrentMap<String, Resolution> sResolutionFlyweight = new ConcurrentHashMap<String, Resolution>();

	private final int mWidth, mHeight, mArea;
	private final float mAspectRatio;

	private Resolution(final int width, final int height) {
		mWidth = width;
		mHeight = height;
		// For example, 1920x1080 gives area 2073600 and aspect ratio about 1.78.
		mArea = mWidth * mHeight;
		mAspectRatio = (float) mWidth / (float) mHeight;
	}

	public static Resolution create(final int width, final int height) {
		Guard.againstNegativeOrZero(width, "width");
		Guard.againstNegativeOrZero(height, "height");

		final String resolutionKey = formatResolution(width, height);
		Resolution resolution = sResolutionFlyweight.get(resolutionKey);
		// Two threads can both miss and each build an instance. putIfAbsent keeps the first in the
		// map, but each thread returns its own object, and the two are still equal by width and
		// height.
		if (resolution == null) {
			resolution = new Resolution(width, height);
			sResolutionFlyweight.putIfAbsent(resolutionKey, resolution);
		}
		return resolution;
	}

	public static Resolution createLandscape(final int width, final int height) {
		// Equal sides pass, so a square counts as landscape.
		Guard.checkArgument(width >= height,
				String.format(Locale.ROOT, "The width must be greater than the height. %d x %d", width, height));

		return create(width, height);
	}

	public static Resolution createPortrait(final int width, final int height) {
		Guard.checkArgument(width <= height,
				String.format(Locale.ROOT, "The height must be greater than the width. %d x %d", width, height));

		return create(width, height);
	}

	private static String formatResolution(final int width, final int height) {
		return width + "x" + height;
	}

	public static Resolution parse(final @Nonnull String value) {
		Guard.againstNull(value, "value");

		// Splits at the first lowercase x, so "1280x720" gives width 1280 and height 720. With no
		// x the index is -1 and substring throws.
		final int xIndex = value.indexOf("x");
		final int width = Integer.parseInt(value.substring(0, xIndex));
		final int height = Integer.parseInt(value.substring(xIndex + 1));

		return create(width, height);
	}

	@Override
	public int compareTo(final Resolution other) {
		final int result;
		// Null sorts below every resolution.
		if (other == null) {
			result = 1;
		} else if (other.equals(this)) {
			result = 0;
		} else if (mArea != other.mArea){
			// For example, 1280x720 (area 921600) against 1024x768 (area 786432) is positive.
			// Equal areas, such as 800x600 and 600x800, fall through to the width comparison.
			result = mArea - other.mArea;
		} else if (mWidth != other.mWidth) {
			result = mWidth - other.mWidth;
		} else if (mHeight != other.mHeight) {
			result = mHeight - other.mHeight;
		} else {
			result = 0;
		}

		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		final boolean equals;
		if (this == obj) {
			equals = true;
		} else if (obj == null || getClass() != obj.getClass()) {
			equals = false;
		} else {
			final Resolution that = (Resolution) obj;
			if (mWidth != that.mWidth) {
				equals = false;
			} else if (mHeight != that.mHeight) {
				equals = false;
			} else {
				equals = true;
			}
		}

		return equals;
	}

	public int getArea() {
		return mArea;
	}

	public float getAspectRatio() {
		return mAspectRatio;
	}

	public int getHeight() {
		return mHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal resolutions share a hash.
		return mWidth * 31 + mHeight;
	}

	public Resolution toLandscape() {
		// A square is rebuilt with swapped sides, which gives the same size back through the
		// cache.
		return (mWidth > mHeight) ? this : createLandscape(mHeight, mWidth);
	}

	public Resolution toPortrait() {
		// For example, 1920x1080 becomes 1080x1920.
		return (mHeight > mWidth) ? this : createPortrait(mHeight, mWidth);
	}

	@Override
	public String toString() {
		return formatResolution(mWidth, mHeight);
	}
}

/*
 * A FrameLayout that wraps a ViewPagerOfViewPager as its first child. It turns off child clipping,
 * so children may draw beyond their bounds, and draws in software. After inflation it captures
 * that child and exposes it through getViewPager.
 */
package com.melvoro.aibanclient.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melvoro.aibanclient.view.custom.ViewPagerOfViewPager;

public class AppPagerContainer extends FrameLayout {

	private ViewPagerOfViewPager mViewPager;

	public AppPagerContainer(@NonNull Context context) {
		this(context, null);
	}

	public AppPagerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {
		setClipChildren(false);
		// The whole container renders into a software layer, not a hardware one.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		try {
			// A first child of another type fails the cast and is reported as
			// IllegalStateException; with no children at all, getChildAt returns null, the cast
			// succeeds, and mViewPager stays null.
			mViewPager = (ViewPagerOfViewPager) getChildAt(0);
		} catch (Exception e) {
			throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
		}

	}

	public ViewPager getViewPager() {
		return mViewPager;
	}
}

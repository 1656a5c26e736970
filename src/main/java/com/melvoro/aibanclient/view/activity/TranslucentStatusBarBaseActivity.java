/*
 * Base screen that hosts one fragment under a translucent status bar. onCreate makes the status
 * bar translucent before the base class builds the activity. The fixed layout supplies the
 * fl_content_translucent container, and initView loads the fragment from getFragment into it and
 * registers it as the root fragment.
 */
package com.melvoro.aibanclient.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.fragment.BaseFragment;

/**
 * 用于加载带沉浸式状态栏的Fragment
 * 继承这个Activity请重写{@link #getFragment()}方法
 */
public abstract class TranslucentStatusBarBaseActivity extends BaseActivity
{
    public static final String FRAGMENT_AUTHOR = "fragment_author";

    private static final String FRAGMENT_CLASS_NAME = "fragment_class_name";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        Immersive.translucentStatusBar(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_translucent_statusbar;
    }

    @Override
    protected void initView()
    {
        // getFragment is called once here, and that same instance is both loaded and set as root.
        BaseFragment baseFragment = getFragment();
        loadRootFragment(R.id.fl_content_translucent, baseFragment);
        setRootFragment(baseFragment);
    }

    /**
     * 子类重写获得要加载的Fragment
     *
     * @return fragment
     */
    public abstract BaseFragment getFragment();


}

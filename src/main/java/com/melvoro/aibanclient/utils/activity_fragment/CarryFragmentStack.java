package com.melvoro.aibanclient.utils.activity_fragment;

import com.melvoro.aibanclient.view.fragment.BaseFragment;

import java.util.LinkedList;

/**
 * 待 CarryFragmentActivity 承载的 Fragment 栈: 启动 Activity 前放入, Activity 创建时取出
 */
public class CarryFragmentStack {

    private final LinkedList<BaseFragment> mFragments = new LinkedList<>();

    private CarryFragmentStack() {
    }

    /**
     * 放入一个将由新的 CarryFragmentActivity 承载的 Fragment
     */
    public synchronized void putNewBaseFragment(BaseFragment fragment) {
        mFragments.add(fragment);
    }

    /**
     * 取出最后放入的 Fragment, 每个 Fragment 只交给一个 Activity
     *
     * @return 没有待承载的 Fragment 时为 null
     */
    public synchronized BaseFragment getLatestFragment() {
        return mFragments.pollLast();
    }

    public static class Build {

        private static final CarryFragmentStack INSTANCE = new CarryFragmentStack();

        public static CarryFragmentStack getInstance() {
            return INSTANCE;
        }
    }
}

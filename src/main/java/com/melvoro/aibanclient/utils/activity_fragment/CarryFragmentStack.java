package com.melvoro.aibanclient.utils.activity_fragment;

import com.melvoro.aibanclient.view.fragment.BaseFragment;

import java.util.LinkedList;

/**
 * Hands a fragment to the CarryFragmentActivity that is started to host it: the starter puts the
 * fragment here, the new activity takes it in onCreate.
 */
public class CarryFragmentStack {

    private final LinkedList<BaseFragment> mFragments = new LinkedList<>();

    private CarryFragmentStack() {
    }

    public synchronized void putNewBaseFragment(BaseFragment fragment) {
        mFragments.push(fragment);
    }

    /**
     * Takes the fragment put last, or null when none is waiting.
     */
    public synchronized BaseFragment getLatestFragment() {
        return mFragments.poll();
    }

    public static class Build {

        private static final CarryFragmentStack INSTANCE = new CarryFragmentStack();

        public static CarryFragmentStack getInstance() {
            return INSTANCE;
        }
    }
}

// A replacement, written for this project, of the Fragmentation library's SupportFragment API.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.helper.internal.ResultRecord;

/**
 * A fragment that lives on a stack of fragments in one container of a FragmentManager. start adds
 * a fragment on top and hides the one below, pop removes the top one and shows the one below
 * again; once the popped fragment is destroyed, a pending result (startForResult /
 * setFragmentResult) goes to the fragment that asked for it. Roots (loadRootFragment,
 * loadMultipleRootFragment) are never popped. onLazyInitView runs the first time the fragment
 * becomes visible, after onSupportVisible; onSupportVisible / onSupportInvisible run each time it
 * is shown to or hidden from the user (resume and pause, hide and show, pager page, parent).
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    static final String KEY_RESULT_RECORD = "fragment_arg_result_record";

    /** Placed on a stack by this class (not, for example, by a pager adapter). */
    boolean mInStack;
    /** A root of its stack: pop leaves it. */
    boolean mRoot;
    /** Removed by pop; the remove may still be pending. */
    boolean mPopped;
    /** The fragment this one hid when it was started, shown again when it is popped. */
    private SupportFragment mPrevious;
    /** The fragment that started this one for a result. */
    private SupportFragment mResultTarget;
    private Bundle mNewBundle;

    private boolean mResumed;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopped) {
            deliverResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    /**
     * 第一次对用户可见时调用, 用于懒加载.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /**
     * @return true when the back press is consumed here
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Called on a fragment brought back by start(this, SINGLETASK), with its putNewBundle. */
    public void onNewBundle(Bundle args) {
    }

    public void putNewBundle(Bundle newBundle) {
        mNewBundle = newBundle;
    }

    private void updateSupportVisible() {
        boolean visible = mResumed && isAdded() && !isHidden() && getUserVisibleHint() && isParentVisible();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            // The first show reaches onSupportVisible before onLazyInitView: callers that build
            // their views lazily check for them there (SimpleVideoListFragment), and the user
            // centre sets up its tabs there before its lazy init fills the pager.
            onSupportVisible();
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).mSupportVisible;
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    // ---------------------------------------------------------------- navigation

    public void start(ISupportFragment toFragment) {
        start(toFragment, 0);
    }

    /**
     * @param launchMode SINGLETASK brings back toFragment, popping what lies above it, when it is
     *                   already on the stack; otherwise it is added on top
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        SupportFragment host = stackHost();
        if (host == null || toFragment == null) {
            return;
        }
        SupportFragment to = (SupportFragment) toFragment;
        FragmentManager fm = host.getFragmentManager();
        int containerId = host.getId();
        executePending(fm);
        List<SupportFragment> stack = stackOf(fm, containerId);
        if (launchMode == SINGLETASK && stack.contains(to)) {
            popAbove(fm, stack, to);
            Bundle newBundle = to.mNewBundle;
            to.mNewBundle = null;
            to.onNewBundle(newBundle);
            return;
        }
        SupportFragment top = shownTop(stack);
        to.mInStack = true;
        to.mRoot = false;
        to.mPopped = false;
        to.mPrevious = top;
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, to.getClass().getName());
        if (top != null) {
            ft.hide(top);
        }
        commit(fm, ft);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        ResultRecord record = new ResultRecord();
        record.requestCode = requestCode;
        args.putParcelable(KEY_RESULT_RECORD, record);
        to.mResultTarget = this;
        start(to);
    }

    /**
     * Sets the result this fragment hands back when it is popped (only when started for a
     * result).
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        ResultRecord record = args.getParcelable(KEY_RESULT_RECORD);
        if (record != null) {
            record.resultCode = resultCode;
            record.resultBundle = bundle;
        }
    }

    /**
     * Pops the top fragment of the stack this fragment is on; a root stays. As in the library, the
     * pop is queued: the fragment leaves the stack at once but stays attached (the caller keeps its
     * activity) until the main thread runs the queue, or a later navigation call does.
     */
    public void pop() {
        SupportFragment host = stackHost();
        if (host == null) {
            return;
        }
        popTop(host.getFragmentManager(), host.getId());
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        SupportFragment host = stackHost();
        FragmentManager fm = host != null ? host.getFragmentManager() : getFragmentManager();
        return fm == null ? null : (T) findIn(fm, fragmentClass);
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) findIn(getChildFragmentManager(), fragmentClass);
    }

    /**
     * Loads several roots into a container of the child FragmentManager, showing the one at
     * showPosition (switch with showHideFragment).
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment to = (SupportFragment) toFragments[i];
            to.mInStack = true;
            to.mRoot = true;
            to.mPopped = false;
            ft.add(containerId, to, to.getClass().getName());
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        commit(fm, ft);
    }

    /**
     * Shows one child fragment and hides another (may be null).
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null) {
            ft.hide((Fragment) hideFragment);
        }
        commit(fm, ft);
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(final View view) {
        if (view == null || getContext() == null) {
            return;
        }
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    // ---------------------------------------------------------------- the stacks

    /** This fragment, or the nearest parent, that is on a stack. */
    private SupportFragment stackHost() {
        Fragment f = this;
        while (f != null) {
            if (f instanceof SupportFragment && ((SupportFragment) f).mInStack) {
                return (SupportFragment) f;
            }
            f = f.getParentFragment();
        }
        return null;
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment to) {
        to.mInStack = true;
        to.mRoot = true;
        to.mPopped = false;
        commit(fm, fm.beginTransaction().add(containerId, to, to.getClass().getName()));
    }

    /** The fragments on the stack in one container, bottom first. */
    static List<SupportFragment> stackOf(FragmentManager fm, int containerId) {
        List<SupportFragment> stack = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment) {
                SupportFragment sf = (SupportFragment) f;
                if (sf.mInStack && !sf.mPopped && sf.getId() == containerId) {
                    stack.add(sf);
                }
            }
        }
        return stack;
    }

    /** The top fragment of the stacks in fm (the last one added), or null. */
    static SupportFragment topOf(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && ((SupportFragment) f).mInStack && !((SupportFragment) f).mPopped) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    private static SupportFragment shownTop(List<SupportFragment> stack) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isHidden()) {
                return stack.get(i);
            }
        }
        return null;
    }

    private static void popTop(FragmentManager fm, int containerId) {
        List<SupportFragment> stack = stackOf(fm, containerId);
        if (stack.isEmpty() || stack.get(stack.size() - 1).mRoot) {
            return;
        }
        SupportFragment top = stack.get(stack.size() - 1);
        SupportFragment below = stack.size() > 1 ? stack.get(stack.size() - 2) : null;
        if (top.mPrevious != null && stack.contains(top.mPrevious)) {
            below = top.mPrevious;
        }
        List<SupportFragment> removed = new ArrayList<>();
        removed.add(top);
        remove(fm, removed, below, true);
    }

    private static void popAbove(FragmentManager fm, List<SupportFragment> stack, SupportFragment target) {
        List<SupportFragment> removed = new ArrayList<>(stack.subList(stack.indexOf(target) + 1, stack.size()));
        remove(fm, removed, target, false);
    }

    private static void remove(FragmentManager fm, List<SupportFragment> removed, SupportFragment show, boolean queued) {
        FragmentTransaction ft = fm.beginTransaction();
        for (SupportFragment f : removed) {
            f.mPopped = true;
            ft.remove(f);
        }
        if (show != null) {
            ft.show(show);
        }
        if (queued) {
            ft.commitAllowingStateLoss();
        } else {
            commit(fm, ft);
        }
    }

    private void deliverResult() {
        SupportFragment target = mResultTarget;
        mResultTarget = null;
        Bundle args = getArguments();
        ResultRecord record = args == null ? null : (ResultRecord) args.getParcelable(KEY_RESULT_RECORD);
        if (target == null || record == null || target.mPopped || !target.isAdded()) {
            return;
        }
        args.remove(KEY_RESULT_RECORD);
        target.onFragmentResult(record.requestCode, record.resultCode, record.resultBundle);
    }

    private static Fragment findIn(FragmentManager fm, Class<?> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.getClass() == fragmentClass && !(f instanceof SupportFragment && ((SupportFragment) f).mPopped)) {
                return f;
            }
        }
        return null;
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        executePending(fm);
    }

    private static void executePending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called while the manager runs a transaction (from a lifecycle callback): the commit
            // above is queued and runs right after it.
        }
    }

    /**
     * Hands a back press to the shown fragment of fm, its children first, then itself; a fragment
     * that is not a root of a child stack is popped.
     *
     * @return true when consumed
     */
    static boolean dispatchBackPressed(FragmentManager fm, boolean childStack) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (!(f instanceof SupportFragment) || !((SupportFragment) f).mSupportVisible || ((SupportFragment) f).mPopped) {
                continue;
            }
            SupportFragment sf = (SupportFragment) f;
            if (dispatchBackPressed(sf.getChildFragmentManager(), true) || sf.onBackPressedSupport()) {
                return true;
            }
            if (childStack && sf.mInStack && !sf.mRoot) {
                sf.pop();
                return true;
            }
            return false;
        }
        return false;
    }
}

/*
 * Base fragment for the app's screens. onCreateView inflates the subclass layout and binds its
 * annotated views, onViewCreated then calls initEventAndData, and onDestroyView unbinds them.
 * Lifecycle callbacks log their name, and resume and pause report page start and end to Umeng
 * analytics. A fragment marked by setBaseFragment closes its host activity on pop, passing any
 * stored result to it, instead of popping the fragment stack. Helpers show toasts, pad a view for
 * the status bar and open fragments in a new CarryFragmentActivity.
 */
package com.melvoro.aibanclient.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.helper.internal.ResultRecord;

public abstract class BaseFragment extends SupportFragment {

    private static final String TAG = "Vidora_" + BaseFragment.class.getSimpleName();

    /**
     * When true, pop finishes the host activity instead of popping this fragment.
     */
    private boolean isBaseFragment = false;

    protected View mRootView;
    protected BaseFragment mFragment;
    private Unbinder mUnbinder;
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span.
     */
    protected BaseActivity mActivity;
    public static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";

    public abstract int getLayoutResId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        // The binder is kept so onDestroyView can clear the bound fields.
        mUnbinder = ButterKnife.bind(this, mRootView);
        LogUtil.d(TAG, getClass().getName() + "---onCreateView");
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, getClass().getName() + "---onViewCreated");
        // Runs after onCreateView has bound the views, so subclasses can use them here.
        initEventAndData();
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        LogUtil.d(TAG, getClass().getName() + "---onLazyInitView");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = this;
        LogUtil.d(TAG, getClass().getName() + "---onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(TAG, getClass().getName() + "---onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause and keyed by the simple class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        LogUtil.d(TAG, getClass().getName() + "---onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        LogUtil.d(TAG, getClass().getName() + "---onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, getClass().getName() + "---onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(TAG, getClass().getName() + "---onStop");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        LogUtil.d(TAG, getClass().getName() + "---onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d(TAG, getClass().getName() + "---onHiddenChanged");
    }

    protected abstract void initEventAndData();

    /**
     * 显示吐司信息
     */
    public void showToast(final String msg) {
        // Empty messages are dropped, as are calls made while the fragment has no context.
        if (TextUtils.isEmpty(msg) || getContext() == null) {
            return;
        }
        // Posted to the UI thread so it can be called from background callbacks. The toast reads
        // getContext() again when it runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.s(getContext(), msg);
            }
        });
    }


    /**
     * 加载兄弟 fragment
     *
     * @param toFragment 将要加载的 fragment
     */
    public void loadBrotherFragment(ISupportFragment toFragment) {
        ((BaseActivity) getActivity()).loadRootBrotherFragment(toFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first and unbind then sets the bound fields to null. A subclass that needs
        // its views during teardown must use them before calling super.onDestroyView.
        mUnbinder.unbind();
        LogUtil.d(TAG, getClass().getName() + "---onDestroyView");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        LogUtil.d(TAG, getClass().getName() + "---onSupportVisible");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        LogUtil.d(TAG, getClass().getName() + "---onSupportInvisible");
    }

    @Override
    public void pop() {
        // As the root fragment of its own activity, popping means leaving that activity.
        if (isBaseFragment) {
            Bundle args = getArguments();
            if (args != null) {
                ResultRecord resultRecord
                        = args.getParcelable("fragment_arg_result_record");
                if (resultRecord != null) {
                    Intent intent = new Intent();
                    // Cloned so the result intent holds its own bundle rather than the one inside
                    // the record.
                    intent.putExtra(EXTRA_BUNDLE, resultRecord.resultBundle == null ? null : (Bundle) resultRecord.resultBundle.clone());
                    mActivity.setResult(resultRecord.resultCode, intent);
                    // Cleared so the same result is not delivered a second time.
                    args.putParcelable("fragment_arg_result_record", null);
                }
            }
            mActivity.finish();
        } else {
            super.pop();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        LogUtil.d(TAG, "Enter onBackPressedSupport");
        return super.onBackPressedSupport();
    }

    public Unbinder getUnbinder() {
        return mUnbinder;
    }

    /**
     * Adds the status bar height to the view's height and to its top padding, so its content sits
     * below the status bar. The tag marks a view that is already padded. For example, with a 24 px
     * status bar and 10 px top padding, the first call gives 34 px and later calls do nothing.
     */
    protected void setStatusBarPadding(View view) {
        //避免重复执行时 view.getPaddingTop() 错误增长
        if (view.getTag() == null) {
            //获取statusBar的高度
            int statusBarHeight = Immersive.getStatusBarHeight(mActivity);
            // The view must already have layout params, or the next line throws.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height += statusBarHeight;
            view.setLayoutParams(layoutParams);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
            // Any non-null tag counts, so a view that already carries a tag for another use is
            // never padded.
            view.setTag(true);
        }
    }

    public boolean isBaseFragment() {
        return isBaseFragment;
    }

    public void setBaseFragment(boolean baseFragment) {
        isBaseFragment = baseFragment;
    }

    /**
     * Hosts targetFragment in a new CarryFragmentActivity rather than on this activity's stack.
     * The overloads also pass statusModel and requestCode through.
     */
    public void startInNewActivity(BaseFragment targetFragment) {
        CarryFragmentActivity.startActivity(getActivity(), targetFragment);
    }

    public void startInNewActivity(BaseFragment targetFragment, int statusModel) {
        CarryFragmentActivity.startActivity(getActivity(), targetFragment, statusModel);
    }

    public void startInNewActivityForResult(BaseFragment targetFragment, int statusModel, int requestCode) {
        CarryFragmentActivity.startActivityForResult(getActivity(), targetFragment, statusModel, requestCode);
    }
}

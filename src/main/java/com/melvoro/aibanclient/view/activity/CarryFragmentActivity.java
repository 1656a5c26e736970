/*
 * Hosts one fragment as the root of a fresh activity. The static start methods push the fragment
 * onto CarryFragmentStack and start this activity. onCreate reads the status-bar mode and result
 * flags from the intent and applies the status-bar style before BaseActivity sets the layout. It
 * then takes the latest fragment from the stack, loads it into the container and records it as
 * root. When started for a result, the fragment's arguments gain a ResultRecord with the request
 * code, and results that come back are forwarded to the top fragment.
 */
package com.melvoro.aibanclient.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.activity_fragment.CarryFragmentStack;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.umeng.socialize.UMShareAPI;

import me.yokeyword.fragmentation.helper.internal.ResultRecord;

public class CarryFragmentActivity extends BaseActivity {

    /**
     * Not final: startLoadLocalFragment appends the root fragment's class name, so later log lines
     * show which fragment this instance hosts.
     */
    private String TAG = "MelvoRo_" + CarryFragmentActivity.class.getSimpleName();
    /**
     * 状态栏模式
     */
    private int statusModel = 2;

    /**
     * 请求码
     */
    private int requestCode;

    /**
     * 是否需要返回结果
     */
    private boolean startForResult = false;

    private static final String START_FOR_RESULT = "START_FOR_RESULT";
    private static final String REQUEST_CODE = "REQUEST_CODE";

    /**
     * Fragment存放在SupportFragment的arguments中的argKey,用于设计相关回调
     */
    public static final String FRAGMENT_ARG_RESULT_RECORD = "fragment_arg_result_record";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Intent values are read first because changeStatusBar depends on statusModel, and the
        // style is applied before super.onCreate sets the content view; loading the fragment and
        // changing fitsSystemWindows come after it, once the container and root views exist.
        getArguments();
        changeStatusBar();
        super.onCreate(savedInstanceState);
        startLoadLocalFragment();
        changeFitsSystemWindows();
    }

    /**
     * 修改FitsSystemWindows
     */
    private void changeFitsSystemWindows() {
        // Mode 1 makes the status bar translucent, so the root layout stops reserving space for it
        // and content draws beneath the bar.
        if (1 == statusModel) {
            findViewById(R.id.cl_root).setFitsSystemWindows(false);
        }
    }

    /**
     * 根据传入的状态栏model来设置状态栏效果
     */
    private void changeStatusBar() {
        // Modes 1 to 4 each pick a style, mode 4 hiding the status bar with the fullscreen flag;
        // any other value falls back to the same white light mode as 2.
        switch (statusModel){
            case 1:
                Immersive.translucentStatusBar(this, true);
                break;
            case 2:
                Immersive.setStatusBarLightMode(this, Color.WHITE);
                break;
            case 3:
                Immersive.setStatusBarTextCilor(this, true);
                break;
            case 4:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                Immersive.setStatusBarLightMode(this, Color.WHITE);
                break;
        }
    }

    /**
     * 获取传入参数
     */
    private void getArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give mode 2, no result expected and request code -1; the plain
            // startActivity overloads leave some or all of them unset.
            statusModel = intent.getIntExtra("STATUS_BAR_MODEL", 2);
            startForResult = intent.getBooleanExtra(START_FOR_RESULT, false);
            requestCode = intent.getIntExtra(REQUEST_CODE,-1);
        }
    }

    /**
     * 加载本地的Fragment
     *
     * @noinspection ConstantConditions
     */
    private void startLoadLocalFragment() {
        BaseFragment baseFragment = CarryFragmentStack.Build.getInstance().getLatestFragment();
        // With no queued fragment, for example when the activity is started directly rather than
        // through the static methods, there is nothing to show and the activity closes.
        if (baseFragment == null) {
            LogUtil.e(TAG, "Latest Fragment为空，请检查CarryFragmentActivity异常启动的原因。");
            finish();
            return;
        }
        // 标记该Fragment为根Fragment
        baseFragment.setBaseFragment(true);

        if (startForResult) {
            // Same text as FRAGMENT_ARG_RESULT_RECORD. A record already in the arguments is kept;
            // only a fragment without one gets a new record with this request code and an empty
            // result bundle.
            final String KEY = "fragment_arg_result_record";
            Bundle bundle = baseFragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (!bundle.containsKey(KEY)) {
                ResultRecord resultRecord = new ResultRecord();
                resultRecord.requestCode = requestCode;
                resultRecord.resultBundle = new Bundle();
                bundle.putParcelable(KEY, resultRecord);
            }
            baseFragment.setArguments(bundle);
        }
        loadRootFragment(R.id.carry_fragment_container_fl, baseFragment);
        // 保存RootFragment
        setRootFragment(baseFragment);
        // 通过新的RootFragment，修改当前Activity的TAG
        TAG += ("_Root_Fragment_" + baseFragment.getClass().getSimpleName());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_carry_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onBackPressedSupport() {
        // The root reference is cleared, and finish runs after the fragment library's own back
        // handling, so back always closes this activity.
        setRootFragment(null);
        super.onBackPressedSupport();
        finish();
    }

    @Override
    protected void onDestroy() {
        setRootFragment(null);
        super.onDestroy();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data );
        if (data != null) {
            // Only results with data reach the top fragment, which gets the request and result
            // codes plus the bundle stored under EXTRA_BUNDLE.
            getTopFragment().onFragmentResult(requestCode, resultCode, data.getBundleExtra("EXTRA_BUNDLE"));
        }
    }


    /**
     * 启动外部Fragment通过Activity的模式
     */
    public static void startActivity(Activity from, BaseFragment to) {
        // The fragment travels through the shared stack, not the intent, so it must be queued
        // before the activity starts; onCreate then reads it with getLatestFragment.
        CarryFragmentStack.Build.getInstance().putNewBaseFragment(to);
        from.startActivity(new Intent(from, CarryFragmentActivity.class));
    }


    /**
     * 启动外部Fragment通过Activity的模式
     */
    public static void startActivity(Activity from, BaseFragment to, int statusModel) {
        CarryFragmentStack.Build.getInstance().putNewBaseFragment(to);
        Intent intent = new Intent(from, CarryFragmentActivity.class);
        intent.putExtra("STATUS_BAR_MODEL", statusModel);
        from.startActivity(intent);
    }

    /**
     * 启动外部Fragment通过Activity的模式
     */
    public static void startActivityForResult(Activity from, BaseFragment to, int statusModel, int requestCode) {
        // Besides the mode, the result flag and request code go into the intent, so onCreate can
        // attach a ResultRecord to the fragment.
        CarryFragmentStack.Build.getInstance().putNewBaseFragment(to);
        Intent intent = new Intent(from, CarryFragmentActivity.class);
        intent.putExtra("STATUS_BAR_MODEL", statusModel);
        intent.putExtra(START_FOR_RESULT, true);
        intent.putExtra(REQUEST_CODE,requestCode);
        from.startActivityForResult(intent, requestCode);
    }
}

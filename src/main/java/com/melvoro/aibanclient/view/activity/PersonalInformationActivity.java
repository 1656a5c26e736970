/*
 * Shows the personal information screen. It reads the user, the optional third-party profile and
 * the IS_NEW flag from the starting intent, then loads a PersonalInformationFragment built from
 * the two Parcelables as the root fragment. LoginActivity sets KEY_USER_INFO and IS_NEW to true,
 * and adds THIRD_LOGIN_USER_INFO only for an unchecked profile.
 */
package com.melvoro.aibanclient.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.fragment.PersonalInformationFragment;

/**
 * 个人信息界面
 */

public class PersonalInformationActivity extends BaseActivity {
    private static final String TAG = "PersonalInformationActivity";
    public static final String KEY_USER_INFO = "key_user_info";
    //是否是登录界面跳转过来的
    public static final String IS_NEW = "is_new";
    public static final String THIRD_LOGIN_USER_INFO = "third_login_user_info";
    public boolean mIsNew;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
	Immersive.setStatusBarLightMode(this, Color.WHITE);
	super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
	return R.layout.activity_personal_information;
    }

    @Override
    protected void initView() {
	Parcelable userInfo = getIntent().getParcelableExtra(KEY_USER_INFO);
	// Null when the extra is absent, as after a phone login, and is passed to the fragment as it
	// is.
	Parcelable mThirdUserBean = getIntent().getParcelableExtra(THIRD_LOGIN_USER_INFO);
	// False when the activity is started without the extra.
	mIsNew = getIntent().getBooleanExtra(IS_NEW, false);

	PersonalInformationFragment personalInformationFragment =
		PersonalInformationFragment.newInstance(userInfo, mThirdUserBean);
	loadRootFragment(R.id.personal_information_container_fl, personalInformationFragment);
	setRootFragment(personalInformationFragment);
    }

}

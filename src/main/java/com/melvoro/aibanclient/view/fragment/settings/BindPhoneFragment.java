/*
 * A settings screen that checks a phone number and a six-character SMS code on the device, then
 * passes the request to the presenter, which answers through the view callbacks. Asking for a code
 * calls getVerificationCode, and setVerficationCodeStr and setVerficationCodeEnable let the
 * presenter set the button's label and state. Binding calls bindPhone; bindPhoneNumberResult then
 * either returns the typed number as the fragment result and pops, or shows a failure toast and
 * stays. The presenter is created in initEventAndData after the views are found and destroyed in
 * onDestroyView.
 */
package com.melvoro.aibanclient.view.fragment.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.account.BindPhoneContract;
import com.melvoro.aibanclient.presenters.account.BindPhonePresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.fragment.BaseFragment;

/**
 * @description 绑定手机号: binds a phone number, checked by an SMS code, to the logged-in account.
 * On success the number goes back to AccountManagerFragment under
 * RESULT_BIND_PHONE_INFO_PHONE_NUMBER with RESULT_OK; leaving without binding returns nothing.
 */
public class BindPhoneFragment extends BaseFragment implements BindPhoneContract.View, View.OnClickListener {

    /**
     * Bundle key for the bound number; the receiving screen reads the result under this constant.
     */
    public static final String RESULT_BIND_PHONE_INFO_PHONE_NUMBER = "RESULT_BIND_PHONE_INFO_PHONE_NUMBER";

    private EditText mEtPhoneNumber;
    private EditText mEtVerificationCode;
    private TextView mTvGetVerificationCode;
    private BindPhoneContract.Presenter mBindPhonePresenter;

    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) mRootView.findViewById(R.id.tv_title)).setText(R.string.bind_phone_number);
        mEtPhoneNumber = mRootView.findViewById(R.id.et_bind_phone_number);
        mEtVerificationCode = mRootView.findViewById(R.id.et_verification_code_bind);
        mTvGetVerificationCode = mRootView.findViewById(R.id.tv_get_verification_code);
        mRootView.findViewById(R.id.iv_title_back).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_bind_phone).setOnClickListener(this);
        mTvGetVerificationCode.setOnClickListener(this);
        // Created last, after every view its callbacks will update has been looked up.
        mBindPhonePresenter = new BindPhonePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Hide the keyboard before popping so it does not stay open over the previous
                // screen.
                hideSoftInput();
                pop();
                break;
            case R.id.tv_get_verification_code:
                // A code is requested only for a number that passes the local check; otherwise the
                // toast is the only effect.
                if (checkPhoneNumberInput()) {
                    mBindPhonePresenter.getVerificationCode(mEtPhoneNumber.getText().toString());
                }
                break;
            case R.id.btn_bind_phone:
                // The code needs the number too; the invitation code is left empty, as in
                // BindPhoneNumberPopView.
                if (checkPhoneNumberInput() && checkVerificationCodeInput()) {
                    mBindPhonePresenter.bindPhone(mEtPhoneNumber.getText().toString(),
                            mEtVerificationCode.getText().toString(), "");
                }
                break;
            default:
                break;
        }
    }

    private boolean checkPhoneNumberInput() {
        String phoneNum = mEtPhoneNumber.getText().toString();
        // Empty input and anything shorter than 11 characters fail before the pattern check; for
        // example, a 10-digit entry fails on length alone and shows the invalid-number toast.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11 || !StringUtils.phoneMatch(phoneNum)) {
            ToastUtils.s(mActivity, getString(R.string.invalid_phone_number));
            return false;
        }
        return true;
    }

    private boolean checkVerificationCodeInput() {
        String verificationCode = mEtVerificationCode.getText().toString();
        // Empty and wrong-length codes get different messages; for example, a 5-digit code passes
        // the empty check, fails the length-6 check and shows the error toast.
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.s(mActivity, getString(R.string.please_enter_the_verification_code));
            return false;
        }
        if (verificationCode.length() != 6) {
            ToastUtils.s(mActivity, getString(R.string.error_input_verification_code));
            return false;
        }
        return true;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public void getVerificationCodeSuccess() {
        ToastUtils.s(mActivity, getString(R.string.request_verification_code_success));
        // Moves focus to the code field so the SMS code can be typed right away.
        mEtVerificationCode.requestFocus();
    }

    @Override
    public void setVerficationCodeStr(String txt) {
        mTvGetVerificationCode.setText(txt);
    }

    @Override
    public void setVerficationCodeEnable(boolean enable) {
        mTvGetVerificationCode.setEnabled(enable);
        if (enable) {
            // When the button is enabled again, its label becomes the reacquire text; while it is
            // disabled, only the grey color is set here and the label comes from
            // setVerficationCodeStr.
            mTvGetVerificationCode.setText(AppResUtil.getResString(R.string.reacquire));
            mTvGetVerificationCode.setTextColor(getResources().getColor(R.color.colorPink));
        } else {
            mTvGetVerificationCode.setTextColor(getResources().getColor(R.color.colorGary));
        }
    }

    @Override
    public void bindPhoneNumberResult(boolean bindPhoneResult) {
        if (bindPhoneResult) {
            ToastUtils.s(mActivity, getString(R.string.bind_phone_number_success_hint));
            Bundle bundle = new Bundle();
            // The number is read again from the field at success time and goes back with
            // RESULT_OK.
            bundle.putString(RESULT_BIND_PHONE_INFO_PHONE_NUMBER, mEtPhoneNumber.getText().toString());
            setFragmentResult(RESULT_OK, bundle);
            hideSoftInput();
            pop();
        } else {
            // On failure the screen stays open with both inputs kept, so the user can try again.
            ToastUtils.s(mActivity, getString(R.string.bind_phone_number_fail_hint));
        }
    }

    /**
     * Returns true so the back press is consumed here after popping, rather than passed on.
     */
    @Override
    public boolean onBackPressedSupport() {
        hideSoftInput();
        pop();
        return true;
    }

    @Override
    public void onDestroyView() {
        // The presenter created in initEventAndData is released together with the view.
        mBindPhonePresenter.destroy();
        super.onDestroyView();
    }
}

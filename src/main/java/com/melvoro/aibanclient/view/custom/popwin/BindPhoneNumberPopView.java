/*
 * Popup that lets the user bind a phone number through a verification code, acting as the view
 * side of a bind-phone presenter. Tapping "get code" validates the number and asks the presenter
 * for a code. The presenter then drives the button's enabled state and text through
 * setVerficationCodeEnable and setVerficationCodeStr. Tapping bind validates both fields and sends
 * them to the presenter, which answers in bindPhoneNumberResult. Every exit goes through tryExit,
 * which reports success or failure to the caller's BindPhoneNumberResult and then closes the popup
 * through dismissNow. Plain dismiss calls are ignored until then.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.account.BindPhoneContract;
import com.melvoro.aibanclient.presenters.account.BindPhonePresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.ToastUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import razerdp.basepopup.BasePopupWindow;

public class BindPhoneNumberPopView extends BasePopupWindow implements View.OnClickListener, BindPhoneContract.View{

    /**
     * Half the screen width in pixels, measured once at construction. The show and exit animations
     * use it as their vertical travel distance.
     */
    private int HALF_SCREEN_WIDTH;

    private String bindPhoneNumber;
    private Activity mContext;

    private EditText etBindPhoneNumber,etVerificationCodeBind;
    private TextView tvGetVerificationCode;

    /**
     * Stays false until dismissNow runs, so library-triggered dismiss calls such as outside clicks
     * have no effect.
     */
    private boolean canDismiss = false;
    private ObjectAnimator anim_note_quaver_4;

    public BindPhoneNumberPopView(Activity context,BindPhoneNumberResult bindPhoneNumberResult){
        super(context);
        this.mContext = context;
        this.mBindPhoneNumberResult = bindPhoneNumberResult;
        initData();
        bindView();
    }

    private void initData(){
        //获得屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // For example, a 1080-pixel-wide screen gives 540.
        HALF_SCREEN_WIDTH = metric.widthPixels/2;
    }

    private BindPhoneNumberResult mBindPhoneNumberResult;
    @Override
    public View getClickToDismissView() {
        // The whole popup view is registered as the click-to-dismiss area, but the overridden
        // dismiss still blocks closing until canDismiss is set.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_win_bind_phone);
    }

    private BindPhoneContract.Presenter mBindPhonePresenter;
    private void bindView(){
        mBindPhonePresenter = new BindPhonePresenter(this);
        ImageView iv_pop_bind_phone_exit = (ImageView) findViewById(R.id.iv_pop_bind_phone_exit);
        etBindPhoneNumber = (EditText) findViewById(R.id.et_pop_bind_phone_number);
        etVerificationCodeBind = (EditText) findViewById(R.id.et_pop_verification_code_bind);
        tvGetVerificationCode = (TextView) findViewById(R.id.tv_pop_get_verification_code);
        Button btn_pop_bind_phone = (Button) findViewById(R.id.btn_pop_bind_phone);

        iv_pop_bind_phone_exit.setOnClickListener(this);
        tvGetVerificationCode.setOnClickListener(this);
        btn_pop_bind_phone.setOnClickListener(this);


    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.ll_pop_bind_phone_content);
    }

    @Override
    protected Animation initShowAnimation() {
        // Both animations last 240 ms and move over the same distance in opposite directions.
        return getTranslateVerticalAnimation(0, HALF_SCREEN_WIDTH, 240);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(HALF_SCREEN_WIDTH, 0, 240);
    }

    /**
     * Clears both inputs and hides the keyboard for each before reporting, so the popup never
     * closes with typed data or the keyboard left up.
     */
    private void tryExit(){
        etBindPhoneNumber.setText("");
        hideInputSoft(etBindPhoneNumber);
        etVerificationCodeBind.setText("");
        hideInputSoft(etVerificationCodeBind);

        // bindPhoneNumber is set only on a successful bind, so closing with the exit icon without
        // binding reports false. TextUtils.isEmpty also treats the initial null as empty.
        if (TextUtils.isEmpty(bindPhoneNumber)){
            mBindPhoneNumberResult.onBindPhoneNumberResult(false);
        }else {
            mBindPhoneNumberResult.onBindPhoneNumberResult(true);
        }

        // Reset so that a later exit from this same instance does not report a stale success.
        bindPhoneNumber = "";
        dismissNow();

    }


    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_pop_bind_phone_exit:
                tryExit();
                break;
            case R.id.btn_pop_bind_phone:
                // The code is only checked after the phone number passes. This means at most one
                // error toast appears, and the phone error wins.
                if (checkPhoneNumberInputInfo() && checkVerificationCodeInput()){
                    mBindPhonePresenter.bindPhone(etBindPhoneNumber.getText().toString(),
                            etVerificationCodeBind.getText().toString(),"");
                }
                break;
            case R.id.tv_pop_get_verification_code:
                if(checkPhoneNumberInputInfo()){
                    mBindPhonePresenter.getVerificationCode(etBindPhoneNumber.getText().toString());
                }
                break;
                default:break;
        }
    }

    private boolean checkPhoneNumberInputInfo() {
        String phoneNum = etBindPhoneNumber.getText().toString();

        // A number is rejected when it is empty, shorter than 11 characters, or fails
        // StringUtils.phoneMatch. A 10-digit entry fails on length before the pattern check runs.
        if (TextUtils.isEmpty(phoneNum)
                || phoneNum.length() < 11
                || !StringUtils.phoneMatch(phoneNum)){
            ToastUtils.s(getContext(),mContext.getString(R.string.invalid_phone_number));
            return false;
        }

        return true;
    }

    private boolean checkVerificationCodeInput() {
        String verificationCode = etVerificationCodeBind.getText().toString();
        if (TextUtils.isEmpty(verificationCode)){
            ToastUtils.s(getContext(), mContext.getString(R.string.please_enter_the_verification_code));
            return false;
        }
        // The code must be exactly 6 characters. Both "12345" and "1234567" show the error toast.
        if (verificationCode.length() != 6){
            ToastUtils.s(getContext(),mContext.getString(R.string.error_input_verification_code));
            return false;
        }
        return true;
    }

    @Override
    public void setVerficationCodeEnable(boolean enable) {
        tvGetVerificationCode.setEnabled(enable);
        tvGetVerificationCode.setBackground(enable? mContext.getResources().getDrawable(R.drawable.bg_pink_corners_15dp):
                mContext.getResources().getDrawable(R.drawable.bg_light_gary_corners_15dp));
        // Only the enabled state sets the text, to the "reacquire" string. When disabled, the text
        // is left to whatever setVerficationCodeStr supplies.
        if(enable){
            tvGetVerificationCode.setText(AppResUtil.getResString(R.string.reacquire));
            tvGetVerificationCode.setTextColor(mContext.getResources().getColor(R.color.colorPink));
        }else {
            tvGetVerificationCode.setTextColor(mContext.getResources().getColor(R.color.colorGary));
        }
    }

    @Override
    public void setVerficationCodeStr(String noStr) {
        tvGetVerificationCode.setText(noStr);
    }

    @Override
    public void getVerificationCodeSuccess() {
        ToastUtils.s(getContext(),mContext.getString(R.string.request_verification_code_success));
        etVerificationCodeBind.requestFocus();
        // The keyboard is requested only when the activity reports it hidden, after focus has
        // moved to the code field.
        if (!((BaseActivity)mContext).isSoftInputShowing()){
            showInputSoft(etVerificationCodeBind);
        }

    }

    @Override
    public BaseActivity getBaseActivity() {
        // The activity passed to the constructor must be a BaseActivity, or this cast and the one
        // in getVerificationCodeSuccess throw ClassCastException.
        return ((BaseActivity) mContext);
    }

    @Override
    public void bindPhoneNumberResult(boolean isSuccess) {
        if (isSuccess){
            // The number is stored before tryExit, and that stored value is what makes tryExit
            // report true.
            bindPhoneNumber = etBindPhoneNumber.getText().toString();
            ToastUtils.s(getContext(),mContext.getString(R.string.bind_phone_number_success_hint));
            tryExit();
        }else{
            ToastUtils.s(getContext(),mContext.getString(R.string.bind_phone_number_fail_hint));
        }
    }

    private void showInputSoft(EditText editText){
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager!=null){
            inputMethodManager.showSoftInput(editText,0);
        }
    }
    //隐藏系统软键盘
    private void hideInputSoft(EditText editText) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active for the window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        // The gate keeps all dismissal paths closed except dismissNow.
        if (canDismiss) {
            super.dismiss();
        }
    }

    public void dismissNow(){
        // The presenter is destroyed before the popup closes, so it stops calling back into these
        // views after they are gone.
        if (mBindPhonePresenter != null) {
            mBindPhonePresenter.destroy();
        }
        canDismiss = true;
        dismiss();
    }

    public interface BindPhoneNumberResult { void onBindPhoneNumberResult(boolean status); }
}

/*
 * Edits the user's bank details for billing: the name, bank name and card number fields. On start
 * it asks BillingMessagePresenter for the saved details and shows a progress dialog that cannot be
 * cancelled; the get success or failure callback closes it, and success also fills the fields.
 * Saving, from the save button or the Done key on the card field, sends the trimmed text to the
 * presenter. The presenter answers by naming a field to fix, asking for the loading dialog, or
 * reporting that the save succeeded (toast, then leave the screen) or failed. One ProgressDialog
 * instance is reused for every load and released in onDestroyView.
 */
package com.melvoro.aibanclient.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.BillingMessageContract;
import com.melvoro.aibanclient.data.model.bean.BankInfoBean;
import com.melvoro.aibanclient.presenters.BillingMessagePresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.custom.eidtor.MelvoRoEditText;
import com.melvoro.aibanclient.view.custom.eidtor.BankCardTextWatcher;

public class BillingMessageFragment extends BaseFragment implements BillingMessageContract.View {
    private static final String TAG = "BillingMessageFragment";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_collection_people)
    MelvoRoEditText mEtCollectionPeople;
    @BindView(R.id.et_bank_address)
    MelvoRoEditText mEtBankAddress;
    @BindView(R.id.et_collection_account)
    MelvoRoEditText mEtCollectionAccount;
    private BillingMessagePresenter mBillingMessagePresenter;
    /**
     * Created the first time it is needed and reused after that, so repeated loads do not stack
     * dialogs.
     */
    private ProgressDialog mLoadingProgressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_billing_message;
    }


    @Override
    protected void initEventAndData() {
        initView();
        initData();
    }

    public static BillingMessageFragment newInstance() {
        return new BillingMessageFragment();
    }


    private void initView() {
        mTvTitle.setText(AppResUtil.getResString(R.string.billing_message));
        mEtCollectionPeople.requestFocus();
        // The card field's text is sent with its spaces removed in saveBankInfo, so any spacing
        // shown while typing never reaches the presenter.
        BankCardTextWatcher.bind(mEtCollectionAccount);
        mEtCollectionAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the Done action saves, and returning true consumes it; any other action
                // returns false and is left to the default handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    saveBankInfo();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        mBillingMessagePresenter = new BillingMessagePresenter(this);
        mBillingMessagePresenter.getBankInfo();
        showProgressDialog(AppResUtil.getResString(R.string.data_loading));
    }

    private void showProgressDialog(String message) {
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.setMessage(message);
            mLoadingProgressDialog.show();
        } else {
            mLoadingProgressDialog = new ProgressDialog(mActivity);
            mLoadingProgressDialog.setMessage(message);
            // Neither Back nor an outside tap can close the dialog, so only a presenter callback
            // or onDestroyView dismisses it.
            mLoadingProgressDialog.setCancelable(false);
            mLoadingProgressDialog.setCanceledOnTouchOutside(false);
            mLoadingProgressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
    }

    @OnClick({R.id.iv_title_back, R.id.btn_save_bank_info})
    public void onViewClicked(View view) {
        // One handler serves both bound ids and branches on the tapped view's id.
        switch (view.getId()) {
            case R.id.iv_title_back:
                hideSoftInput();
                pop();
                break;
            case R.id.btn_save_bank_info:
                saveBankInfo();
                break;
            default:
        }
    }


    private void saveBankInfo() {
        // Each field is trimmed, and the card number also loses its inner spaces, so "6222 0212
        // 3456" is sent as "622202123456".
        mBillingMessagePresenter.updateBankInfo(mEtCollectionPeople.getText().toString().trim()
                , mEtBankAddress.getText().toString().trim()
                , mEtCollectionAccount.getText().toString().trim().replace(" ", ""));
    }

    @Override
    public boolean onBackPressedSupport() {
        hideSoftInput();
        pop();
        return true;
    }

    private void showInputSoft(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    private boolean isSoftInputShowing() {
        // 获取当前屏幕内容的高度
        int screenHeight = mActivity.getWindow().getDecorView().getHeight();
        // 获取View可见区域的bottom
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when the visible area ends above two thirds of the window
        // height; with a 1920 px window the cut-off is 1280, so a visible bottom at 1100 means it
        // is up.
        return screenHeight * 2 / 3 > rect.bottom;
    }


    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public void getBankInfoSuccess(BankInfoBean bankInfoBean) {
        mEtCollectionPeople.setText(bankInfoBean.name);
        mEtBankAddress.setText(bankInfoBean.bankName);
        mEtCollectionAccount.setText(bankInfoBean.bankCardNo);
        dismissProgressDialog();
    }

    @Override
    public void getBankInfoFailed() {
        dismissProgressDialog();
    }

    @Override
    public void showPleseEnterName(String message) {
        // The field-specific prompts all follow this pattern: toast the message, focus the field
        // named by the presenter, and open the keyboard only if it does not already appear to be
        // open.
        showErrorPrompt(message);
        mEtCollectionPeople.requestFocus();
        if (!isSoftInputShowing()) {
            showInputSoft(mEtCollectionPeople);
        }
    }


    private void showErrorPrompt(String message) {
        mActivity.showToastCommonHint(R.mipmap.login_tishi_icon, message);
    }

    @Override
    public void showPleseEnterBankName(String message) {
        showErrorPrompt(message);
        mEtBankAddress.requestFocus();
        if (!isSoftInputShowing()) {
            showInputSoft(mEtBankAddress);
        }
    }

    @Override
    public void showPleseEnterBankCard(String message) {
        showErrorPrompt(message);
        mEtCollectionAccount.requestFocus();
        if (!isSoftInputShowing()) {
            showInputSoft(mEtCollectionAccount);
        }
    }

    @Override
    public void showLoadingDialog(String saveBankInfo) {
        // Hides the keyboard first so it does not stay over the progress dialog during the save.
        hideSoftInput();
        showProgressDialog(saveBankInfo);
    }

    @Override
    public void updateBankInfoSuccess() {
        dismissProgressDialog();
        mActivity.showToastCommonHint(R.mipmap.ic_upload_success, AppResUtil.getResString(R.string.save_success));
        // Leaves the screen only after a successful save; on failure the form stays open with the
        // user's input.
        pop();
    }

    @Override
    public void onDestroyView() {
        // Destroys the presenter and dismisses the dialog so neither keeps the fragment or its
        // activity window after the view is gone.
        super.onDestroyView();
        if (mBillingMessagePresenter != null) {
            mBillingMessagePresenter.destroy();
        }
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
            mLoadingProgressDialog = null;
        }
    }


    @Override
    public void updateBankInfoFailed() {
        dismissProgressDialog();
    }

}

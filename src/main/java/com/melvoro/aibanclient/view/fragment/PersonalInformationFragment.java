/*
 * Shows the signed-in user's profile for editing and saves only the fields that changed. The
 * nickname, gender, birthday, area, signature, inviter and avatar are all editable. The user bean
 * passed to newInstance, or the presenter's stored user when none is passed, is rendered first.
 * The presenter then fetches the network copy, and getNetworkUserInfoSuccess re-renders with it
 * and overlays any third-party login data. Saving validates the input, asks for confirmation and
 * fills mHashMap with the changed fields. It then either uploads a cropped avatar first, with
 * showUploadUserIconSuccess adding its paths and sending the map, or sends the map at once. Region
 * picks arrive through onNewBundle and showRegionCode, avatar picks through the album, camera and
 * crop stages of onActivityResult, and EventBus events replace mUserBean.
 */
package com.melvoro.aibanclient.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.PersonalInfoContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.RegionBean;
import com.melvoro.aibanclient.data.model.bean.ThirdPartLoginUserBean;
import com.melvoro.aibanclient.data.model.event.LoginEvent;
import com.melvoro.aibanclient.data.model.event.UpdatePersonalInfoEvent;
import com.melvoro.aibanclient.data.model.event.UserLoginInfoUpdateEvent;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.presenters.PersonalInfoPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.FileProviderNougatUtil;
import com.melvoro.aibanclient.utils.common.ImageLoaderUtils;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.melvoro.aibanclient.utils.common.UserPickPhotoUtil;
import com.melvoro.aibanclient.utils.common.ViewUtils;
import com.melvoro.aibanclient.utils.runtimepermission.PermissionUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.PersonalInformationActivity;
import com.melvoro.aibanclient.view.custom.dialog.ConfirmDialogFragment;
import com.melvoro.aibanclient.view.custom.dialog.DialogFactory;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and also listens to the gender RadioGroup, so that each
 * checked-button change restyles both gender buttons.
 */
public class PersonalInformationFragment extends BaseFragment implements PersonalInfoContract.View, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "MelvoRo_" + PersonalInformationFragment.class.getSimpleName();
    /**
     * Bundle key that onNewBundle reads the chosen region code from.
     */
    public static final String KEY_REGION_CODE = "key_region_code";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_melvoro_id)
    TextView mTvMelvoroId;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;
    @BindView(R.id.rg_gender)
    RadioGroup mRgGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.iv_user_icon)
    RoundedImageView mIvUserIcon;
    @BindView(R.id.et_signature)
    EditText mEtSignature;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    /**
     * Holds an inviter code typed by the user. showUserInfo turns it read-only and fills it with
     * the inviter's nickname and id once the account already has an inviter.
     */
    @BindView(R.id.et_invite_people)
    EditText mEtInviteCode;
    /**
     * Visible only when the user's identity equals 1, and onViewClicked opens the billing screen
     * only while it is visible.
     */
    @BindView(R.id.tv_collection_account)
    TextView mTvEditBank;
    @BindView(R.id.tv_change_user_icon)
    TextView tv_change_user_icon;
    /**
     * The popup and its content view are built on the first showChoosePhotoPop call and reused
     * after that.
     */
    private PopupWindow mChoosePhotoPopWindow;
    private View mChoosePhotoView;
    /**
     * File returned by openCamera. The camera branch of onActivityResult crops it only if it is
     * non-null and exists on disk.
     */
    private File mCurrentPhotoFile;
    /**
     * Uri returned by the crop calls. The crop branch of onActivityResult resolves it to
     * mCropFilePath.
     */
    private Uri mCropFileUri;
    /**
     * A non-empty value means a new avatar was picked. dataIsModify then reports a change,
     * uploadUserIcon uploads it before the profile update, and for new users it meets the avatar
     * requirement. A successful LoginEvent resets it to "".
     */
    private String mCropFilePath;
    /**
     * Baseline that the on-screen values are compared against when deciding what changed. It is
     * replaced by the network result, the stored user on re-login, and the SPHelper copy.
     */
    private LoginUserBean.UserBean mUserBean;
    private PersonalInformationActivity mPersonalActivity;
    /**
     * Copied from the hosting activity. getNetworkUserInfoSuccess can overwrite it when the audit
     * status is "2". While it is true, nickname, signature and avatar start blank, leaving the
     * screen is blocked, and saving also requires a gender and an avatar.
     */
    private boolean mIsNew;
    private PersonalInfoPresenter mPersonalInfoPresenter;
    /**
     * Changed fields to send. It is rebuilt on every save confirmation, and avatar paths are added
     * to it before the update request.
     */
    private HashMap<String, Object> mHashMap;
    /**
     * The three region parts the user currently has selected, with "" meaning none. They are
     * seeded from the stored address JSON and overwritten by showRegionCode.
     */
    private String mSelectCounty = "";
    private String mSelectProvince = "";
    private String mSelectCity = "";
    private ProgressDialog mSaveDialog;
    /**
     * Inviter id already stored on the account. While it is empty, a non-empty invite field counts
     * as a change and is sent as refeeSystemId.
     */
    private String mInviteCodeStr = "";
    private ThirdPartLoginUserBean mThirdUserBean;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Either Parcelable may be null; initView falls back to the stored user when the first is
     * absent and skips third-party data when the second is absent.
     */
    public static PersonalInformationFragment newInstance(Parcelable parcelable, Parcelable thirdParcelable) {
        Bundle args = new Bundle();
        args.putParcelable("key_user_info", parcelable);
        args.putParcelable("third_login_user_info", thirdParcelable);
        PersonalInformationFragment fragment = new PersonalInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the two event handlers below only
        // run while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        // The cast requires the host to be PersonalInformationActivity. mIsNew must be read before
        // initView so that showUserInfo blanks the fields for new users.
        mPersonalActivity = (PersonalInformationActivity) mActivity;
        mIsNew = mPersonalActivity.mIsNew;
        initView();
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        // The presenter parses the code and answers through showRegionCode with the display text
        // and the three region parts.
        String regionCode = args.getString(KEY_REGION_CODE);
        mPersonalInfoPresenter.parseRegionCode(regionCode);
        LogUtil.d(TAG, "选择了----" + regionCode);
    }

    private void initView() {
        // Created before anything else in this method, because getDbUserInfo below and later
        // onNewBundle calls both depend on it.
        mPersonalInfoPresenter = new PersonalInfoPresenter(this);
        mRgGender.setOnCheckedChangeListener(this);
        Parcelable parcelable = getArguments().getParcelable("key_user_info");
        Parcelable thirdParcelable = getArguments().getParcelable("third_login_user_info");
        // Only stored here. The third-party values are applied after the network user info
        // arrives, so they are drawn over the server data.
        if (thirdParcelable != null) {
            mThirdUserBean = (ThirdPartLoginUserBean) thirdParcelable;
        }
        if (parcelable != null) {
            mUserBean = (LoginUserBean.UserBean) parcelable;
        } else {
            LogUtil.d(TAG, "获取用户信息");
            mUserBean = mPersonalInfoPresenter.getDbUserInfo();
            LogUtil.d(TAG, "获取用户信息成功");
        }
        // With no bean from either source, the fields stay empty and no network request is made.
        if (mUserBean != null) {
            showUserInfo();
            // The result arrives in getNetworkUserInfoSuccess, which replaces mUserBean and
            // renders again.
            mPersonalInfoPresenter.getNetWorkUserInfo(mUserBean.getUuid());
        }
    }

    /**
     * Writes every field from mUserBean and reseeds the mSelect region fields from the stored
     * address. Each call therefore also resets the region baseline that dataIsModify and the save
     * step compare against.
     */
    private void showUserInfo() {
        mTvTitle.setText(AppResUtil.getResString(R.string.personal_information));
        mTvMelvoroId.setText(mUserBean.getSystemId());
        // New users start with a blank nickname even when the server already has one, which forces
        // them to enter it.
        if (TextUtils.isEmpty(mUserBean.getNickname()) || mIsNew) {
            mEtNickname.setText("");
        } else {
            mEtNickname.setText(mUserBean.getNickname());
            mEtNickname.setSelection(mUserBean.getNickname().length());
        }
        // A sex of "0" checks male and "1" checks female. Any other value leaves the group's
        // current selection untouched.
        if ("0".equals(mUserBean.getSex())) {
            mRgGender.check(R.id.rb_male);
        } else if ("1".equals(mUserBean.getSex())) {
            mRgGender.check(R.id.rb_female);
        }
        mTvEditBank.setVisibility(1 == mUserBean.getIdentity() ? View.VISIBLE : View.GONE);
        // An empty birthday shows the placeholder string in grey. dataIsModify and the save step
        // both treat that exact text as "not set".
        if (TextUtils.isEmpty(mUserBean.getBirthday())) {
            mTvBirthday.setText(AppResUtil.getResString(R.string.tell_me_secretly));
            mTvBirthday.setTextColor(getResources().getColor(R.color._999999));
        } else {
            mTvBirthday.setText(mUserBean.getBirthday());
            mTvBirthday.setTextColor(getResources().getColor(R.color._333333));
        }
        Gson gson = new Gson();
        // The address holds region JSON. Gson returns null for null or empty input, in which case
        // the area text and the region selections keep their current values.
        RegionBean regionBean = gson.fromJson(mUserBean.getAddress(), RegionBean.class);

        if (regionBean != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Display order depends on which parts exist. A county equal to the china string shows
            // "province city", no county with a city shows "province city", any other county with
            // a city shows "county city", and no city shows "county province". For example, county
            // "A", province "B" and city "" gives "A B".
            if (AppResUtil.getResString(R.string.china).equals(regionBean.county)) {
                stringBuilder.append(regionBean.province)
                        .append(" ")
                        .append(regionBean.city);
            } else if (TextUtils.isEmpty(regionBean.county) && !TextUtils.isEmpty(regionBean.city)) {
                stringBuilder.append(regionBean.province)
                        .append(" ")
                        .append(regionBean.city);
            } else if (!TextUtils.isEmpty(regionBean.city)) {
                stringBuilder.append(regionBean.county)
                        .append(" ")
                        .append(regionBean.city);
            } else {
                stringBuilder.append(regionBean.county)
                        .append(" ")
                        .append(regionBean.province);
            }
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                mTvArea.setText("你在哪儿");
                mTvArea.setTextColor(getResources().getColor(R.color._999999));
            } else {
                mTvArea.setText(stringBuilder.toString());
                mTvArea.setTextColor(getResources().getColor(R.color._333333));
            }
            // Missing parts are stored as "" rather than null, so the equals calls on the mSelect
            // fields in dataIsModify and in the save step never run on null.
            if (!TextUtils.isEmpty(regionBean.city)) {
                mSelectCity = regionBean.city;
            } else {
                mSelectCity = "";
            }
            if (!TextUtils.isEmpty(regionBean.province)) {
                mSelectProvince = regionBean.province;
            } else {
                mSelectProvince = "";
            }
            if (!TextUtils.isEmpty(regionBean.county)) {
                mSelectCounty = regionBean.county;
            } else {
                mSelectCounty = "";
            }
        }
        String signature = mUserBean.getSignature();
        if (TextUtils.isEmpty(signature) || mIsNew) {
            mEtSignature.setText("");
        } else {
            mEtSignature.setText(signature);
        }
        // When the account already has an inviter, the field shows the inviter's nickname, the id
        // label and the id, and accepts no input. mInviteCodeStr records the id so that the save
        // step does not send it again.
        if (!TextUtils.isEmpty(mUserBean.getRefeeSystemId())) {
            String inviteNickName = mUserBean.getRefeeNickname();
            String idStr = AppResUtil.getResString(R.string.id);
            String inviteId = mUserBean.getRefeeSystemId();
            mInviteCodeStr = mUserBean.getRefeeSystemId();
            mEtInviteCode.setText(inviteNickName + " " + idStr + inviteId);
            mEtInviteCode.setInputType(InputType.TYPE_NULL);
            mEtInviteCode.setFocusableInTouchMode(false);
        }
        // The "change avatar" prompt shows only alongside the default image, either because no
        // portrait is stored or because the user is new.
        if (TextUtils.isEmpty(mUserBean.getHeadPortrait()) || mIsNew) {
            tv_change_user_icon.setVisibility(View.VISIBLE);
            mIvUserIcon.setImageResource(R.mipmap.ic_personal_information_avatar_default);
        } else {
            tv_change_user_icon.setVisibility(View.GONE);
            ImageLoaderUtils.displayImage(mIvUserIcon, mUserBean.getHeadPortrait(), R.mipmap.ic_personal_information_avatar_default);
        }
    }

    /**
     * Draws the third-party profile over what showUserInfo rendered. It changes only the views,
     * not mUserBean or the mSelect fields, so the nickname and gender it sets are compared as
     * edits, and its address is sent through the third-party branch of the save step.
     */
    private void showThirdUserInfo() {
        if (!TextUtils.isEmpty(mThirdUserBean.getIconUrl())) {
            ImageLoaderUtils.displayImage(mIvUserIcon, mThirdUserBean.getIconUrl(), R.mipmap.ic_personal_information_avatar_default);
            tv_change_user_icon.setVisibility(View.GONE);
        } else {
            mIvUserIcon.setImageResource(R.mipmap.ic_personal_information_avatar_default);
        }
        mEtNickname.setText(mThirdUserBean.getName());
        // A gender of "男" checks male and "女" checks female. Any other value keeps the selection
        // from showUserInfo.
        if (mThirdUserBean.getGender().equals("男")) {
            mRgGender.check(R.id.rb_male);
        } else if (mThirdUserBean.getGender().equals("女")) {
            mRgGender.check(R.id.rb_female);
        }
        if (mThirdUserBean != null && !mThirdUserBean.isAddressEmpty()) {
            mTvArea.setText(mThirdUserBean.getAddress());
            mTvArea.setTextColor(getResources().getColor(R.color._333333));
        }
        // Places the cursor after the last character of the filled-in nickname.
        mEtNickname.setSelection(mEtNickname.getText().toString().length());
    }

    @OnClick({R.id.iv_title_back, R.id.ll_birthday, R.id.tv_collection_account, R.id.btn_save, R.id.ll_area, R.id.iv_user_icon, R.id.tv_change_user_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                // New users cannot leave through the title back button, which follows the same
                // rule as onBackPressedSupport.
                if (mIsNew) {
                    mPersonalActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.to_improve_and_save_data));
                } else {
                    if (dataIsModify()) {
                        showGiveUpModify();
                    } else {
                        mActivity.finish();
                    }
                }
                break;
            case R.id.ll_birthday:
                showDatePickerDialog();
                break;
            case R.id.tv_collection_account:
                if (view.getVisibility() == View.VISIBLE) {
                    start(BillingMessageFragment.newInstance());
                }
                break;
            case R.id.btn_save:
                btnSaveClicked();
                break;
            case R.id.ll_area:
                // The chosen region comes back later through onNewBundle.
                start(SelectCountryFragment.newInstance());
                break;
            case R.id.iv_user_icon:
            case R.id.tv_change_user_icon:
                showChoosePhotoPop();
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. The nickname must be
     * non-blank, start with a Chinese or English character, and be 2 to 10 characters long. New
     * users also need a gender and an avatar, and the invite code must not equal the user's own
     * id. Only when all pass does it open the save confirmation.
     */
    private void btnSaveClicked() {
        if (TextUtils.isEmpty(mEtNickname.getText().toString().trim())) {
            mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.please_enter_nick_name));
            return;
        }
        String nickName = mEtNickname.getText().toString().trim();
        // Checked before the length, so a nickname of "1" reports a bad first character rather
        // than being too short.
        if (!StringUtils.isChinese(nickName.substring(0, 1)) && !StringUtils.isEnglish(nickName.substring(0, 1))) {
            mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.not_chinese_or_english_nick_name));
            return;
        }
        // Length counts UTF-16 chars of the trimmed text: "ab" passes, while an 11-char name fails
        // the upper bound.
        if (nickName.length() < 2) {
            mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.limit_less_length_nick_name));
            return;
        }
        if (nickName.length() > 10) {
            mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.limit_more_length_nick_name));
            return;
        }
        if (mIsNew) {
            if (mRgGender.getCheckedRadioButtonId() != R.id.rb_female && mRgGender.getCheckedRadioButtonId() != R.id.rb_male) {
                mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.please_select_sex));
                return;
            }
            // The avatar requirement is met by either a cropped file or a non-empty third-party
            // icon URL.
            if (TextUtils.isEmpty(mCropFilePath) && (mThirdUserBean == null || TextUtils.isEmpty(mThirdUserBean.getIconUrl()))) {
                mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.please_select_avater));
                return;
            }
        }
        // Rejects the user's own system id typed as the invite code.
        if (mUserBean.getSystemId().equals(mEtInviteCode.getText().toString().trim())) {
            mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.error_invite_no_me));
            return;
        }
        showSavePromptDialog();
    }

    /**
     * Confirming discards the edits by finishing the host activity. Cancelling keeps the user on
     * the screen with the edits intact.
     */
    private void showGiveUpModify() {
        DialogFactory.showConfirmDialog(mActivity, AppResUtil.getResString(R.string.give_up_modify), true, new ConfirmDialogFragment.DialogFragmentInterface() {
            @Override
            public void onConfirm() {
                finishCurrentFragment();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Finishes the whole host activity, not only this fragment, and does nothing if the activity
     * reference is already gone.
     */
    private void finishCurrentFragment() {
        WeakReference<BaseActivity> weakReference = new WeakReference(mActivity);
        BaseActivity activity = weakReference.get();
        if (activity != null) activity.finish();
    }

    /**
     * Returns true at the first difference from mUserBean, checking in this order: new avatar,
     * nickname, gender, birthday, signature, invite code, region. It drives both back paths, which
     * ask before discarding edits.
     */
    private boolean dataIsModify() {
        if (!TextUtils.isEmpty(mCropFilePath)) {
            return true;
        }
        // A stored nickname of null never equals the trimmed text, so in that case this always
        // reports a change.
        if (!mEtNickname.getText().toString().trim().equals(mUserBean.getNickname())) {
            return true;
        }
        // Only a switch to the opposite of the stored value counts. Picking a gender when the
        // stored sex is neither "0" nor "1" is not treated as a change here.
        if (mRgGender.getCheckedRadioButtonId() == R.id.rb_male && mUserBean.getSex().equals("1")) {
            return true;
        }
        if (mRgGender.getCheckedRadioButtonId() == R.id.rb_female && mUserBean.getSex().equals("0")) {
            return true;
        }
        // The placeholder text means no birthday was chosen, so it is not a change.
        if (!mTvBirthday.getText().toString().equals(AppResUtil.getResString(R.string.tell_me_secretly)) && !mTvBirthday.getText().toString().equals(mUserBean.getBirthday())) {
            return true;
        }
        // With no stored signature, any non-blank input is a change. Otherwise the trimmed text
        // must equal the stored signature exactly.
        if (mUserBean.getSignature() != null) {
            if (!mEtSignature.getText().toString().trim().equals(mUserBean.getSignature())) {
                return true;
            }
        } else if (!TextUtils.isEmpty(mEtSignature.getText().toString().trim())) {
            return true;
        }
        // An invite code is only a change while the account has no inviter.
        if (TextUtils.isEmpty(mInviteCodeStr) && !TextUtils.isEmpty(mEtInviteCode.getText().toString().trim())) {
            return true;
        }
        String regionJson = mUserBean.getAddress();
        Gson gson = new Gson();
        RegionBean regionBean = gson.fromJson(regionJson, RegionBean.class);
        // With a stored region, any part that differs from its selection is a change. With none
        // stored, only a non-empty selection is.
        if (regionBean != null) {
            if (mSelectCity.equals(regionBean.city)
                    && mSelectProvince.equals(regionBean.province)
                    && mSelectCounty.equals(regionBean.county)) {
                return false;
            } else {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(mSelectCity) && TextUtils.isEmpty(mSelectProvince) && TextUtils.isEmpty(mSelectCounty)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * On confirm, builds mHashMap from only the fields that differ from mUserBean. If nothing
     * changed and no avatar was cropped, it reports success and finishes without any network call;
     * otherwise uploadUserIcon takes over.
     */
    private void showSavePromptDialog() {
        DialogFactory.showConfirmDialog(mActivity, AppResUtil.getResString(R.string.save_modify), true, new ConfirmDialogFragment.DialogFragmentInterface() {
            @Override
            public void onConfirm() {
                mHashMap = new HashMap<>();
                // The birthday is sent only when one was picked and it differs from the stored
                // value.
                if (!mTvBirthday.getText().toString().trim().equals(AppResUtil.getResString(R.string.tell_me_secretly))
                        && !mTvBirthday.getText().toString().trim().equals(mUserBean.getBirthday())) {
                    mHashMap.put("birthday", mTvBirthday.getText().toString().trim());
                }
                String nickName = mEtNickname.getText().toString().trim();
                if (!nickName.equals(mUserBean.getNickname())) {
                    mHashMap.put("nickname", nickName);
                }
                // Sent when the text differs from the stored signature and either the text is
                // non-blank or a signature is stored. So clearing an existing signature sends "",
                // while an empty field over a null signature sends nothing.
                if ((!TextUtils.isEmpty(mEtSignature.getText().toString().trim())
                        || mUserBean.getSignature() != null)
                        && !mEtSignature.getText().toString().trim().equals(mUserBean.getSignature())) {
                    mHashMap.put("signature", mEtSignature.getText().toString().trim());
                }

                // The sex stays "" when neither button is checked, and is then never sent.
                String userSex = "";
                if (mRgGender.getCheckedRadioButtonId() == R.id.rb_male) {
                    userSex = "0";
                } else if (mRgGender.getCheckedRadioButtonId() == R.id.rb_female) {
                    userSex = "1";
                }
                if (!TextUtils.isEmpty(userSex) && !userSex.equals(mUserBean.getSex())) {
                    mHashMap.put("sex", userSex);
                }
                Gson gson = new Gson();
                RegionBean regionBean = gson.fromJson(mUserBean.getAddress(), RegionBean.class);
                // Region source, in order of precedence: the selection when it differs from a
                // stored region; otherwise the third-party address; otherwise a selection with a
                // non-empty county. For example, with no stored region and a third-party address,
                // the third-party parts are sent even if the user chose a region. LinkedHashMap
                // keeps province, city, county in insertion order.
                if (regionBean != null && (!mSelectCity.equals(regionBean.city)
                        || !mSelectProvince.equals(regionBean.province)
                        || !mSelectCounty.equals(regionBean.county))) {
                    LogUtil.d(TAG, "update region info by old use result.");
                    Map<String, String> region = new LinkedHashMap<>();
                    region.put("province", mSelectProvince);
                    region.put("city", mSelectCity);
                    region.put("county", mSelectCounty);
                    mHashMap.put("region", region);
                } else if (mThirdUserBean != null && !mThirdUserBean.isAddressEmpty()) {
                    LogUtil.d(TAG, "update region info by third part result.");
                    Map<String, String> thirdRegion = new LinkedHashMap<>();
                    thirdRegion.put("province", mThirdUserBean.getProvince());
                    thirdRegion.put("city", mThirdUserBean.getCity());
                    thirdRegion.put("county", mThirdUserBean.getCountry());
                    mHashMap.put("region", thirdRegion);
                } else if (!TextUtils.isEmpty(mSelectCounty)) {
                    LogUtil.d(TAG, "update region info by use selected result.");
                    Map<String, String> region = new LinkedHashMap<>();
                    region.put("province", mSelectProvince);
                    region.put("city", mSelectCity);
                    region.put("county", mSelectCounty);
                    mHashMap.put("region", region);
                } else {
                    LogUtil.d(TAG, "empty region info.");
                }
                if (TextUtils.isEmpty(mInviteCodeStr) && !TextUtils.isEmpty(mEtInviteCode.getText().toString().trim())) {
                    mHashMap.put("refeeSystemId", mEtInviteCode.getText().toString().trim());
                }
                // Also covers new users, whose fields may all match the server copy; a cropped
                // avatar alone still goes through the upload.
                if (mHashMap.isEmpty() && TextUtils.isEmpty(mCropFilePath)) {
                    mActivity.showToastCommonHint(R.mipmap.ic_upload_success, AppResUtil.getResString(R.string.save_success));
                    mActivity.finish();
                } else {
                    uploadUserIcon();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Built once and reused. It cannot be cancelled, so the user waits until a presenter callback
     * dismisses it.
     */
    private void showUpdateNetWorkUserInfoDialog() {
        if (mSaveDialog != null) {
            mSaveDialog.show();
        } else {
            mSaveDialog = new ProgressDialog(mActivity);
            mSaveDialog.setMessage("保存中");
            mSaveDialog.setCancelable(false);
            mSaveDialog.setCanceledOnTouchOutside(false);
            mSaveDialog.show();
        }
    }

    private void dismissUpdateNetWorkUserInfoDialog() {
        if (mSaveDialog != null) {
            mSaveDialog.dismiss();
        }
    }

    /**
     * After a re-login succeeds, drops any pending cropped avatar, reloads the stored user and
     * renders it again. Unsaved on-screen edits are overwritten.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        LogUtil.d(TAG, "token失效，重新登录结果的通知--" + event.isSuccess);
        if (event.isSuccess) {
            LogUtil.d(TAG, "更新用户资料成功，刷新UI");
            mCropFilePath = "";
            mUserBean = mPersonalInfoPresenter.getDbUserInfo();
            showUserInfo();
        }
    }

    /**
     * Replaces mUserBean with the SPHelper copy only if a bean already exists. It does not
     * re-render, so only the change-detection baseline moves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLoginInfoUpdateEvent event) {
        if (mUserBean != null) {
            mUserBean = SPHelper.getInstance().getUserInfo();
        }
    }

    /**
     * Seeds the picker from the stored birthday, not the displayed text, when it splits into
     * exactly three parts on "-". For example, "1995-07-03" opens at year 1995, month index 6, day
     * 3. Otherwise the picker opens on today.
     */
    private void showDatePickerDialog() {
        String birthday = mUserBean.getBirthday();
        Calendar maxCalendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthday) && birthday.contains("-")) {
            String[] birthArr = birthday.split("-");
            if (birthArr.length == 3) {
                String year = birthArr[0];
                String month = birthArr[1];
                String day = birthArr[2];
                mDatePickerDialog = DatePickerDialog.newInstance(
                        mOnDateSetListener,
                        Integer.parseInt(year),
                        Integer.parseInt(month) - 1,
                        Integer.parseInt(day)
                );
            } else {
                mDatePickerDialog = DatePickerDialog.newInstance(
                        mOnDateSetListener,
                        maxCalendar.get(Calendar.YEAR),
                        maxCalendar.get(Calendar.MONTH),
                        maxCalendar.get(Calendar.DAY_OF_MONTH)
                );
            }

        } else {
            mDatePickerDialog = DatePickerDialog.newInstance(
                    mOnDateSetListener,
                    maxCalendar.get(Calendar.YEAR),
                    maxCalendar.get(Calendar.MONTH),
                    maxCalendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        // The allowed range runs from exactly 100 years ago to today, as maxCalendar still holds
        // the current time.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -100);
        mDatePickerDialog.setAccentColor(getResources().getColor(R.color.colorPink));
        mDatePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
        mDatePickerDialog.setMaxDate(maxCalendar);
        mDatePickerDialog.setMinDate(minCalendar);
        mDatePickerDialog.show(mActivity.getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Receives a zero-based month, which the Date constructor also expects after subtracting 1900
     * from the year, so 2000, 0, 5 is shown as "2000-01-05". The shown text is what dataIsModify
     * compares and the save step sends.
     */
    private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
            LogUtil.d(TAG, "选择了---" + year + "," + monthOfYear + "," + dayOfMonth);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = new Date(year - 1900, monthOfYear, dayOfMonth);
            String dateStr = formatter.format(date);
            StringBuilder builder = new StringBuilder();
            builder.append(year)
                    .append("-")
                    .append(monthOfYear)//monthOfYear月份是从0开始计算的
                    .append("-")
                    .append(dayOfMonth)
                    .append("");
            mTvBirthday.setText(dateStr);
            mTvBirthday.setTextColor(getResources().getColor(R.color._333333));
        }
    };

    /**
     * Hides the soft keyboard first, then shows the popup at the bottom while dimming the window.
     * On reuse, the existing popup and its listeners are shown again at alpha 0.5.
     */
    private void showChoosePhotoPop() {
        if (mActivity.isSoftInputShowing()) {
            hideSoftInput();
        }
        if (mChoosePhotoPopWindow != null && mChoosePhotoView != null) {
            backgroundAlpha(0.5f);
            mChoosePhotoPopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
            return;
        }
        mChoosePhotoView = LayoutInflater.from(mActivity).inflate(R.layout.pop_choose_photo, null);
        mChoosePhotoPopWindow = new PopupWindow();
        mChoosePhotoPopWindow.setContentView(mChoosePhotoView);
        mChoosePhotoPopWindow.setFocusable(true);
        mChoosePhotoPopWindow.setOutsideTouchable(false);
        mChoosePhotoPopWindow.setTouchable(true);
        mChoosePhotoPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mChoosePhotoPopWindow.setAnimationStyle(R.style.PopWindowStyle);
        mChoosePhotoPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mChoosePhotoPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initChoosePhotoViewListener();
        backgroundAlpha(0.4f);
        // Restores full window brightness whenever the popup closes, including through the cancel
        // option.
        mChoosePhotoPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        mChoosePhotoPopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each of the three options closes the popup first. Album asks for storage permissions and
     * then opens the album, camera asks for camera permission and keeps the returned file for the
     * camera result, and cancel only closes. A denied permission is only logged.
     */
    private void initChoosePhotoViewListener() {
        TextView photoTextView = (TextView) mChoosePhotoView.findViewById(R.id.tv_photo);
        TextView cameraTextView = (TextView) mChoosePhotoView.findViewById(R.id.tv_camera);
        TextView cancleTextView = (TextView) mChoosePhotoView.findViewById(R.id.tv_cancle);
        photoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoosePhotoPopWindow.dismiss();
                PermissionUtil.requestPermission(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 104, new PermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        LogUtil.d(TAG, "有了读写权限");
                        UserPickPhotoUtil.openAlubm(mFragment);
                    }

                    @Override
                    public void onPermissionDenied() {
                        LogUtil.d(TAG, "读写权限被拒绝");
                    }
                });
            }
        });
        cameraTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoosePhotoPopWindow.dismiss();
                PermissionUtil.requestPermission(mActivity, new String[]{Manifest.permission.CAMERA}, 100, new PermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        LogUtil.d(TAG, "有了相机权限");
                        mCurrentPhotoFile = UserPickPhotoUtil.openCamera(mFragment);
                    }

                    @Override
                    public void onPermissionDenied() {
                        LogUtil.d(TAG, "相机权限被拒绝");
                    }
                });
            }
        });
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoosePhotoPopWindow.dismiss();
            }
        });
    }

    /**
     * Dims or restores the whole activity through its window alpha; 1.0 is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Runs the avatar chain: an album or camera result is sent to cropping, and the crop result
     * sets mCropFilePath and shows the image. A non-OK result at any stage returns early, so
     * cancelling keeps the previous avatar and path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "resultCode = " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // picked from album
            case 1:
                if (data != null) {
                    Uri uri = data.getData();
                    LogUtil.d(TAG, "uri = " + uri);
                    if (uri != null) {
                        mCropFileUri = UserPickPhotoUtil.cropAlbum(uri, mFragment);
                    }
                }
                break;
            // taken with camera
            case 2:
                if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
                    Uri fileUri = FileProviderNougatUtil.getUriForFile(mActivity, mCurrentPhotoFile);
                    LogUtil.d(TAG, "fileUri = " + fileUri);
                    mCropFileUri = UserPickPhotoUtil.cropTakePhoto(fileUri, mFragment, mCurrentPhotoFile);
                }
                break;
            // cropped
            case 3:
                try {
                    // If resolving the path or showing the image throws, the failure is only
                    // logged and mCropFilePath keeps whatever value it already had.
                    mCropFilePath = UserPickPhotoUtil.getPathFromUri(mActivity, mCropFileUri);
                    LogUtil.d(TAG, "裁剪后的图片路径---" + mCropFilePath);
                    ImageLoaderUtils.displayImage(mIvUserIcon, mCropFileUri);
                } catch (Exception e) {
                    LogUtil.d(TAG, AppResUtil.getResString(R.string.set_user_icon_error));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the progress dialog, then branches. With a cropped file, it uploads the file first,
     * and showUploadUserIconSuccess sends the update. Otherwise, if a third-party icon URL exists,
     * it sets that URL as both portrait fields, even for existing users, and sends the map at
     * once.
     */
    private void uploadUserIcon() {
        showUpdateNetWorkUserInfoDialog();
        if (!TextUtils.isEmpty(mCropFilePath)) {
            File file = new File(mCropFilePath);
            mPersonalInfoPresenter.uploadUserIcon(mUserBean.getSystemId(), file);
        } else {
            if (mThirdUserBean != null && !TextUtils.isEmpty(mThirdUserBean.getIconUrl())) {
                mHashMap.put("headPortrait", mThirdUserBean.getIconUrl());
                mHashMap.put("originalHeadPortrait", mThirdUserBean.getIconUrl());
            }
            mPersonalInfoPresenter.updateNetWorkUserInfo(mHashMap);
        }
    }

    /**
     * Presenter callback for a parsed region code. It overwrites all three selections that
     * dataIsModify and the save step read.
     */
    @Override
    public void showRegionCode(String text, String region, String province, String city) {
        mTvArea.setText(text);
        mTvArea.setTextColor(getResources().getColor(R.color._333333));
        mSelectCounty = region;
        mSelectProvince = province;
        mSelectCity = city;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    /**
     * Dismisses progress, posts UpdatePersonalInfoEvent(true) for other screens, then finishes the
     * activity.
     */
    @Override
    public void showUpdateNetWorkUserInfoSuccess() {
        mActivity.showToastCommonHint(R.mipmap.ic_upload_success, AppResUtil.getResString(R.string.save_success));
        dismissUpdateNetWorkUserInfoDialog();
        EventBus.getDefault().post(new UpdatePersonalInfoEvent(true));
        mActivity.finish();
    }

    /**
     * Failures only dismiss the progress dialog, so the user stays on the screen with their edits
     * and can save again.
     */
    @Override
    public void showUpdateNetWorkUserInfoFailed() {
        dismissUpdateNetWorkUserInfoDialog();
    }

    @Override
    public void showUploadUserIconFailed() {
        dismissUpdateNetWorkUserInfoDialog();
    }

    @Override
    public void showUploadUserIconFailedWithPrompt(String message) {
        mActivity.showToastCommonHint(R.mipmap.ic_error, message);
        dismissUpdateNetWorkUserInfoDialog();
    }

    /**
     * Adds the uploaded paths to the map built at confirmation, so a single update request carries
     * both the avatar and the other changes.
     */
    @Override
    public void showUploadUserIconSuccess(String loadPath, String originalPath, File outFile) {
        mHashMap.put("headPortrait", loadPath);
        mHashMap.put("originalHeadPortrait", originalPath);
        mPersonalInfoPresenter.updateNetWorkUserInfo(mHashMap);
    }

    /**
     * Replaces the baseline with the server copy. When the audit status is "2", it shows any
     * non-empty reason and resets mIsNew from getIsComplete. It then renders again and applies the
     * third-party overlay last, so those values win on screen.
     */
    @Override
    public void getNetworkUserInfoSuccess(LoginUserBean.UserBean userBean) {
        mUserBean = userBean;
        if ("2".equals(mUserBean.getAuditStatus())) {
            String reason = mUserBean.getReason();
            if (!TextUtils.isEmpty(reason)) {
                DialogFactory.showPromptDialog(mActivity, reason);
            }
            mIsNew = mUserBean.getIsComplete();
        }
        showUserInfo();
        if (mThirdUserBean != null) {
            showThirdUserInfo();
        }
    }

    /**
     * Gives the checked button its colored icon and text and greys the other; unknown ids change
     * nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_female:
                mRbFemale.setButtonDrawable(R.mipmap.ic_personal_information_sex_pink);
                mRbFemale.setTextColor(getResources().getColor(R.color._FA628F));
                mRbMale.setButtonDrawable(R.mipmap.ic_personal_information_sex_gray);
                mRbMale.setTextColor(getResources().getColor(R.color._999999));
                break;
            case R.id.rb_male:
                mRbMale.setButtonDrawable(R.mipmap.ic_personal_information_sex_black);
                mRbMale.setTextColor(getResources().getColor(R.color._333333));
                mRbFemale.setButtonDrawable(R.mipmap.ic_personal_information_sex_gray);
                mRbFemale.setTextColor(getResources().getColor(R.color._999999));
                break;
        }
    }

    /**
     * Decodes the grey gender icon and passes it to ViewUtils.getTransparentBitmap with 50.
     */
    private Bitmap getBitmap() {
        Bitmap map = BitmapFactory.decodeResource(getBaseActivity().getResources(), R.mipmap.ic_personal_information_sex_gray);
        return ViewUtils.getTransparentBitmap(map, 50);
    }

    /**
     * Undoes the setup: dismisses an open date picker, unregisters from EventBus to pair with
     * onCreateView, destroys the presenter and cancels pending permission requests.
     */
    @Override
    public void onDestroyView() {
        if (mDatePickerDialog != null) {
            mDatePickerDialog.dismiss();
            mDatePickerDialog = null;
        }
        EventBus.getDefault().unregister(this);
        mPersonalInfoPresenter.destroy();
        PermissionUtil.cancelRequestPermission();
        super.onDestroyView();
    }

    /**
     * Returning true consumes the back press, either to block new users or to ask before
     * discarding edits. Only an unchanged profile falls through to the default behavior.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mIsNew) {
            mPersonalActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.to_improve_and_save_data));
            return true;
        } else {
            if (dataIsModify()) {
                showGiveUpModify();
                return true;
            }
            return super.onBackPressedSupport();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_personal_information;
    }
}

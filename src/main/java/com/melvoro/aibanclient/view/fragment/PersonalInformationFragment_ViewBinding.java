/*
 * Wires the views of a personal information screen into a PersonalInformationFragment. The
 * constructor looks up each view by resource ID inside the given source view and stores it in a
 * field of the fragment. It also attaches click handlers that all forward to the fragment's single
 * onViewClicked method. Views that receive a handler are also kept in this object's own fields so
 * that unbind can later detach those handlers. unbind reverses the constructor by nulling both the
 * fragment's fields and its own, and it may succeed only once per binding.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalInformationFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the bindings. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private PersonalInformationFragment target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners. The last three have
     * no matching field on the fragment, so these references are the only handle this binding
     * keeps on them.
     */
    private View viewIvUserIcon;
    private View viewBtnSave;
    private View viewTvCollectionAccount;
    private View viewTvChangeUserIcon;
    private View viewIvTitleBack;
    private View viewLlBirthday;
    private View viewLlArea;

    /**
     * Must run on the UI thread. If an ID is missing from source, each lookup throws an
     * IllegalStateException naming the field or method from its description string. castView
     * throws if the found view is not of the requested type. The layout must therefore contain
     * every ID below with a compatible view class.
     */
    @UiThread
    public PersonalInformationFragment_ViewBinding(final PersonalInformationFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onViewClicked'");
        target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", RoundedImageView.class);
        viewIvUserIcon = view;
        // The anonymous listener captures target. DebouncingOnClickListener ignores further clicks
        // until its posted re-enable runs, so two taps landing in the same frame reach
        // onViewClicked once. Every listener here forwards to that same method, which has to tell
        // the sources apart by the ID of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvMelvoroId = Utils.findRequiredViewAsType(source, R.id.tv_melvoro_id, "field 'mTvMelvoroId'", TextView.class);
        target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
        target.mRgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'mRgGender'", RadioGroup.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
        target.mEtSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'mEtSignature'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_people, "field 'mEtInviteCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_collection_account, "field 'mTvEditBank' and method 'onViewClicked'");
        target.mTvEditBank = Utils.castView(view, R.id.tv_collection_account, "field 'mTvEditBank'", TextView.class);
        viewTvCollectionAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
        target.mRbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_change_user_icon, "field 'tv_change_user_icon' and method 'onViewClicked'");
        target.tv_change_user_icon = Utils.castView(view, R.id.tv_change_user_icon, "field 'tv_change_user_icon'", TextView.class);
        viewTvChangeUserIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back arrow, birthday row and area row are bound for clicks only. The fragment gets
        // no field for them, and the error description names just the method.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        viewIvTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
        viewLlBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
        viewLlArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override this must call it. A second call throws, because target is already
     * null by then.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalInformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind fail at the guard above
        // instead of touching fields again.
        this.target = null;

        // The fragment stops holding these views, so using any of these fields after unbind yields
        // null.
        target.mTvTitle = null;
        target.mIvUserIcon = null;
        target.mTvMelvoroId = null;
        target.mEtNickname = null;
        target.mRgGender = null;
        target.mTvBirthday = null;
        target.mTvArea = null;
        target.mEtSignature = null;
        target.mBtnSave = null;
        target.mEtInviteCode = null;
        target.mTvEditBank = null;
        target.mRbMale = null;
        target.mRbFemale = null;
        target.tv_change_user_icon = null;

        // Removing each listener drops the anonymous class that captured the fragment, so the
        // views no longer reference it. None of these fields can be null here, because the
        // constructor throws rather than store a missing view.
        viewIvUserIcon.setOnClickListener(null);
        viewIvUserIcon = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewTvCollectionAccount.setOnClickListener(null);
        viewTvCollectionAccount = null;
        viewTvChangeUserIcon.setOnClickListener(null);
        viewTvChangeUserIcon = null;
        viewIvTitleBack.setOnClickListener(null);
        viewIvTitleBack = null;
        viewLlBirthday.setOnClickListener(null);
        viewLlBirthday = null;
        viewLlArea.setOnClickListener(null);
        viewLlArea = null;
    }
}

/*
 * Connects AccountManagerFragment to its inflated layout. The constructor finds each view by id
 * and writes it into the fragment's matching field. It attaches click listeners to the five
 * clickable views, all forwarding to onViewClicked, and keeps those views here. unbind clears the
 * fragment's view fields and detaches those listeners. It may run only once, because a second call
 * throws.
 */
package com.melvoro.aibanclient.view.fragment.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

/**
 * Holds the fragment and its clickable views from construction until unbind releases them.
 */
public class AccountManagerFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private AccountManagerFragment target;

    /**
     * These five are stored only so unbind can remove their click listeners later.
     */
    private View ivTitleBackView;
    private View clWeixinView;
    private View clQqView;
    private View clBindPhoneView;
    private View clWeiboView;

    @UiThread
    public AccountManagerFragment_ViewBinding(AccountManagerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method when the id is absent
        // from source, so a layout lacking any of these ids fails at bind time, not later.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onViewClicked'");
        target.ivTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
        ivTitleBackView = view;
        // DebouncingOnClickListener ignores clicks that arrive too close to the previous one, so a
        // quick double tap reaches onViewClicked once rather than starting two attempts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handling are looked up and cast to their field type in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBindPhoneRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_bind_phone_right_arrow, "field 'ivBindPhoneRightArrow'", ImageView.class);
        target.tvBindPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_hint, "field 'tvBindPhoneHint'", TextView.class);
        target.tvBindThirdAppLimit = Utils.findRequiredViewAsType(source, R.id.tv_bind_third_app_limit, "field 'tvBindThirdAppLimit'", TextView.class);
        target.tvWeixinHint = Utils.findRequiredViewAsType(source, R.id.tv_weixin_hint, "field 'tvWeixinHint'", TextView.class);
        target.tvBindQqHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq_hint, "field 'tvBindQqHint'", TextView.class);
        target.tvWeiboHint = Utils.findRequiredViewAsType(source, R.id.tv_weibo_hint, "field 'tvWeiboHint'", TextView.class);
        target.ivWeixinRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_weixin_right_arrow, "field 'ivWeixinRightArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_weixin, "field 'clWeixin' and method 'onViewClicked'");
        target.clWeixin = Utils.castView(view, R.id.cl_weixin, "field 'clWeixin'", ConstraintLayout.class);
        clWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivQqRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_qq_right_arrow, "field 'ivQqRightArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_QQ, "field 'clQQ' and method 'onViewClicked'");
        target.clQQ = Utils.castView(view, R.id.cl_QQ, "field 'clQQ'", ConstraintLayout.class);
        clQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_bind_phone, "field 'clBindPhone' and method 'onViewClicked'");
        target.clBindPhone = Utils.castView(view, R.id.cl_bind_phone, "field 'clBindPhone'", ConstraintLayout.class);
        clBindPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivWeiboRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_weibo_right_arrow, "field 'ivWeiboRightArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_weibo, "field 'clWeibo' and method 'onViewClicked'");
        target.clWeibo = Utils.castView(view, R.id.cl_weibo, "field 'clWeibo'", ConstraintLayout.class);
        clWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first, which makes any later call hit the
        // exception.
        AccountManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the destroyed view tree.
        target.ivTitleBack = null;
        target.tvTitle = null;
        target.ivBindPhoneRightArrow = null;
        target.tvBindPhoneHint = null;
        target.tvBindThirdAppLimit = null;
        target.tvWeixinHint = null;
        target.tvBindQqHint = null;
        target.tvWeiboHint = null;
        target.ivWeixinRightArrow = null;
        target.clWeixin = null;
        target.ivQqRightArrow = null;
        target.clQQ = null;
        target.clBindPhone = null;
        target.ivWeiboRightArrow = null;
        target.clWeibo = null;

        // Each listener captures target, so removing them keeps later clicks from reaching the
        // fragment after unbind.
        ivTitleBackView.setOnClickListener(null);
        ivTitleBackView = null;
        clWeixinView.setOnClickListener(null);
        clWeixinView = null;
        clQqView.setOnClickListener(null);
        clQqView = null;
        clBindPhoneView.setOnClickListener(null);
        clBindPhoneView = null;
        clWeiboView.setOnClickListener(null);
        clWeiboView = null;
    }
}

/*
 * Connects UploadLocalVideoFragment's view fields to an inflated layout, and sends clicks on
 * eleven views to the fragment's single onViewClicked method, which receives the clicked view. The
 * constructor assigns seventeen fields on the target and attaches eleven debounced listeners,
 * keeping each clicked view in a field of its own. unbind clears those seventeen fields, removes
 * every listener and drops the kept views. unbind may run only once per binding.
 */
package com.melvoro.aibanclient.view.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class UploadLocalVideoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private UploadLocalVideoFragment target;

  /**
   * Each View field below holds a clickable view only so that unbind can detach its listener
   * later.
   */
  private View topBarBackView;

  private View videoMaskView;

  private View userAgreementView;

  private View saveLocalVideoView;

  private View publishLocalVideoView;

  /**
   * From this field on, the kept views have no matching field on the fragment; they are bound for
   * their clicks alone.
   */
  private View tagHobbyRootView;

  private View tagLocationRootView;

  private View tagTopicRootView;

  private View videoMaskTextView;

  private View uploadingMaskBackView;

  private View uploadingMaskHomeView;

  @UiThread
  public UploadLocalVideoFragment_ViewBinding(final UploadLocalVideoFragment target, View source) {
    this.target = target;

    View view;
    target.topBarCancelIv = Utils.findRequiredViewAsType(source, R.id.top_bar_cancel_iv, "field 'topBarCancelIv'", ImageView.class);
    // A view that is both a field and a click source is looked up once as a plain View and then
    // cast, so the same object gets the field and the listener. castView throws an exception
    // naming the field if the view is not of the given type.
    view = Utils.findRequiredView(source, R.id.top_bar_back_iv, "field 'topBarBackIv' and method 'onViewClicked'");
    target.topBarBackIv = Utils.castView(view, R.id.top_bar_back_iv, "field 'topBarBackIv'", ImageView.class);
    topBarBackView = view;
    // Every listener calls the same onViewClicked, so the fragment must tell the eleven sources
    // apart from the view it receives. Debouncing drops a second click that arrives while an
    // earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topBarTitleTv = Utils.findRequiredViewAsType(source, R.id.top_bar_title_tv, "field 'topBarTitleTv'", TextView.class);
    target.topBarRightTv = Utils.findRequiredViewAsType(source, R.id.top_bar_right_tv, "field 'topBarRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_mask_iv, "field 'videoMaskIv' and method 'onViewClicked'");
    target.videoMaskIv = Utils.castView(view, R.id.video_mask_iv, "field 'videoMaskIv'", ImageView.class);
    videoMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These fields are looked up and cast in one step, with no click handling attached.
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mRlTopBar'", RelativeLayout.class);
    target.tag_topic_content_tv = Utils.findRequiredViewAsType(source, R.id.tag_topic_content_tv, "field 'tag_topic_content_tv'", TextView.class);
    target.tagHobbyContentTv = Utils.findRequiredViewAsType(source, R.id.tag_hobby_content_tv, "field 'tagHobbyContentTv'", TextView.class);
    target.tagLocationContentTv = Utils.findRequiredViewAsType(source, R.id.tag_location_content_tv, "field 'tagLocationContentTv'", TextView.class);
    target.uploadingMaskIv = Utils.findRequiredViewAsType(source, R.id.iv_uploading_cover, "field 'uploadingMaskIv'", ImageView.class);
    target.uploadingMaskRootRl = Utils.findRequiredViewAsType(source, R.id.uploading_mask_root_rl, "field 'uploadingMaskRootRl'", RelativeLayout.class);
    target.video_info_introduce_et = Utils.findRequiredViewAsType(source, R.id.video_info_introduce_et, "field 'video_info_introduce_et'", EditText.class);
    // No click listener is attached here to either check box. Only the agreement text beside this
    // check box is wired to onViewClicked.
    target.cb_agree_user_agreement_upload = Utils.findRequiredViewAsType(source, R.id.cb_agree_user_agreement_upload, "field 'cb_agree_user_agreement_upload'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'onViewClicked'");
    target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cb_save_local_draft = Utils.findRequiredViewAsType(source, R.id.cb_save_local_draft, "field 'cb_save_local_draft'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.save_local_video_tv, "field 'save_local_video_tv' and method 'onViewClicked'");
    target.save_local_video_tv = Utils.castView(view, R.id.save_local_video_tv, "field 'save_local_video_tv'", TextView.class);
    saveLocalVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_local_video_tv, "field 'publish_local_video_tv' and method 'onViewClicked'");
    target.publish_local_video_tv = Utils.castView(view, R.id.publish_local_video_tv, "field 'publish_local_video_tv'", TextView.class);
    publishLocalVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The description names only the method, since no field on the fragment receives this view; if
    // the id is missing, the exception message names onViewClicked.
    view = Utils.findRequiredView(source, R.id.tag_hobby_root_cl, "method 'onViewClicked'");
    tagHobbyRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_location_root_cl, "method 'onViewClicked'");
    tagLocationRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_topic_root_cl, "method 'onViewClicked'");
    tagTopicRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_mask_tv, "method 'onViewClicked'");
    videoMaskTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The uploading mask's back and home controls are also bound for clicks only, like the three
    // tag rows and the mask text above.
    view = Utils.findRequiredView(source, R.id.uploading_mask_back_iv, "method 'onViewClicked'");
    uploadingMaskBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploading_mask_home_tv, "method 'onViewClicked'");
    uploadingMaskHomeView = view;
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
    UploadLocalVideoFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the seventeen fields drops the fragment's references to this layout's views.
    target.topBarCancelIv = null;
    target.topBarBackIv = null;
    target.topBarTitleTv = null;
    target.topBarRightTv = null;
    target.videoMaskIv = null;
    target.mRlTopBar = null;
    target.tag_topic_content_tv = null;
    target.tagHobbyContentTv = null;
    target.tagLocationContentTv = null;
    target.uploadingMaskIv = null;
    target.uploadingMaskRootRl = null;
    target.video_info_introduce_et = null;
    target.cb_agree_user_agreement_upload = null;
    target.tv_user_agreement = null;
    target.cb_save_local_draft = null;
    target.save_local_video_tv = null;
    target.publish_local_video_tv = null;

    // Each kept view first loses its listener, whose anonymous class holds the target, and then
    // the kept reference is dropped. All eleven views follow this order.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
    videoMaskView.setOnClickListener(null);
    videoMaskView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    saveLocalVideoView.setOnClickListener(null);
    saveLocalVideoView = null;
    publishLocalVideoView.setOnClickListener(null);
    publishLocalVideoView = null;
    tagHobbyRootView.setOnClickListener(null);
    tagHobbyRootView = null;
    tagLocationRootView.setOnClickListener(null);
    tagLocationRootView = null;
    tagTopicRootView.setOnClickListener(null);
    tagTopicRootView = null;
    videoMaskTextView.setOnClickListener(null);
    videoMaskTextView = null;
    uploadingMaskBackView.setOnClickListener(null);
    uploadingMaskBackView = null;
    uploadingMaskHomeView.setOnClickListener(null);
    uploadingMaskHomeView = null;
  }
}

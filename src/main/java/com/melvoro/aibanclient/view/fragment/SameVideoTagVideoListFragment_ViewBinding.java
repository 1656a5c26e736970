/*
 * Binds the header, collapsing toolbar, tab indicator, pager and refresh layout of a screen
 * listing videos that share a tag to fields of a SameVideoTagVideoListFragment. Each view is
 * looked up by resource ID within the source view. Seven views get debounced click listeners, all
 * routed to the fragment's onViewClicked, and this object remembers those seven so unbind can
 * strip their listeners. unbind clears every fragment field and listener and guards against
 * running twice. The fragment's view fields are therefore filled only between construction and
 * that call.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.VpSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SameVideoTagVideoListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind nulls it, and that null is what rejects a second unbind.
   */
  private SameVideoTagVideoListFragment target;

  /**
   * Click-bound views are held here for unbind. viewIvStartRecordVideoWithTag has no fragment
   * field, so this is the only reference the binding keeps to it.
   */
  private View viewIvVideoTagCreatorAvatarIcon;

  private View viewTvVideoTagCreateInfo;

  private View viewIcSameTagVideoListBackArrow;

  private View viewIvSameTagVideoListShare;

  private View viewTvSubscribeVideoTagBottom;

  private View viewTvSubscribeVideoTagTop;

  private View viewIvStartRecordVideoWithTag;

  /**
   * Must be called on the UI thread. Any ID missing from source makes the lookup throw an
   * IllegalStateException quoting its description string. A view of the wrong class makes the cast
   * throw. So the layout must provide all of these IDs before the fragment can use any field.
   */
  @UiThread
  public SameVideoTagVideoListFragment_ViewBinding(final SameVideoTagVideoListFragment target,
      View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which does the lookup and the type check in one
    // call. Click-bound views instead use findRequiredView followed by castView, so the untyped
    // view can also be stored for unbind.
    target.ivVideoTagVideoListIconBlur = Utils.findRequiredViewAsType(source, R.id.iv_video_tag_video_list_icon_blur, "field 'ivVideoTagVideoListIconBlur'", ImageView.class);
    target.ivVideoTagVideoListIconBg = Utils.findRequiredViewAsType(source, R.id.iv_video_tag_video_list_icon_bg, "field 'ivVideoTagVideoListIconBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_tag_creator_avatar_icon, "field 'ivVideoTagCreatorAvatarIcon' and method 'onViewClicked'");
    target.ivVideoTagCreatorAvatarIcon = Utils.castView(view, R.id.iv_video_tag_creator_avatar_icon, "field 'ivVideoTagCreatorAvatarIcon'", RoundedImageView.class);
    viewIvVideoTagCreatorAvatarIcon = view;
    // The listener captures target, and DebouncingOnClickListener drops repeat clicks until its
    // posted re-enable runs. For example, a double tap within one frame calls onViewClicked once,
    // not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVideoTagName = Utils.findRequiredViewAsType(source, R.id.tv_video_tag_name, "field 'tvVideoTagName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_video_tag_create_info, "field 'tvVideoTagCreateInfo' and method 'onViewClicked'");
    target.tvVideoTagCreateInfo = Utils.castView(view, R.id.tv_video_tag_create_info, "field 'tvVideoTagCreateInfo'", TextView.class);
    viewTvVideoTagCreateInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVideoTagUserStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_video_tag_user_status_info, "field 'tvVideoTagUserStatusInfo'", TextView.class);
    target.clSameTagVideoList = Utils.findRequiredViewAsType(source, R.id.cl_same_tag_video_list, "field 'clSameTagVideoList'", ConstraintLayout.class);
    target.tvSameTagVideoListTitle = Utils.findRequiredViewAsType(source, R.id.tv_same_tag_video_list_title, "field 'tvSameTagVideoListTitle'", TextView.class);
    // The back arrow and share icon feed the same onViewClicked as the tag header views, so that
    // method must branch on the ID of v to act differently.
    view = Utils.findRequiredView(source, R.id.ic_same_tag_video_list_back_arrow, "field 'icSameTagVideoListBackArrow' and method 'onViewClicked'");
    target.icSameTagVideoListBackArrow = Utils.castView(view, R.id.ic_same_tag_video_list_back_arrow, "field 'icSameTagVideoListBackArrow'", ImageView.class);
    viewIcSameTagVideoListBackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_same_tag_video_list_share, "field 'ivSameTagVideoListShare' and method 'onViewClicked'");
    target.ivSameTagVideoListShare = Utils.castView(view, R.id.iv_same_tag_video_list_share, "field 'ivSameTagVideoListShare'", ImageView.class);
    viewIvSameTagVideoListShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sameTagVideoListToolbar = Utils.findRequiredViewAsType(source, R.id.same_tag_video_list_toolbar, "field 'sameTagVideoListToolbar'", Toolbar.class);
    target.ctlSameTagVideoList = Utils.findRequiredViewAsType(source, R.id.ctl_same_tag_video_list, "field 'ctlSameTagVideoList'", CollapsingToolbarLayout.class);
    target.magicIndicatorSameTagVideoList = Utils.findRequiredViewAsType(source, R.id.magic_indicator_same_tag_video_list, "field 'magicIndicatorSameTagVideoList'", MagicIndicator.class);
    target.sameTagVideoListAppBar = Utils.findRequiredViewAsType(source, R.id.same_tag_video_list_app_bar, "field 'sameTagVideoListAppBar'", AppBarLayout.class);
    target.vpSameTagVideoList = Utils.findRequiredViewAsType(source, R.id.vp_same_tag_video_list, "field 'vpSameTagVideoList'", ViewPager.class);
    target.sameTagVideoListCl = Utils.findRequiredViewAsType(source, R.id.same_tag_video_list_cl, "field 'sameTagVideoListCl'", ConstraintLayout.class);
    // The refresh layout is typed as the app's own VpSwipeRefreshLayout. The view with this ID
    // must be that class or a subclass, or binding fails as soon as the fragment's view is bound.
    target.srlSameTagVideoList = Utils.findRequiredViewAsType(source, R.id.srl_same_tag_video_list, "field 'srlSameTagVideoList'", VpSwipeRefreshLayout.class);
    // The bottom and top subscribe views are bound separately, each with its own listener and
    // stored view. A handler for the subscribe action therefore has to accept either ID.
    view = Utils.findRequiredView(source, R.id.tv_subscribe_video_tag_bottom, "field 'tvSubscribeVideoTagBottom' and method 'onViewClicked'");
    target.tvSubscribeVideoTagBottom = Utils.castView(view, R.id.tv_subscribe_video_tag_bottom, "field 'tvSubscribeVideoTagBottom'", TextView.class);
    viewTvSubscribeVideoTagBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe_video_tag_top, "field 'tvSubscribeVideoTagTop' and method 'onViewClicked'");
    target.tvSubscribeVideoTagTop = Utils.castView(view, R.id.tv_subscribe_video_tag_top, "field 'tvSubscribeVideoTagTop'", TextView.class);
    viewTvSubscribeVideoTagTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is bound for its click only. The fragment has no field for it, and the error
    // description names just the method if the ID is absent.
    view = Utils.findRequiredView(source, R.id.iv_start_record_video_with_tag, "method 'onViewClicked'");
    viewIvStartRecordVideoWithTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Overriding subclasses must call this. Calling it after the bindings are cleared throws an
   * IllegalStateException instead of repeating the work.
   */
  @Override
  @CallSuper
  public void unbind() {
    SameVideoTagVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind stop at the guard above.
    this.target = null;

    // After these assignments every bound field on the fragment reads null, so fragment code
    // touching them after unbind must handle null.
    target.ivVideoTagVideoListIconBlur = null;
    target.ivVideoTagVideoListIconBg = null;
    target.ivVideoTagCreatorAvatarIcon = null;
    target.tvVideoTagName = null;
    target.tvVideoTagCreateInfo = null;
    target.tvVideoTagUserStatusInfo = null;
    target.clSameTagVideoList = null;
    target.tvSameTagVideoListTitle = null;
    target.icSameTagVideoListBackArrow = null;
    target.ivSameTagVideoListShare = null;
    target.sameTagVideoListToolbar = null;
    target.ctlSameTagVideoList = null;
    target.magicIndicatorSameTagVideoList = null;
    target.sameTagVideoListAppBar = null;
    target.vpSameTagVideoList = null;
    target.sameTagVideoListCl = null;
    target.srlSameTagVideoList = null;
    target.tvSubscribeVideoTagBottom = null;
    target.tvSubscribeVideoTagTop = null;

    // Removing each listener releases the anonymous class holding the fragment. The stored views
    // are never null here, because the constructor throws rather than keep a missing view.
    viewIvVideoTagCreatorAvatarIcon.setOnClickListener(null);
    viewIvVideoTagCreatorAvatarIcon = null;
    viewTvVideoTagCreateInfo.setOnClickListener(null);
    viewTvVideoTagCreateInfo = null;
    viewIcSameTagVideoListBackArrow.setOnClickListener(null);
    viewIcSameTagVideoListBackArrow = null;
    viewIvSameTagVideoListShare.setOnClickListener(null);
    viewIvSameTagVideoListShare = null;
    viewTvSubscribeVideoTagBottom.setOnClickListener(null);
    viewTvSubscribeVideoTagBottom = null;
    viewTvSubscribeVideoTagTop.setOnClickListener(null);
    viewTvSubscribeVideoTagTop = null;
    viewIvStartRecordVideoWithTag.setOnClickListener(null);
    viewIvStartRecordVideoWithTag = null;
  }
}

/*
 * Connects DiscoverSearchFragment to its layout views. The constructor looks up seven required
 * views by id and assigns them to the fragment's fields. The search field and the cancel text also
 * get debouncing click listeners that call onViewClicked, and both views are kept so unbind can
 * detach those listeners. unbind nulls every bound field and clears target, so a second call
 * throws.
 */
package com.melvoro.aibanclient.discover.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.custom.eidtor.MelvoRoEditText;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DiscoverSearchFragment_ViewBinding implements Unbinder {
  private DiscoverSearchFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View searchEtView;
  private View cancelSearchView;

  @UiThread
  public DiscoverSearchFragment_ViewBinding(final DiscoverSearchFragment target, View source) {
    this.target = target;

    View view;
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    // Both click listeners pass the tapped view to the same onViewClicked, which tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'onViewClicked'");
    target.searchEt = Utils.castView(view, R.id.search_et, "field 'searchEt'", MelvoRoEditText.class);
    searchEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_search_bar, "field 'tvCancelSearchBar' and method 'onViewClicked'");
    target.tvCancelSearchBar = Utils.castView(view, R.id.tv_cancel_search_bar, "field 'tvCancelSearchBar'", TextView.class);
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    target.magicIndicatorDiscoverTab = Utils.findRequiredViewAsType(source, R.id.magic_indicator_discover_tab, "field 'magicIndicatorDiscoverTab'", MagicIndicator.class);
    target.magicIndicatorDiscoverTabRoot = Utils.findRequiredViewAsType(source, R.id.magic_indicator_discover_tab_root, "field 'magicIndicatorDiscoverTabRoot'", LinearLayout.class);
    target.discoverVp = Utils.findRequiredViewAsType(source, R.id.discover_vp, "field 'discoverVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverSearchFragment target = this.target;
    // The target field serves as the bound flag; once it is cleared, any further unbind fails here
    // before touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIv = null;
    target.searchEt = null;
    target.tvCancelSearchBar = null;
    target.llSearchBar = null;
    target.magicIndicatorDiscoverTab = null;
    target.magicIndicatorDiscoverTabRoot = null;
    target.discoverVp = null;

    // Listeners are detached as well as fields cleared, so a late tap on a view that is still
    // alive cannot reach the fragment after unbinding.
    searchEtView.setOnClickListener(null);
    searchEtView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}

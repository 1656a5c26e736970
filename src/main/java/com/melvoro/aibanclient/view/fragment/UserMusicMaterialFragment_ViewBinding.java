/*
 * Finds the fragment's RecyclerView in the inflated layout, assigns it to the fragment's field,
 * and clears that field again on unbind.
 */
package com.melvoro.aibanclient.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvoro.aibanclient.R;

public class UserMusicMaterialFragment_ViewBinding implements Unbinder {
  private UserMusicMaterialFragment target;

  @UiThread
  public UserMusicMaterialFragment_ViewBinding(UserMusicMaterialFragment target, View source) {
    this.target = target;

    // Throws when rv_user_music_material is missing or is not a RecyclerView. The quoted text
    // names the field in that error.
    target.mRvMusicMaterial = Utils.findRequiredViewAsType(source, R.id.rv_user_music_material, "field 'mRvMusicMaterial'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMusicMaterialFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMusicMaterial = null;
  }
}

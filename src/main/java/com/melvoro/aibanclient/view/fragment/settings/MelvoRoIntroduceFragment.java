/*
 * An about screen that sets its title, shows the installed version name through the
 * current_version format string, and pops on both the title back arrow and the system back key.
 */
package com.melvoro.aibanclient.view.fragment.settings;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.view.fragment.BaseFragment;

/**
 * @description 关于MelvoRo: the app's name, its installed version and a short introduction
 */
public class MelvoRoIntroduceFragment extends BaseFragment {

    public static MelvoRoIntroduceFragment newInstance() {
        return new MelvoRoIntroduceFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_melvoro_introduce;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) mRootView.findViewById(R.id.tv_title)).setText(R.string.about_melvoro);
        // The empty string is the fallback shown in the version line when the package lookup
        // throws.
        String versionName = "";
        try {
            // The checked exception is only logged, leaving the empty fallback in place.
            versionName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) mRootView.findViewById(R.id.tv_app_version)).setText(getString(R.string.current_version, versionName));
        mRootView.findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes the back press after popping, just like the title arrow does.
        pop();
        return true;
    }
}

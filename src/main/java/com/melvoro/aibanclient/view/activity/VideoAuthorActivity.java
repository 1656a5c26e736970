/*
 * Hosts an author's video home screen by passing the author UUID from the launching intent's
 * AUTHOR_UUID extra to the fragment it supplies, tagged "translucent_activity".
 */
package com.melvoro.aibanclient.view.activity;

import com.melvoro.aibanclient.view.fragment.BaseFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;

public class VideoAuthorActivity extends TranslucentStatusBarBaseActivity {

    public static final String AUTHOR_UUID = "author_uuid";

    @Override
    public BaseFragment getFragment() {
        String authorUUID = getIntent().getStringExtra(AUTHOR_UUID);
        return VideoAuthorHomeFragment.newInstance(authorUUID, "translucent_activity");
    }
}

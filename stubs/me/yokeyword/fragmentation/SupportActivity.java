// A replacement, written for this project, of the Fragmentation library's SupportActivity API.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * An activity hosting a stack of SupportFragments in one container. The back key goes first to
 * the shown fragment (its children first), then to onBackPressedSupport, which pops the stack
 * and finishes the activity when only the root is left.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Loads the root fragment of the stack in containerId.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, (SupportFragment) toFragment);
    }

    /**
     * The fragment on top of the activity's stack.
     */
    public ISupportFragment getTopFragment() {
        return SupportFragment.topOf(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (!SupportFragment.dispatchBackPressed(getSupportFragmentManager(), false)) {
            onBackPressedSupport();
        }
    }

    /**
     * Back press not consumed by a fragment: pops the top fragment, or finishes at the root.
     */
    public void onBackPressedSupport() {
        SupportFragment top = SupportFragment.topOf(getSupportFragmentManager());
        if (top != null && !top.mRoot) {
            top.pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}

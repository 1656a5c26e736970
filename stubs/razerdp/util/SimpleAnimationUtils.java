// A replacement, written for this project, of the BasePopup library's SimpleAnimationUtils API.
package razerdp.util;

import android.view.animation.Animation;

/**
 * Animation helpers.
 */
public class SimpleAnimationUtils {

    /**
     * An Animation.AnimationListener whose callbacks do nothing, to override only the ones needed.
     */
    public static class AnimationListenerAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}

// A replacement, written for this project, of the BasePopup library's (1.x) BasePopupWindow API.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup on an android.widget.PopupWindow shown over the whole activity window (or at the given
 * size, placed by setPopupGravity). The subclass builds the view (onCreatePopupView, usually with
 * createPopupById), names the view to animate (initAnimaView) with initShowAnimation and
 * initExitAnimation, and the view whose click closes it (getClickToDismissView). Back closes it
 * unless setBackPressEnable(false); a touch outside it does unless setDismissWhenTouchOutside(false).
 * Every close, however made, ends in onDismiss.
 */
public abstract class BasePopupWindow {

    private final Context mContext;
    private final View mPopupView;
    private final PopupWindow mPopupWindow;

    private View mAnimaView;
    private boolean mViewsBound;
    private int mGravity = Gravity.CENTER;
    private boolean mBackPressEnable = true;
    private boolean mDismissWhenTouchOutside = true;
    private boolean mRealDismiss;
    private boolean mDismissing;
    private OnDismissListener mOnDismissListener;
    private boolean mShowPending;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mPopupView = onCreatePopupView();
        FrameLayout container = new FrameLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Touches that no view of the popup takes go to the popup's onTouchEvent.
                BasePopupWindow.this.onTouchEvent(event);
                return true;
            }
        };
        ViewGroup.LayoutParams params = mPopupView.getLayoutParams();
        container.addView(mPopupView, params != null ? new FrameLayout.LayoutParams(params)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPopupWindow = new PopupWindow(container, width, height, true) {
            @Override
            public void dismiss() {
                // The window calls this itself only for the back key; outside touches are taken
                // by the touch interceptor below.
                if (mRealDismiss) {
                    super.dismiss();
                } else {
                    onBackPressed();
                }
            }
        };
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (event.getX() < 0 || event.getY() < 0 || event.getX() >= v.getWidth() || event.getY() >= v.getHeight()));
                if (outside && mDismissWhenTouchOutside) {
                    dismiss();
                }
                return outside;
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
                BasePopupWindow.this.onDismiss();
            }
        });
        setAdjustInputMethod(true);
    }

    /**
     * @return the popup's view, usually createPopupById(layout)
     */
    public abstract View onCreatePopupView();

    /**
     * @return the view that the show and exit animations move, or null
     */
    public abstract View initAnimaView();

    /**
     * @return the view whose click closes the popup (when setDismissWhenTouchOutside is on), or
     * null
     */
    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        // Inflated against a parent so that the root keeps its layout size.
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mPopupView == null ? null : (T) mPopupView.findViewById(id);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A vertical slide from fromY to toY pixels (relative to the view's place), durationMillis
     * long.
     */
    protected Animation getTranslateVerticalAnimation(int fromY, int toY, int durationMillis) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * A vertical slide from fromY to toY, in fractions of the animated view's own height.
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (isShowing() || activity == null || activity.isFinishing()) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        if (root.getWindowToken() == null) {
            // The activity's window is not attached yet (the popup is shown from onCreate); till
            // then the popup counts as showing, and a dismiss cancels the show.
            mShowPending = true;
            root.post(new Runnable() {
                @Override
                public void run() {
                    boolean show = mShowPending && root.getWindowToken() != null;
                    mShowPending = false;
                    if (show) {
                        showOver(root);
                    }
                }
            });
            return;
        }
        showOver(root);
    }

    private void showOver(View root) {
        bindViews();
        mDismissing = false;
        mPopupWindow.showAtLocation(root, mGravity, 0, 0);
        Animation showAnimation = initShowAnimation();
        if (showAnimation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(showAnimation);
        }
    }

    private void bindViews() {
        if (mViewsBound) {
            return;
        }
        mViewsBound = true;
        mAnimaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDismissWhenTouchOutside) {
                        dismiss();
                    }
                }
            });
            if (mAnimaView != null && mAnimaView != dismissView) {
                // A click on the content is no click on the background behind it.
                mAnimaView.setClickable(true);
            }
        }
    }

    /**
     * Closes the popup, after the exit animation when there is one.
     */
    public void dismiss() {
        if (mShowPending) {
            mShowPending = false;
            onDismiss();
            return;
        }
        if (!isShowing() || mDismissing) {
            return;
        }
        Animation exitAnimation = initExitAnimation();
        if (exitAnimation == null || mAnimaView == null) {
            dismissWindow();
            return;
        }
        mDismissing = true;
        exitAnimation.setFillAfter(true);
        mAnimaView.clearAnimation();
        mAnimaView.startAnimation(exitAnimation);
        mAnimaView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDismissing) {
                    mAnimaView.clearAnimation();
                    dismissWindow();
                }
            }
        }, exitAnimation.getDuration());
    }

    private void dismissWindow() {
        mRealDismiss = true;
        try {
            mPopupWindow.dismiss();
        } finally {
            mRealDismiss = false;
        }
    }

    public boolean isShowing() {
        return mShowPending || mPopupWindow.isShowing();
    }

    /**
     * Called after the popup has closed.
     */
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * The back key while the popup shows.
     *
     * @return true when the popup handled it
     */
    public boolean onBackPressed() {
        if (mBackPressEnable) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * A touch on the popup that none of its views took.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        mDismissWhenTouchOutside = dismissWhenTouchOutside;
        return this;
    }

    /**
     * @param interceptTouchEvent false lets touches outside the popup reach the activity below
     */
    public BasePopupWindow setInterceptTouchEvent(boolean interceptTouchEvent) {
        mPopupWindow.setTouchModal(interceptTouchEvent);
        return this;
    }

    /**
     * @param adjustInputMethod true moves the popup up above the soft keyboard
     */
    public BasePopupWindow setAdjustInputMethod(boolean adjustInputMethod) {
        mPopupWindow.setSoftInputMode(adjustInputMethod
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /**
     * @param animationStyleRes a window animation style (windowEnterAnimation / windowExitAnimation)
     */
    public BasePopupWindow setPopupAnimaStyle(int animationStyleRes) {
        mPopupWindow.setAnimationStyle(animationStyleRes);
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Told after the popup has closed.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}

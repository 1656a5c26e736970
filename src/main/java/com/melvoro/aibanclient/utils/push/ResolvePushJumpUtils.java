/*
 * Routes a tapped push message to a screen. The bean's type decides the branch. URL types open
 * WebActivity, in-app types use jumpType to pick a fragment that is shown inside
 * CarryFragmentActivity with jumpInfo as its argument, and the negative custom codes open the
 * message lists. The no-jump type instead brings the app's most recently tracked activity back to
 * the front. If the app is already at the top, it does nothing. Values that match no case fall
 * through silently.
 */
package com.melvoro.aibanclient.utils.push;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.bean.message.PushDataMessageBean;
import com.melvoro.aibanclient.discover.view.fragment.HomeDiscoverFragment;
import com.melvoro.aibanclient.utils.common.AppUtils;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.melvoro.aibanclient.view.activity.WebActivity;
import com.melvoro.aibanclient.view.fragment.SameVideoTagVideoListFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoAuthorHomeFragment;
import com.melvoro.aibanclient.view.fragment.home.VideoRecyclerViewFragment;
import com.melvoro.aibanclient.view.fragment.message.MelvoRoOfficeMessageFragment;
import com.melvoro.aibanclient.view.fragment.message.CommentMessageFragment;
import com.melvoro.aibanclient.view.fragment.message.FansMessageFragment;
import com.melvoro.aibanclient.view.fragment.message.LikeMessageFragment;
import com.melvoro.aibanclient.view.fragment.topic.SameTopicTagVideoListFragment;

public class ResolvePushJumpUtils {

    private static final String TAG = "ResolvePushJumpUtils";

    /**
     * 跳转类型
     */
    private static final int JUMP_TYPE_TOPIC = 1;
    /**
     * These codes are read from jumpType only when type is JUMP_TO_APP.
     */
    private static final int JUMP_TYPE_LABEL = 2;
    private static final int JUMP_TYPE_SINGLE_VIDEO = 3;
    private static final int JUMP_TYPE_FIND = 4;
    private static final int JUMP_TYPE_USER_CENTER = 5;
    private static final int JUMP_TYPE_HOME_VIDEO = 6;

    /**
     * type详情
     */
    private static final int JUMP_TO_URL = 1;
    /**
     * isCanJump treats only JUMP_TO_NO as "no jump".
     */
    private static final int JUMP_TO_APP = 2;
    private static final int JUMP_TO_NO = 3;

    /**
     * 自定义跳转
     */
    public static final int JUMP_TO_MELVORO_LITTLE_HELP = -1;
    /**
     * These codes are negative, so they never collide with the positive type codes above in the
     * outer switch.
     */
    public static final int JUMP_TO_COMMENT_MSG = -2;
    public static final int JUMP_TO_LIKE_MSG = -3;
    public static final int JUMP_TO_FANS_MSG = -4;

    /**
     * The bean must not be null, because its type is read immediately. Every screen is started
     * from the given Activity.
     */
    public static void pushDataJump(final Activity context, final PushDataMessageBean dataMessageBean) {
        if (isCanJump(dataMessageBean.type)) {
            switch (dataMessageBean.type) {
                case JUMP_TO_URL: {
                    // An empty url opens nothing and ends the method quietly.
                    if (!TextUtils.isEmpty(dataMessageBean.url)) {
                        Intent jumpIntent = new Intent(context, WebActivity.class);
                        jumpIntent.putExtra("load_url", dataMessageBean.url);
                        context.startActivity(jumpIntent);
                    }
                }
                break;
                case JUMP_TO_APP: {
                    // An empty jumpInfo ends the method before jumpType is read, whatever jumpType
                    // it carries.
                    if (TextUtils.isEmpty(dataMessageBean.jumpInfo)) {
                        return;
                    }
                    switch (dataMessageBean.jumpType) {
                        case JUMP_TYPE_HOME_VIDEO: {
                            // Home-video and single-video pushes open the same fragment with the
                            // same arguments.
                            CarryFragmentActivity.startActivity(context, VideoRecyclerViewFragment.newInstanceForSingleVideo(dataMessageBean.jumpInfo), 4);
                        }
                        break;
                        case JUMP_TYPE_TOPIC: {
                            CarryFragmentActivity.startActivity(context, SameTopicTagVideoListFragment.newInstance(dataMessageBean.jumpInfo), 1);
                        }
                        break;
                        case JUMP_TYPE_LABEL: {
                            CarryFragmentActivity.startActivity(context, SameVideoTagVideoListFragment.newInstance(dataMessageBean.jumpInfo), 1);
                        }
                        break;
                        case JUMP_TYPE_SINGLE_VIDEO: {
                            CarryFragmentActivity.startActivity(context, VideoRecyclerViewFragment.newInstanceForSingleVideo(dataMessageBean.jumpInfo), 4);
                        }
                        break;
                        case JUMP_TYPE_FIND: {
                            //暂二级页面 发现页
                            CarryFragmentActivity.startActivity(context, HomeDiscoverFragment.newInstance(dataMessageBean.jumpInfo));
                        }
                        break;
                        case JUMP_TYPE_USER_CENTER: {
                            //用户空间
                            CarryFragmentActivity.startActivity(context, VideoAuthorHomeFragment.newInstance(dataMessageBean.jumpInfo, "translucent_activity"), 4);
                        }
                        break;
                        // An unknown jumpType opens nothing.
                        default:
                            break;
                    }
                }
                break;
                case JUMP_TO_MELVORO_LITTLE_HELP: {
                    //爱版小助手
                    CarryFragmentActivity.startActivity(context, MelvoRoOfficeMessageFragment.newInstance(5));
                }
                break;
                case JUMP_TO_COMMENT_MSG: {
                    CarryFragmentActivity.startActivity(context, CommentMessageFragment.newInstance());
                }
                break;
                case JUMP_TO_LIKE_MSG: {
                    CarryFragmentActivity.startActivity(context, LikeMessageFragment.newInstance());
                }
                break;
                case JUMP_TO_FANS_MSG: {
                    CarryFragmentActivity.startActivity(context, FansMessageFragment.newInstance());
                }
                break;
                // An unknown non-3 type passes isCanJump but matches no case, so nothing happens.
                default:
                    break;
            }
        } else {
            //退回当前栈顶Activity
            if (AppUtils.isTopActivity(MelvoRoClientApplication.mMelvoRoClientApplicationContext)) {
                return;
            }

            // The target is the last activity in the application's own activity list.
            BaseActivity baseActivity = MelvoRoClientApplication.getInstance().getActivityListLastActivity();

            Intent advAction = new Intent(context, baseActivity.getClass());
            // With SINGLE_TOP, an instance that is already at the top of its task receives the
            // intent instead of being recreated.
            advAction.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.startActivity(advAction);
        }
    }

    /**
     * This returns true for every value except 3, including the negative custom codes.
     */
    public static boolean isCanJump(final int type) {
        return (JUMP_TO_NO != type);
    }
}

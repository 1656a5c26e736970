/*
 * Wraps one server UserVideoBean as a playable list item. setActive and deactivate are forwarded
 * to an optional lifecycle listener with the row position. A seek time is kept that only grows
 * until it is reset. The static factories turn a bean list into items and skip null beans and
 * beans with status 2. For each kept bean they stamp lastUpdateTime, mark the user's own videos as
 * friending and record whether a user is logged in. Two items are equal when their beans share a
 * non-empty uuid.
 */
package com.melvoro.aibanclient.data.model.localMedia;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.melvoro.aibanclient.view.custom.video.OnVideoLifeCycleListener;

import java.util.ArrayList;
import java.util.List;

public class UrlVideoItem extends BaseVideoItem {
    private static final String TAG = "MelvoRo_" + UrlVideoItem.class.getSimpleName();
    private OnVideoLifeCycleListener mOnVideoLifeCycleListener;

    /**
     * Set by createVideoItem to whether stored user info existed when the item was built.
     */
    public boolean isUserLogin = false;
    /**
     * Starts at 0, and resetVideoPlaySeekTime sets it to -1. isVideoStartPlay reports true only
     * once it is above 0.
     */
    private long videoPlaySeekTime = 0L;


    public UserVideoBean remoteVideoData;


    public UrlVideoItem(UserVideoBean data) {
        remoteVideoData = data;
    }


    //当该项变成可见时候，调用该方法
    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {
        // Without a listener, activation does nothing.
        if (mOnVideoLifeCycleListener != null) {
            mOnVideoLifeCycleListener.activateNewCurrentItem(newActiveViewPosition);
        }
    }

    @Override
    public void deactivate(View currentView, int position) {
        if (mOnVideoLifeCycleListener != null) {
            mOnVideoLifeCycleListener.deactivateCurrentItem(position);
        }
    }


    public void setOnVideoLifeCycleListener(OnVideoLifeCycleListener videoLifeCycleListener) {
        mOnVideoLifeCycleListener = videoLifeCycleListener;
    }

    public long getVideoPlaySeekTime() {
        return videoPlaySeekTime;
    }

    public void resetVideoPlaySeekTime() {
        // Uses -1 rather than 0 so that a later setVideoPlaySeekTime(0) is accepted, since 0 > -1,
        // while isVideoStartPlay stays false.
        videoPlaySeekTime = -1L;
    }

    public void setVideoPlaySeekTime(long time) {
        // Only moves forward. Example: with 5000 stored, 3000 is ignored and 7000 is stored. To go
        // back, call resetVideoPlaySeekTime first.
        if (time > videoPlaySeekTime) {
            videoPlaySeekTime = time;
        }
    }

    public boolean isVideoStartPlay() {
        return videoPlaySeekTime > 0;
    }


    public static List<UrlVideoItem> createVideoItemListByNetData(List<UserVideoBean> dataList) {
        // Passes a null author, so each bean keeps whatever author info it already has.
        return createVideoItemListByNetData(dataList, null);
    }


    /**
     * @param dataList   视频列表
     * @param authorInfo 视频所拥有的视频数据
     */
    public static List<UrlVideoItem> createVideoItemListByNetData(List<UserVideoBean> dataList, LoginUserBean.UserBean authorInfo) {
        List<UrlVideoItem> mUrlVideoItemList = new ArrayList<>();
        // The logged-in user is read once and shared by every bean in the list.
        LoginUserBean.UserBean loginUserBean = SPHelper.getInstance().getUserInfo();
        if (null != dataList && dataList.size() > 0) {
            for (UserVideoBean videoBean : dataList) {
                UrlVideoItem item = createVideoItem(authorInfo, loginUserBean, videoBean);
                // Null results, from null or status-2 beans, are dropped, so the output can be
                // shorter than the input.
                if (item == null) continue;
                mUrlVideoItemList.add(item);
            }
        }
        LogUtil.d(TAG, "Exist createVideoItemListByNetData : mUrlVideoItemList.size() : " + mUrlVideoItemList.size());
        return mUrlVideoItemList;
    }

    @Nullable
    private static UrlVideoItem createVideoItem(LoginUserBean.UserBean authorInfo, LoginUserBean.UserBean loginUserBean, UserVideoBean videoBean) {
        // Beans with status 2 are excluded from the list.
        if (videoBean == null || 2 == videoBean.status) {
            return null;
        }
        // The passed bean itself is changed here, not a copy: author info, timestamp and friending
        // flag.
        if (authorInfo != null) videoBean.setAuthorInfo(authorInfo);
        videoBean.lastUpdateTime = System.currentTimeMillis();
        // Runs only when a user is stored. When the publisher uuid matches the user's uuid, the
        // video is marked as friending.
        if (loginUserBean != null && videoBean.promulgatorUuid.equals(loginUserBean.getUuid())) {//当前视频由登录用户发布
            videoBean.setFriending(true);
        }
        UrlVideoItem item = new UrlVideoItem(videoBean);
        item.isUserLogin = loginUserBean != null;
        return item;
    }


    @Override
    public boolean equals(Object anObject) {
        if (anObject == null || !(anObject instanceof UrlVideoItem)) return false;
        UrlVideoItem other = (UrlVideoItem) anObject;
        // An empty or null uuid makes this item unequal to everything, even itself. Only this
        // side's uuid is checked before other's is compared.
        if (TextUtils.isEmpty(remoteVideoData.uuid)) {
            return false;
        }
        return other.remoteVideoData.uuid.equals(remoteVideoData.uuid);
    }

    @Override
    public int hashCode() {
        // Returns 0 for an empty uuid, consistent with equals.
        return TextUtils.isEmpty(remoteVideoData.uuid) ? 0 : remoteVideoData.uuid.hashCode();
    }

    /**
     * Callback carrying a video's uuid and its new seek time.
     */
    public interface OnVideoPlaySeekChangeListener {
        void onVideoPlaySeekChange(String videoUuid, long newSeekTime);
    }

}

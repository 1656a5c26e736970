/*
 * Models a material video listed by the server and adapts it to the list, download and database
 * interfaces the app uses. Selection lives in isSelected and is pushed to a list adapter through
 * setItemSelectedStatus, which keeps that adapter only while the item stays selected. Collection
 * state is kept as 0 or 1 in the private isCollect and read through isCollected or isUserCollect.
 * The path stored by setFilePath feeds createNewPropToolDao, so it is null in the database record
 * until that setter has run.
 */
package com.melvoro.aibanclient.data.model.bean.video;

import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.data.model.video.MaterialVideoItem;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.data.source.db.object_box.PropToolDao;
import com.melvoro.aibanclient.utils.common.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QualityMaterialVideo implements MaterialVideoItem, DbDaoItem<PropToolDao>, Cloneable {

    /**
     * These are the values of isCollect, and setCollected only ever writes one of these two.
     */
    public static final int STATUS_COLLECT_VIDEO_NOT_YET = 0;
    public static final int STATUS_COLLECT_VIDEO_YET = 1;

    //素材相关
    public String uuid;
    public String videoName;
    public String videoPath;
    public String transcodedPath;
    public String picturePath;
    public String reason;
    public String publisherNickname;
    public String publisherSystemId;
    public long publishTime;
    public long checkTime;
    public int auditStatus;
    public int classification;
    public int countUse;
    public int countPlay;
    public int status;
    /**
     * Any value other than 1 reads as not collected.
     */
    private int isCollect;
    public double fileSize;
    public double fps;
    public double kpbs;
    public long duration;
    public float height;
    public float width;
    public boolean isSelected;

    @Override
    public boolean equals(Object obj) {
        // Two items are equal only when both are QualityMaterialVideo with the same uuid, and all
        // other fields are ignored. The other object's uuid must not be null, because equals is
        // called on it.
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof QualityMaterialVideo)) {
            return false;
        }

        return ((QualityMaterialVideo) obj).uuid.equals(uuid);
    }

    @Override
    protected QualityMaterialVideo clone() {
        // Builds a fresh object field by field instead of using Object.clone. The download path,
        // download progress and adapter are not copied, so the copy starts with a null path, zero
        // progress and no adapter.
        QualityMaterialVideo copy = new QualityMaterialVideo();

        copy.auditStatus = this.auditStatus;
        copy.checkTime = this.checkTime;
        copy.classification = this.classification;
        copy.isCollect = this.isCollect;
        copy.countPlay = this.countPlay;
        copy.countUse = this.countUse;
        copy.duration = this.duration;
        copy.fileSize = this.fileSize;
        copy.fps = this.fps;
        copy.height = this.height;
        copy.width = this.width;
        copy.kpbs = this.kpbs;
        copy.picturePath = this.picturePath;
        copy.publisherNickname = this.publisherNickname;
        copy.publishTime = this.publishTime;
        copy.publisherSystemId = this.publisherSystemId;
        copy.reason = this.reason;
        copy.videoPath = this.videoPath;
        copy.videoName = this.videoName;
        copy.uuid = this.uuid;
        copy.transcodedPath = this.transcodedPath;
        copy.status = this.status;
        copy.isSelected = this.isSelected;
        return copy;
    }

    /**
     * 获取用户使用人数
     */
    public String getUserUseCount() {
        // Formats the material_use_count string resource with the use count, after passing the
        // count as text through StringUtils.recognizeCountNumber. It reads the application-wide
        // context field, so that field must already be set.
        String countFormat = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getString(R.string.material_use_count);
        return String.format(countFormat, StringUtils.recognizeCountNumber("" + countUse));
    }

    public boolean isUserCollect() {
        // Gives the same result as isCollected, since STATUS_COLLECT_VIDEO_YET is 1.
        return isCollect == 1;
    }

    public PropToolDao createNewPropToolDao() {
        // Maps this material onto a new database record. effectBudleAbsoluteFilePath comes from
        // the value given to setFilePath, not from getFilePath.
        PropToolDao propToolDao = new PropToolDao();
        propToolDao.effectRemoteUuid = uuid;
        propToolDao.effectType = getEffectType();
        propToolDao.effectBundleName = videoName;
        propToolDao.effectBudleAbsoluteFilePath = downloadFileAbsolutePath;
        propToolDao.effectCoverPath = picturePath;
        propToolDao.classification = classification;
        return propToolDao;
    }

    public boolean isCollected() {
        return STATUS_COLLECT_VIDEO_YET == isCollect;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setCollected(boolean collected) {
        if (collected) {
            isCollect = STATUS_COLLECT_VIDEO_YET;
        } else {
            isCollect = STATUS_COLLECT_VIDEO_NOT_YET;
        }
    }

    /**
     * 刷新状态 或者 判断某些素材是否被选中
     *
     * @param refreshList       需要刷新的列表
     * @param compareSelectedBy 选中的数据
     */
    public static void refreshSelectedStatus(List<QualityMaterialVideo> refreshList, List<MaterialVideoItem> compareSelectedBy) {
        // Null or empty lists make this a no-op.
        if (refreshList == null || compareSelectedBy == null || refreshList.isEmpty() || compareSelectedBy.isEmpty()) {
            return;
        }
        // Marks each item of refreshList as selected when any entry of compareSelectedBy equals it
        // by uuid, using n times m comparisons. A match only ever sets the flag to true, so
        // unmatched items keep whatever flag they already had.
        for (QualityMaterialVideo remoteList : refreshList) {
            for (MaterialVideoItem selectedList : compareSelectedBy) {
                // equals requires selectedList to be a QualityMaterialVideo, so MaterialVideoItem
                // entries of other kinds never match.
                if (remoteList.equals(selectedList)) {
                    remoteList.setSelected(true);
                }
            }
        }
    }

    // 1: 横屏, 2: 竖屏, 0: 宽高相等
    @Override
    public int getVideoDirectionType() {
        // Compares the float sizes. For example, width 1280 and height 720 gives 1, width 720 and
        // height 1280 gives 2, and equal sides give 0.
        if (width > height) {
            return 1;
        } else if (width < height) {
            return 2;
        }
        return 0;
    }

    /**
     * Holds the adapter to refresh when the selection changes. It is transient so serialization
     * skips it, and it is cleared on deselect so the item stops holding it.
     */
    private transient BaseQuickAdapter<MaterialVideoItem, BaseViewHolder> baseQuickAdapter;

    @Override
    public void setBaseQuickAdapter(BaseQuickAdapter baseQuickAdapter) {
        this.baseQuickAdapter = baseQuickAdapter;
    }

    @Override
    public MaterialVideoItem cloneMaterialVideoItem() {
        return clone();
    }

    @Override
    public void setItemSelectedStatus(boolean selectedStatus) {
        setSelected(selectedStatus);
        // The adapter is notified before it is dropped, so a deselect still redraws the list once.
        // After that, a later select refreshes nothing until setBaseQuickAdapter is called again.
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
        //取消选中 就 置空!
        if (!selectedStatus) {
            baseQuickAdapter = null;
        }
    }

    @Override
    public String getCoverPath() {
        // Never returns null: a null or empty picturePath becomes an empty string.
        return TextUtils.isEmpty(picturePath) ? "" : picturePath;
    }

    @Override
    public String getRemoteUrl() {
        return videoPath;
    }

    private String downloadFileAbsolutePath;

    @Override
    public String getFilePath() {
        // Derives the local file location from the remote videoPath through RecordVideoConfig. It
        // does not return the value stored by setFilePath.
        return RecordVideoConfig.getMaterialVideoFilePath(videoPath);
    }

    @Override
    public void setFilePath(String downloadFileAbsolutePath) {
        this.downloadFileAbsolutePath = downloadFileAbsolutePath;
    }

    @Override
    public long getContentDuration() {
        return duration;
    }

    /**
     * Fixed for every instance, and copied into both the database record and VideoCropInfo.
     */
    public int getEffectType() {
        return 2;
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public Class<? extends PropToolDao> getDbBeanClass() {
        return PropToolDao.class;
    }

    @Override
    public PropToolDao getDbBeanItem() {
        // Builds a new record on each call, so repeated calls return distinct objects.
        return createNewPropToolDao();
    }

    @Override
    public boolean isNeedInsertDb() {
        return false;
    }

    /**
     * Starts at 0.0. This class only stores the value and never checks its range.
     */
    private float downLoadProgress = 0.0f;

    @Override
    public float getDownLoadProgress() {
        return downLoadProgress;
    }

    @Override
    public void setDownLoadProgress(float downLoadProgress) {
        this.downLoadProgress = downLoadProgress;
    }

    @Override
    public void setContentDuration(long duration) {
        this.duration = duration;
    }


}

/*
 * Describes one effect in the prop picker: a bundled asset, a remote downloadable item, or the
 * "none" placeholder. Items come from a database row, an enum constant or a server record, and
 * createNewPropToolDao turns one back into a PropToolDao for storage through DbDaoItem.
 * resourceType holds the kind and downLoadStatus the download state. The static helpers append
 * remote items to a caller's list and mark those already stored locally as downloaded.
 */
package com.melvoro.aibanclient.data.model.prop_tool;

import com.melvoro.aibanclient.base.config.record.RecordVideoConfig;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.data.source.db.object_box.PropToolDao;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PropToolItem implements DbDaoItem<PropToolDao>, Cloneable {
    private static final String TAG = "MelvoRo_" + PropToolItem.class.getSimpleName();
    /**
     * 没有添加道具
     */
    public static final int RESOURCE_TYPE_NONE = 0;
    /**
     * 本地道具
     */
    public static final int RESOURCE_TYPE_NORMAL_LOCAL = 1;
    /**
     * 远程道具
     */
    public static final int RESOURCE_TYPE_NORMAL = 2;
    /**
     * 已下载
     */
    public static final int STATUS_DOWNLOAD_DONE = 1;
    /**
     * 下载中
     */
    public static final int STATUS_DOWNLOAD_IN_PROGRESS = 2;
    /**
     * 未下载，显示未选择
     */
    public static final int STATUS_DOWNLOAD_NOT_YET = 3;

    /**
     * Only stored, returned and printed by toString. clone does not copy it.
     */
    private BaseQuickAdapter masterAdapter;//引用所属适配器

    public String uuid;//远程数据主键

    /**
     * Only clone copies it. No constructor shown sets it.
     */
    public int id;//数据库存储的主键
    public boolean isSelected;//当前道具是否被选中

    /**
     * 下载状态 默认标记已经下载 成功
     */
    public int downLoadStatus = STATUS_DOWNLOAD_DONE;

    /**
     * Set to "none" for the placeholder and to the server name for remote items.
     */
    private String bundleName;

    private int resId;
    public String picture;
    /**
     * For asset items this is the relative asset path; for stored or matched remote items it is an
     * absolute file path. It stays null for remote items not yet downloaded, and setFilePath
     * writes it.
     */
    private String path;
    public int resourceType = RESOURCE_TYPE_NONE;
    /**
     * 远程下载地址
     */
    public String downLoadPath;
    public int classification;//1美容，2滤镜，3贴纸，4特效
    private String tips; //贴纸的描述
    public String publisherId;//远程道具发布的拥有者
    public String countUse; //已经被使用的次数


    /**
     * 远程道具 对应数据库存储特效 数据的状态，1：审核未通过，2：通过
     */
    public int status;

    /**
     * Marks a stored row as a downloaded remote item. classification is read from dao.effectType,
     * not dao.classification, while tips, downLoadPath, countUse and status are left unset.
     */
    public PropToolItem(PropToolDao dao) {
        uuid = dao.effectRemoteUuid;
        this.bundleName = dao.effectBundleName;
        this.classification = dao.effectType;
        this.path = dao.effectBudleAbsoluteFilePath;
        this.picture = dao.effectCoverPath;
        this.publisherId = dao.publisherSystemId;
        this.resourceType = RESOURCE_TYPE_NORMAL;
        isSelected = false;
        downLoadStatus = STATUS_DOWNLOAD_DONE;
    }


    /**
     * Keeps the default download status of done, since assets need no download.
     */
    public PropToolItem(String bundleName, int resId, String path) {
        this.bundleName = bundleName;
        this.resId = resId;
        this.path = path;
        isSelected = false;
        resourceType = RESOURCE_TYPE_NORMAL_LOCAL;
    }

    /**
     * Remote item not yet downloaded: path stays null until filterRemoteDataByLocalData or
     * setFilePath fills it.
     */
    public PropToolItem(RemoteClassifyPropTool remoteClassifyPropTool) {
        bundleName = remoteClassifyPropTool.name;
        picture = remoteClassifyPropTool.picture;
        downLoadPath = remoteClassifyPropTool.path;
        classification = remoteClassifyPropTool.classification;
        uuid = remoteClassifyPropTool.uuid;
        tips = remoteClassifyPropTool.tips;
        publisherId = remoteClassifyPropTool.publisherId;
        countUse = remoteClassifyPropTool.countUse;
        status = remoteClassifyPropTool.status;

        isSelected = false;
        resourceType = RESOURCE_TYPE_NORMAL;
        downLoadStatus = STATUS_DOWNLOAD_NOT_YET;
    }


    /**
     * Copies through the no-argument constructor rather than super.clone. masterAdapter is not
     * copied and isSelected is reset, so the copy starts unselected and unattached to an adapter.
     */
    @Override
    public PropToolItem clone() {
        PropToolItem propToolItem = new PropToolItem();
        propToolItem.id = id;
        propToolItem.uuid = uuid;
        propToolItem.resId = resId;
        propToolItem.bundleName = bundleName;
        propToolItem.path = path;
        propToolItem.picture = picture;
        propToolItem.classification = classification;
        propToolItem.publisherId = publisherId;
        propToolItem.tips = tips;
        propToolItem.downLoadPath = downLoadPath;
        propToolItem.status = status;

        propToolItem.resourceType = resourceType;
        propToolItem.downLoadStatus = downLoadStatus;
        propToolItem.countUse = countUse;

        propToolItem.isSelected = false;
        return propToolItem;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public int getResId() {
        return resId;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public BaseQuickAdapter getMasterAdapter() {
        return masterAdapter;
    }

    public void setMasterAdapter(BaseQuickAdapter masterAdapter) {
        this.masterAdapter = masterAdapter;
    }


    /**
     * Leaves the defaults: type none, status done, nothing selected.
     */
    public PropToolItem() {
    }


    public PropToolItem(boolean isSelected, int downLoadStatus) {
        this.isSelected = isSelected;
        this.downLoadStatus = downLoadStatus;
    }

    /**
     * Placeholder shown as "none", already counted as done so it never triggers a download.
     */
    public static PropToolItem getNoneEffectItem() {
        PropToolItem propToolItem = new PropToolItem(false, STATUS_DOWNLOAD_DONE);
        propToolItem.setResourceType(RESOURCE_TYPE_NONE);
        propToolItem.setBundleName("none");
        return propToolItem;
    }

    /**
     * 将远程的数据全部展示出来，不需要与本地数据进行比较
     */
    public static void addAllRemoteData(final List<PropToolItem> propToolItemList, final List<RemoteClassifyPropTool> remoteClassifyPropToolList) {
        // Appends to the caller's list without clearing it. A null or empty remote list leaves the
        // list unchanged.
        if (null != remoteClassifyPropToolList && remoteClassifyPropToolList.size() > 0) {
            for (RemoteClassifyPropTool remoteClassifyPropTool : remoteClassifyPropToolList) {
                propToolItemList.add(new PropToolItem(remoteClassifyPropTool));
            }
        }
    }

    /**
     * 将远程的数据全部展示出来，本地下载过的数据标记为已下载
     */
    public static void filterRemoteDataByLocalData(final List<PropToolItem> propToolItemList, final List<RemoteClassifyPropTool> remoteClassifyPropToolList, List<PropToolDao> localPropToolList) {
        if (null != remoteClassifyPropToolList && remoteClassifyPropToolList.size() > 0) {
            for (RemoteClassifyPropTool remoteClassifyPropTool : remoteClassifyPropToolList) {
                PropToolItem propToolItem = new PropToolItem(remoteClassifyPropTool);
                if (null != localPropToolList && localPropToolList.size() > 0) {
                    // Scans every local row for each remote item. Example: remote uuid "a" and a
                    // local row with uuid "a" and path "/x" gives status done and path "/x". If
                    // several rows match, the last one's path wins, and items with a null uuid are
                    // never marked.
                    for (PropToolDao item : localPropToolList) {
                        if (propToolItem.uuid != null && propToolItem.uuid.equals(item.effectRemoteUuid)) {
                            propToolItem.downLoadStatus = PropToolItem.STATUS_DOWNLOAD_DONE;
                            propToolItem.path = item.effectBudleAbsoluteFilePath;
                        }
                    }
                }
                propToolItemList.add(propToolItem);
            }
        }
    }

    /**
     * 本地道具数据库 存储的数据 转化成显示层数据
     */
    public static List<PropToolItem> formFromDaoData(List<PropToolDao> localPropToolList) {
        // Always returns a new list, which is empty for null or empty input.
        List<PropToolItem> propToolItemList = new ArrayList<>();
        if (null != localPropToolList && localPropToolList.size() > 0) {
            for (PropToolDao propToolDao : localPropToolList) {
                propToolItemList.add(new PropToolItem(propToolDao));
            }
        }
        return propToolItemList;
    }


    /**
     * effectType is always 3 via getEffectType, while classification is stored separately. Tips,
     * status, countUse and downLoadPath are not written.
     */
    public PropToolDao createNewPropToolDao() {

        PropToolDao propToolDao = new PropToolDao();
        propToolDao.effectRemoteUuid = uuid;
        propToolDao.effectType = getEffectType();
        propToolDao.effectBundleName = bundleName;
        propToolDao.effectBudleAbsoluteFilePath = path;
        propToolDao.effectCoverPath = picture;
        propToolDao.classification = classification;
        propToolDao.publisherSystemId = publisherId;
        return propToolDao;
    }

    @Override
    public Class getDbBeanClass() {
        return PropToolDao.class;
    }

    @Override
    public String getRemoteUrl() {
        return downLoadPath;
    }

    /**
     * Derived from downLoadPath through RecordVideoConfig, not from path. setFilePath writes path,
     * so this getter does not return what that setter stored.
     */
    @Override
    public String getFilePath() {
        return RecordVideoConfig.getPropToolFilePath(downLoadPath);
    }

    @Override
    public void setFilePath(String path) {
        this.path = path;
    }

    @Override
    public PropToolDao getDbBeanItem() {
        return createNewPropToolDao();
    }

    /**
     * @return true:该道具 是从 asset 资产目录下 存在的结构
     */
    public boolean isFromAsset() {
        // Only RESOURCE_TYPE_NORMAL_LOCAL counts. Remote and placeholder items return false.
        return resourceType == PropToolItem.RESOURCE_TYPE_NORMAL_LOCAL;
    }

    @Override
    public boolean isNeedInsertDb() {
        // Every item reports that it should be written to the database.
        return true;
    }

    @Override
    public String toString() {
        // Leaves out id, tips, publisherId, countUse and status.
        return "PropToolItem{" +
                "masterAdapter=" + masterAdapter +
                ", uuid='" + uuid + '\'' +
                ", isSelected=" + isSelected +
                ", downLoadStatus=" + downLoadStatus +
                ", bundleName='" + bundleName + '\'' +
                ", resId=" + resId +
                ", picture='" + picture + '\'' +
                ", path='" + path + '\'' +
                ", resourceType=" + resourceType +
                ", downLoadPath='" + downLoadPath + '\'' +
                ", classification=" + classification +
                '}';
    }

    public String getTips() {
        return tips;
    }

    /**
     * @return 目前已知的， 新增的道具只有 贴纸类型 贴纸（3）
     */
    public int getEffectType() {
        // Returns 3 whatever classification holds.
        return 3;
    }
}

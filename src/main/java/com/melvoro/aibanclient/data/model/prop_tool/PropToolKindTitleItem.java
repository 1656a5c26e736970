/*
 * Models the category tabs above the prop picker. There are two built-in tabs, local and hot,
 * marked by negative effectType, followed by one tab per server category.
 * createPropToolKindTitleList seeds the built-in tabs only when the list is empty, then appends
 * every remote category. Tabs are equal when their effectRemoteUuid strings match.
 */
package com.melvoro.aibanclient.data.model.prop_tool;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.utils.common.AppResUtil;

import java.util.ArrayList;
import java.util.List;

public class PropToolKindTitleItem {
    public String effectRemoteUuid;//远程道具分类对应数据库存 uuid
    public String kindTitle;
    public boolean isSelected;

    /**
     * 以下是远程数据 新加
     */
    public int classification;//分类的id，对应ChooseDecorObject的classification 美容，滤镜，贴纸，特效
    public int effectType;//-1：本地道具，-2：热门道具，其余为远程分类的类型
    public String effectBundleName;
    public String publisherSystemId;//远程道具发布的拥有者，0/N ，0系统还是N用户映射表对应uuid
    public String publisherNickname;//远程道具发布的昵称 显示用
    public long publishTime;//道具的发布时间
    public int status;//远程道具 对应数据库存储特效 数据的状态，1：审核未通过 2：通过

    /**
     * Uses the title text as effectRemoteUuid, so built-in tabs compare equal by title.
     */
    public PropToolKindTitleItem(String kindTitle, boolean isSelected, int systemId) {
        this.kindTitle = kindTitle;
        this.isSelected = isSelected;
        effectType = systemId;
        effectRemoteUuid = kindTitle;
    }

    public PropToolKindTitleItem(RemoteClassifyData remoteClassifyData, boolean isSelected) {
        this.kindTitle = remoteClassifyData.name;
        this.isSelected = isSelected;
        effectRemoteUuid = remoteClassifyData.uuid;
        effectType = remoteClassifyData.type;
        effectBundleName = remoteClassifyData.name;
        publisherSystemId = remoteClassifyData.createrSystemId;
        publisherNickname = remoteClassifyData.createrName;
        publishTime = remoteClassifyData.createTime;
        status = remoteClassifyData.status;
        classification = remoteClassifyData.classification;
    }

    /**
     * 远程 标题只展示系统类别的
     */
    public static void createPropToolKindTitleList(final List<PropToolKindTitleItem> propToolKindTitleItemList,
                                                   ArrayList<RemoteClassifyData> systemPropToolClassifyResultList) {
        // Seeds only an empty list: the local tab, -1, selected and the hot tab, -2, not selected.
        // Example: an empty list plus 3 remote categories yields 5 tabs. A second call on a filled
        // list appends the remote categories again.
        if (propToolKindTitleItemList.size() == 0) {
            //表示还没有远程的系统类别配置数据的分类标题栏数据
            //所有结构数据在list最开始添加
            propToolKindTitleItemList.add(new PropToolKindTitleItem(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getString(R.string.user_local_prop_tool_name), true, -1));
            propToolKindTitleItemList.add(new PropToolKindTitleItem(AppResUtil.getResString(R.string.user_hot_prop_tool_name), false, -2));
        }

        // Remote tabs are added unselected, after any existing entries.
        if (null != systemPropToolClassifyResultList && systemPropToolClassifyResultList.size() > 0) {
            for (RemoteClassifyData remoteClassifyData : systemPropToolClassifyResultList) {
                propToolKindTitleItemList.add(new PropToolKindTitleItem(remoteClassifyData, false));
            }
        }
    }

    @Override
    public boolean equals(Object anObject) {
        if (anObject == null || !(anObject instanceof PropToolKindTitleItem)) return false;
        PropToolKindTitleItem other = (PropToolKindTitleItem) anObject;
        // A null uuid on either side makes the tabs unequal, even a tab compared with itself.
        if (effectRemoteUuid == null || other.effectRemoteUuid == null) return false;
        return effectRemoteUuid.equals(other.effectRemoteUuid);
    }
}

package com.melvoro.aibanclient.view.custom.listener;

import com.melvoro.aibanclient.data.model.video.MaterialVideoItem;

import java.util.List;

/**
 * 素材选择页(LoadVideoMaterialFragment)交给各个素材列表的选择回调
 */
public interface OnVideoItemSelectedListener {

    /**
     * 选中一个素材
     *
     * @return 是否接受这次选择(接受后列表刷新)
     */
    boolean onVideoItemSelected(MaterialVideoItem materialVideoItem);

    /**
     * 取消选中一个已选素材
     */
    void onVideoItemRemove(MaterialVideoItem materialVideoItem);

    /**
     * 当前已选中的素材, 列表用来标出已选项
     */
    List<MaterialVideoItem> getSelectedItemList();

    /**
     * 可导入的视频方向: 0 不限, 1 横屏, 2 竖屏
     */
    int getImportVideoType();
}

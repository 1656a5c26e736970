/*
 * Page of sound-effect results with the same paging fields as ChooseMusicListBean, its items typed
 * as ChooseSoundInfoBean.
 */
package com.melvoro.aibanclient.data.model.bean;

import java.util.ArrayList;

/**
 * 音效列表
 */
public class ChooseSoundListBean {

    /**
     * totalCount : 0
     * currPage : 1
     * list : null
     * pageSize : 20
     * totalPage : 0
     */

    public int totalCount;
    public int currPage;
    public int pageSize;
    public int totalPage;
    public ArrayList<ChooseSoundInfoBean> list;

}

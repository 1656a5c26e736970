/*
 * Contract for hobby tags. The abstract Presenter, built on RxPresenter, pages the popular tag
 * list, searches by keyword, checks whether a tag exists and refreshes the list. View gets list,
 * refresh and single-tag callbacks, while SameVideoTagView gets video-tag data instead.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseHobbyTagList;
import com.melvoro.aibanclient.data.source.remote.http.response.ResponseVideoTag;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.view.activity.BaseActivity;

import java.util.List;

public interface HobbyTagContract {
    interface View {
        void hobbyTagListCallBack(List<ResponseHobbyTagList.Item> itemList);

        void remoteHobbyTagCallBack(HobbyTag hobbyTag);

        void refreshHobbyTagList(List<ResponseHobbyTagList.Item> itemList);

        void refreshHobbyTagFailed();

        BaseActivity getBaseActivity();
    }

    /**
     * This interface reuses the callback name from View with a ResponseVideoTag.Data parameter, so
     * a class implementing both interfaces gets two overloads.
     */
    interface SameVideoTagView {
        void remoteHobbyTagCallBack(ResponseVideoTag.Data data);

        BaseActivity getBaseActivity();
    }

    abstract class Presenter extends RxPresenter {

        /**
         * 热门标签列表
         */
        public abstract void getHobbyTagList(int currentPage, int pageSize);

        /**
         * 标签模糊查找
         */
        public abstract void checkHobbyTagInfo(String key);

        /**
         * 检查兴趣标签是否存在
         */
        public abstract void checkHobbyTagExist(HobbyTag hobbyTag);

        /**
         * 刷新兴趣标签列表
         */
        public abstract void refreshHobbyTagList(int currentPage, int pageSize);

        /**
         * start is overridden as empty, so subclasses need not implement it and nothing runs at
         * start unless they override it.
         */
        @Override
        public void start() {
        }
    }
}

package com.melvoro.aibanclient.discover.contract;

import com.melvoro.aibanclient.discover.model.bean.TagAllDataList;
import com.melvoro.aibanclient.discover.model.bean.TopicBannerDataBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

public interface DiscoverTagContract {
    interface Presenter extends BasePresenter{
        void getDiscoverTagData();//获取发现页标签数据
        void loadMoreDiscoverTagData();//加载更多发现页面的标签数据
        void getDiscoverTagBanner();//获取发现页面的banner数据
        /**
         * The page type goes with the tag's uuid, so the record is tied to one tag.
         */
        void statisticsEnterDetailTime(int pageType,String tagUuid);//统计用户阅读详情界面时间的方法接口
    }
    interface View extends BaseView<Presenter>{
        void showDiscoverTagData(TagAllDataList tagAllDataList);//展示数据
        void showMoreDiscoverTagData(TagAllDataList tagAllDataList);//展示更多标签数据
        void showDiscoverTopicBanner(TopicBannerDataBean topicBannerDataBean);//展示发现页面广告栏的数据
        /**
         * Takes no argument, so the view learns only that the call finished, not what it returned.
         */
        void showStatisticsEnterDetailTimeResult();//统计结果回调接口
    }
}

package com.melvoro.aibanclient.discover.contract;

import com.melvoro.aibanclient.discover.model.bean.TopicBannerDataBean;
import com.melvoro.aibanclient.discover.model.bean.TopicDataBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

public interface DiscoverTopicContract {
    interface Presenter extends BasePresenter{
        void getDiscoverTopicData();//获取发现页话题接口数据
        void loadMoreTopicData();//加载更多发现页面的话题数据
        void getDiscoverTopicBanner();//获取发现页面的banner数据
        /**
         * The page type goes with the topic's uuid, so the record is tied to one topic.
         */
        void statisticsEnterDetailTime(int pageType,String topicUuid);//统计用户阅读详情界面时间的方法接口
    }
    interface View extends BaseView<Presenter>{
        void showDiscoverTopicData(TopicDataBean topicDataBean);//展示数据
        void showMoreTopicData(TopicDataBean topicDataBean);//展示更多话题数据
        void showDiscoverTopicBanner(TopicBannerDataBean topicBannerDataBean);//展示发现页面广告栏的数据
        /**
         * Takes no argument, so the view learns only that the call finished.
         */
        void showStatisticsEnterDetailTimeResult();//统计结果回调接口
    }
}

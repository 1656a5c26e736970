package com.melvoro.aibanclient.discover.contract;

import com.melvoro.aibanclient.discover.model.bean.MusicAllDataBean;
import com.melvoro.aibanclient.discover.model.bean.TagAllDataList;
import com.melvoro.aibanclient.discover.model.bean.TopicDataBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

public interface MoreSubscribeContentContract {
    interface Presenter extends BasePresenter{
        void getMoreSubscribeTopicContent();//获取更多订阅话题内容的接口
        void getMoreSubscribeTagContent();//获取更多订阅标签内容的接口
        void getMoreSubscribeMusicContent();//获取更多订阅音乐内容的接口
        /**
         * Takes the page type and a tag uuid, as the other contracts' statistics calls do.
         */
        void statisticsEnterDetailTime(int visitType,String tagUuid);//统计用户阅读分类详情界面的接口
        /**
         * General loader for the more screen, separate from the three typed loaders above.
         */
        void getMoreSubscribeContent();//获取更多界面的内容接口
    }
    interface View extends BaseView<Presenter>{
        void showMoreSubscribeTopicContent(TopicDataBean topicDataBean);//展示获取到的话题数据源
        void showMoreSubscribeTagContent(TagAllDataList tagDataList);//展示获取到的标签数据源
        void showMoreSubscribeMusicContent(MusicAllDataBean musicAllDataBean);//展示获取到的音乐数据源

        /**
         * Takes no argument, so the view gets no data back from the statistics call.
         */
        void showStatisticsEnterDetailTimeResult();//展示统计结果
    }
}

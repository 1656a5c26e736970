package com.melvoro.aibanclient.discover.contract;

import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.discover.model.bean.SubscribeDataBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

public interface DiscoverSubscribeContract {
    interface Presenter extends BasePresenter{
        void getRecommendSubscribeData();//获取推荐订阅内容的接口数据
        /**
         * Sends only the page type. The tag and topic contracts also pass the uuid of the item
         * read.
         */
        void statisticsUserEnterDetailTime(int pageType);//统计用户阅读一般页面时间
    }
    interface View extends BaseView<Presenter>{
        void showRecommendSubscribeData(SubscribeDataBean subscribeDataBean);//展示获取的原始数据
        void showStatisticsUserEnterTimeResult(BaseHttpResponse baseHttpResponse);//统计后的结果回调
    }
}

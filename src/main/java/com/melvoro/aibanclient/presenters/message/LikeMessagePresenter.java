/*
 * Supplies the like-message list to a paged recycler view. It overrides getDataList to build a
 * request map and pass it to DataManager's like-message call.
 */
package com.melvoro.aibanclient.presenters.message;

import com.melvoro.aibanclient.contract.BaseRecycleViewContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.BaseListBean;
import com.melvoro.aibanclient.data.model.bean.message.LikeMessageBean;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.base.BaseRecycleViewPresenter;

import io.reactivex.Observable;

import java.util.HashMap;

public class LikeMessagePresenter extends BaseRecycleViewPresenter<LikeMessageBean> {

    /**
     * Page size sent as the limit parameter on every request.
     */
    private static final int PAGE_COUNT = 20;

    /**
     * 消息种类 1:点赞，2:关注，3:评论
     */
    private static final int MESSAGE_TYPE = 1;

    public LikeMessagePresenter(BaseRecycleViewContract.View<LikeMessageBean> view) {
        super(view);
    }

    /**
     * For page 2 the map is {type: 1, page: 2, limit: 20}; only the page changes between calls.
     */
    @Override
    protected Observable<BaseHttpResponse<BaseListBean<LikeMessageBean>>> getDataList(int page) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("type", MESSAGE_TYPE);
        params.put("page", page);
        params.put("limit", PAGE_COUNT);
        return DataManager.getInstance().getLikeMessageList(params);
    }
}

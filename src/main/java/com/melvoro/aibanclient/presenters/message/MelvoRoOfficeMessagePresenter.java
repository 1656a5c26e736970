/*
 * Supplies a paged list of system messages whose category the caller chooses. The type given to
 * the constructor is stored once and sent with every page request to DataManager's system-message
 * call.
 */
package com.melvoro.aibanclient.presenters.message;

import com.melvoro.aibanclient.contract.BaseRecycleViewContract;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.BaseListBean;
import com.melvoro.aibanclient.data.model.bean.message.OfficeMessageBean;
import com.melvoro.aibanclient.data.source.remote.http.response.BaseHttpResponse;
import com.melvoro.aibanclient.presenters.base.BaseRecycleViewPresenter;
import com.melvoro.aibanclient.view.fragment.BaseRecycleViewFragment;

import io.reactivex.Observable;

import java.util.HashMap;

public class MelvoRoOfficeMessagePresenter extends BaseRecycleViewPresenter<OfficeMessageBean> {

    private static final int PAGE_COUNT = 20;

    /**
     * Set by either constructor and final, so one instance always requests one category. The value
     * is sent as given, without checks.
     */
    private final int messageType;

    public MelvoRoOfficeMessagePresenter(BaseRecycleViewContract.View view, int messageType) {
        super(view);
        this.messageType = messageType;
    }

    /**
     * Second constructor, for callers that hold a fragment; it stores the message type the same
     * way as the first.
     */
    public MelvoRoOfficeMessagePresenter(BaseRecycleViewFragment<OfficeMessageBean> fragment, int messageType) {
        super(fragment);
        this.messageType = messageType;
    }

    @Override
    protected Observable<BaseHttpResponse<BaseListBean<OfficeMessageBean>>> getDataList(int page) {
        final HashMap<String, Object> params = new HashMap<>();
        // For messageType 4 and page 1 the map is {type: 4, page: 1, limit: 20}.
        params.put("type", messageType);
        params.put("page", page);
        params.put("limit", PAGE_COUNT);
        return DataManager.getInstance().getSystemMessageList(params);
    }
}

package com.melvoro.aibanclient.discover.presenter;

import com.melvoro.aibanclient.base.constants.HttpConstants;
import com.melvoro.aibanclient.discover.contract.DiscoverTopicContract;
import com.melvoro.aibanclient.discover.model.bean.TopicDataBean;
import com.melvoro.aibanclient.presenters.BackendTestSupport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Discover's topic tab: the first page shows the recommended topics; a load-more that fails is
 * answered through the load-more callback, so the list can show its failure and refresh again.
 */
public class DiscoverTopicPresenterTest extends BackendTestSupport {

    @Test
    public void firstPageShowsTopicsAndFailedLoadMoreReachesTheMoreCallback() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\"}],\"videos\":[{\"uuid\":\"v1\",\"promulgatorUuid\":\"u1\",\"topic\":\"旅行\"}]}");
        BackendTestSupport.Calls calls = new BackendTestSupport.Calls();
        DiscoverTopicPresenter presenter = new DiscoverTopicPresenter(fakeView(calls, DiscoverTopicContract.View.class));
        presenter.getDiscoverTopicData();
        TopicDataBean first = (TopicDataBean) calls.await("showDiscoverTopicData")[0];
        assertEquals("旅行", first.getTopicList().get(0).getName());

        server.stop();
        HttpConstants.resetRemoteHostUrl(server.baseUrl());
        presenter.loadMoreTopicData();
        assertNull(calls.await("showMoreTopicData")[0]);
        assertFalse(calls.names.subList(1, calls.names.size()).contains("showDiscoverTopicData"));
    }
}

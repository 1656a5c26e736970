/*
 * Seeds one user u1 and one video v1 published by u1, with no login. It then checks that
 * queryUserInfo delivers u1's seeded nickname to showUserInfo and queryVideoInfo delivers v1 to
 * showVideoInfo. Each query is awaited before the next one is sent.
 */
package com.melvoro.aibanclient.presenters;

import com.melvoro.aibanclient.contract.H5ToAppContract;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.UserVideoBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A web link's userUuid reaches that user, its uuid that video.
 */
public class H5ToAppPresenterTest extends BackendTestSupport {

    @Test
    public void linkReachesTheUserAndTheVideo() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"nickname\":\"小美\",\"telephone\":\"13800000001\"}],"
                + "\"videos\":[{\"uuid\":\"v1\",\"promulgatorUuid\":\"u1\",\"remark\":\"海边\"}]}");
        Calls calls = new Calls();
        H5ToAppPresenter presenter = new H5ToAppPresenter(fakeView(calls, H5ToAppContract.H5toAppView.class));
        presenter.queryUserInfo("u1");
        assertEquals("小美", ((LoginUserBean.UserBean) calls.await("showUserInfo")[0]).getNickname());
        presenter.queryVideoInfo("v1");
        // Only the uuid of the delivered video is checked, matching the uuid the query was given.
        assertEquals("v1", ((UserVideoBean) calls.await("showVideoInfo")[0]).uuid);
    }
}

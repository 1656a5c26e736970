/*
 * Before each test, a fresh server is seeded with ten topics named 话题0 to 话题9. The first test
 * pages the list and searches by name through TopicTagPresenter. All three answers arrive on
 * topicTagListCallBack, so they are awaited as calls 1, 2 and 3. The second test asks
 * SingleTopicTagPresenter for a seeded topic and for an unknown one.
 */
package com.melvoro.aibanclient.presenters.video.topic;

import com.melvoro.aibanclient.contract.video.topic.SearchTopicTagContract;
import com.melvoro.aibanclient.contract.video.topic.SingleTopicTagContract;
import com.melvoro.aibanclient.data.model.bean.TopicInfo;
import com.melvoro.aibanclient.presenters.BackendTestSupport;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Adding a topic to a video: the topic list pages by 9 and search hands back the page asked for;
 * the topic page gets the topic's detail, or null for a topic that isn't there.
 */
public class TopicTagPresentersTest extends BackendTestSupport {

    @Before
    public void seedTenTopics() throws Exception {
        StringBuilder topics = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Each topic gets a numbered name and a startTime equal to its index, joined without a
            // leading comma.
            topics.append(i == 0 ? "" : ",").append("{\"name\":\"话题").append(i).append("\",\"startTime\":").append(i).append("}");
        }
        startServer("{\"topics\":[" + topics + "]}");
    }

    @Test
    public void topicListPagesAndSearchReturnTheAskedPage() {
        Calls calls = new Calls();
        TopicTagPresenter presenter = new TopicTagPresenter(fakeView(calls, SearchTopicTagContract.View.class));
        presenter.getTopicTagList(1, 9);
        Object[] first = calls.await("topicTagListCallBack");
        // Ten topics at 9 per page: page 1 holds 9 and page 2 the remaining 1.
        assertEquals(9, ((List<?>) first[0]).size());
        // The second callback argument is the page number that was asked for, echoed back.
        assertEquals(1, first[1]);
        presenter.getTopicTagList(2, 9);
        Object[] second = calls.await("topicTagListCallBack", 2);
        assertEquals(1, ((List<?>) second[0]).size());
        assertEquals(2, second[1]);

        // The search goes through the same callback as the list, which is why its result is call
        // 3.
        presenter.searchTopicTag("话题3", 1, 9);
        Object[] found = calls.await("topicTagListCallBack", 3);
        assertEquals("话题3", ((TopicInfo.SimpleInfo) ((List<?>) found[0]).get(0)).name);
        assertEquals(1, found[1]);
    }

    @Test
    public void topicDetailOrNullForAMissingTopic() {
        Calls calls = new Calls();
        SingleTopicTagPresenter presenter = new SingleTopicTagPresenter(fakeView(calls, SingleTopicTagContract.View.class));
        presenter.getSingleTopicDetail("话题5");
        assertEquals("话题5", ((TopicInfo.Info) calls.await("singleTopicDetail")[0]).name);
        presenter.getSingleTopicDetail("没有的话题");
        // An unknown topic reaches singleTopicDetail with a null argument rather than leaving the
        // callback unfired, so await still finds call 2.
        assertNull(calls.await("singleTopicDetail", 2)[0]);
    }
}

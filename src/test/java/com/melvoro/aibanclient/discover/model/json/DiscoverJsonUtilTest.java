/*
 * Checks that each of the two discover parsers builds its bean from the given JSON alone: a topic
 * list that one response has is parsed with its names, and a later response without that section
 * yields a null topic list, not the earlier one.
 */
package com.melvoro.aibanclient.discover.model.json;

import com.melvoro.aibanclient.discover.model.bean.SubscribeDataBean;
import com.melvoro.aibanclient.discover.model.bean.TopicDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Discover's responses as the presenters hand them on: what a later response lacks is not taken
 * from the one before it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJsonUtilTest {

    @Test
    public void aSectionMissingFromTheNextResponseIsNotKeptFromTheLastOne() {
        String topics = "{\"topicCount\":1,\"topic\":[{\"topicDetail\":{\"name\":\"旅行日记\"},\"topicVideo\":[]}]}";
        // The subscribe response's data is an array of three sections; the topics go in the first,
        // and the other two are empty objects.
        SubscribeDataBean subscribed = SubscribeJsonUtil.getSubscribeDataBean("{\"data\":[" + topics + ",{},{}]}");
        assertEquals("旅行日记", subscribed.getTopicList().get(0).getName());
        // The same three sections with an empty first one must give a null topic list.
        assertNull(SubscribeJsonUtil.getSubscribeDataBean("{\"data\":[{},{},{}]}").getTopicList());

        TopicDataBean page = TopicJsonUtil.getTopicDataBean("{\"data\":{\"list\":[{\"topic\":{\"name\":\"旅行日记\","
                + "\"uuid\":\"t1\"},\"topicCount\":1,\"topicVideo\":[]}]}}");
        assertEquals("旅行日记", page.getTopicList().get(0).getName());
        // A data object without list must give null, not the one-topic list parsed just above.
        assertNull(TopicJsonUtil.getTopicDataBean("{\"data\":{}}").getTopicList());
    }
}

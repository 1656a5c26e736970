/*
 * Stand-in for the app's HTTP server (see BackendServer): search (SearchApi), the discover pages
 * (DiscoverApi: recommended topics and tags, banners, subscriptions), the message lists of
 * /rongcloud/selectByIdOrUserUuid built from the likes, follows and comments that happened, and
 * version info (UpdateApi).
 */
package com.melvoro.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.melvoro.backend.BackendServer.ApiError;
import com.melvoro.backend.BackendServer.Call;
import com.melvoro.backend.Store.Comment;
import com.melvoro.backend.Store.Link;
import com.melvoro.backend.Store.Music;
import com.melvoro.backend.Store.Notice;
import com.melvoro.backend.Store.Tag;
import com.melvoro.backend.Store.Topic;
import com.melvoro.backend.Store.User;
import com.melvoro.backend.Store.Video;

class DiscoverRoutes {

    // One more than the six a group shows, so the app can tell that the group goes on.
    private static final int VIDEOS_PER_GROUP = 7;

    static Object route(BackendServer s, Call c) {
        Store st = s.store;
        User viewer = c.viewer();
        String word = c.q("keyWord").trim().toLowerCase();
        switch (c.path) {
            case "/esSearch/suggest": {
                List<Object> out = new ArrayList<>();
                if (word.isEmpty()) return out;
                for (User u : users(st, word)) out.add(suggest(u.nickname, word, 1, u.uuid));
                for (Topic t : topics(st, word)) out.add(suggest(t.name, word, VideoRoutes.topicVideos(st, t).size(), t.uuid));
                for (Tag t : tags(st, word)) out.add(suggest(t.name, word, VideoRoutes.tagVideos(st, t).size(), t.uuid));
                return BackendServer.page(out, 1, c.limit());
            }
            case "/esSearch/search": {
                return Store.map("topic", topicsJson(st, BackendServer.page(topics(st, word), c.page(), c.limit()), viewer),
                        "user", usersJson(st, BackendServer.page(users(st, word), c.page(), c.limit()), viewer),
                        "tag", tagsJson(st, BackendServer.page(tags(st, word), c.page(), c.limit()), viewer),
                        "video", VideoRoutes.videos(st, BackendServer.page(videos(st, word, viewer), c.page(), c.limit()), viewer));
            }
            case "/esSearch/videoSearch":
                return VideoRoutes.videos(st, BackendServer.page(videos(st, word, viewer), c.page(), c.limit()), viewer);
            case "/esSearch/userSearch":
                return usersJson(st, BackendServer.page(users(st, word), c.page(), c.limit()), viewer);
            case "/esSearch/tagSearch":
                return tagsJson(st, BackendServer.page(tags(st, word), c.page(), c.limit()), viewer);
            case "/esSearch/topicSearch":
                return topicsJson(st, BackendServer.page(topics(st, word), c.page(), c.limit()), viewer);
            case "/topic/recommendList":
                return Store.map("list", topicGroups(st, BackendServer.page(VideoRoutes.hotTopics(st), c.page(), c.limit()), viewer, false));
            case "/tag/recommendList":
                return Store.map("list", tagGroups(st, BackendServer.page(VideoRoutes.hotTags(st), c.page(), c.limit()), viewer));
            case "/subscribe/getSubscribeTopic":
                return Store.map("list", topicGroups(st, BackendServer.page(subscribedTopics(st, c.user()), c.page(), c.limit()), viewer, false));
            case "/subscribe/getSubscribeTag":
                return Store.map("list", tagGroups(st, BackendServer.page(subscribedTags(st, c.user()), c.page(), c.limit()), viewer));
            case "/subscribe/getMusic": {
                List<Object> music = subscribedMusic(st, c.user());
                return Store.map("totalCount", music.size(), "totalPage", (music.size() + c.limit() - 1) / c.limit(),
                        "list", BackendServer.page(music, c.page(), c.limit()));
            }
            case "/subscribe/getSubscribeList": {
                User me = c.user();
                List<Topic> topics = subscribedTopics(st, me);
                List<Tag> tags = subscribedTags(st, me);
                List<Object> music = subscribedMusic(st, me);
                List<Object> out = new ArrayList<>();
                out.add(Store.map("topicCount", topics.size(),
                        "topic", topicGroups(st, BackendServer.page(topics, c.page(), c.limit()), viewer, true)));
                out.add(Store.map("tagCount", tags.size(),
                        "tag", tagGroups(st, BackendServer.page(tags, c.page(), c.limit()), viewer)));
                out.add(Store.map("musicCount", music.size(), "music", BackendServer.page(music, c.page(), c.limit())));
                return out;
            }
            case "/sys/banner/list": {
                List<Store.Banner> live = new ArrayList<>();
                long now = System.currentTimeMillis();
                for (Store.Banner b : st.banners) {
                    if (b.status == 1 && (b.endTime == 0 || b.endTime > now)) live.add(b);
                }
                return Store.map("totalCount", live.size(), "totalPage", live.isEmpty() ? 0 : 1, "list", live);
            }
            case "/access/save":
                return "";
            case "/rongcloud/selectByIdOrUserUuid":
                return BackendServer.paged(messages(st, c.user(), c.qi("type", 0)), c.page(), c.limit());
            case "/vision/getVisionCode": {
                Store.Version v = st.version;
                if (v != null) return v;
                // no newer release was given: the app's own version is the latest
                return Store.map("visionName", c.header("app_version"), "visionCode", "", "content", "",
                        "downloadUrl", "", "isForce", "2");
            }
            default:
                return BackendServer.NO_ROUTE;
        }
    }

    // ---- search ---------------------------------------------------------------------------

    private static List<User> users(Store st, String word) {
        List<User> out = new ArrayList<>();
        for (User u : st.users) {
            if (!word.isEmpty() && (u.nickname.toLowerCase().contains(word) || u.systemId.equals(word))) out.add(u);
        }
        return out;
    }

    private static List<Topic> topics(Store st, String word) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : VideoRoutes.hotTopics(st)) if (t.name.toLowerCase().contains(word)) out.add(t);
        return out;
    }

    private static List<Tag> tags(Store st, String word) {
        List<Tag> out = new ArrayList<>();
        for (Tag t : VideoRoutes.hotTags(st)) if (t.name.toLowerCase().contains(word)) out.add(t);
        return out;
    }

    private static List<Video> videos(Store st, String word, User viewer) {
        List<Video> out = new ArrayList<>();
        for (Video v : AccountRoutes.newestVideos(new ArrayList<>(st.videos))) {
            if (v.status != 1 || !st.visible(v, viewer) || word.isEmpty()) continue;
            User author = st.user(v.promulgatorUuid);
            String text = v.remark + " " + v.topic + " " + v.tags + " " + (author == null ? "" : author.nickname);
            if (text.toLowerCase().contains(word)) out.add(v);
        }
        return out;
    }

    private static Map<String, Object> suggest(String key, String word, int count, String uuid) {
        return Store.map("key", key, "keyTerm", word, "userCount", count, "uuid", uuid);
    }

    private static List<Object> usersJson(Store st, List<User> users, User viewer) {
        List<Object> out = new ArrayList<>();
        for (User u : users) {
            out.add(Store.map("uuid", u.uuid, "nickname", u.nickname, "headPortrait", u.headPortrait,
                    "signature", u.signature, "systemId", u.systemId, "status", 1,
                    "isAttention", st.attention(viewer, u.uuid)));
        }
        return out;
    }

    private static List<Object> topicsJson(Store st, List<Topic> topics, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Topic t : topics) out.add(VideoRoutes.topicJson(st, t, viewer));
        return out;
    }

    private static List<Object> tagsJson(Store st, List<Tag> tags, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Tag t : tags) out.add(VideoRoutes.tagItem(st, t, viewer));
        return out;
    }

    // ---- discover -------------------------------------------------------------------------

    /** {topicCount, topic: {name, uuid}, topicVideo}, or {topicDetail, topicVideo} in the subscribe list */
    private static List<Object> topicGroups(Store st, List<Topic> topics, User viewer, boolean detail) {
        List<Object> out = new ArrayList<>();
        for (Topic t : topics) {
            List<Video> videos = VideoRoutes.topicVideos(st, t);
            Map<String, Object> topic = VideoRoutes.topicJson(st, t, viewer);
            out.add(Store.map("topicCount", videos.size(), detail ? "topicDetail" : "topic", topic,
                    "topicVideo", VideoRoutes.videos(st, BackendServer.page(videos, 1, VIDEOS_PER_GROUP), viewer)));
        }
        return out;
    }

    private static List<Object> tagGroups(Store st, List<Tag> tags, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Tag t : tags) {
            List<Video> videos = VideoRoutes.tagVideos(st, t);
            out.add(Store.map("tagCount", videos.size(), "tag", VideoRoutes.tagItem(st, t, viewer),
                    "tagVideo", VideoRoutes.videos(st, BackendServer.page(videos, 1, VIDEOS_PER_GROUP), viewer)));
        }
        return out;
    }

    private static List<Topic> subscribedTopics(Store st, User me) {
        List<Topic> out = new ArrayList<>();
        for (Link l : AccountRoutes.newestFirst(st.linksFrom(me.uuid, Store.LINK_SUBSCRIBE_TOPIC))) {
            Topic t = st.topicByKey(l.to);
            if (t != null) out.add(t);
        }
        return out;
    }

    private static List<Tag> subscribedTags(Store st, User me) {
        List<Tag> out = new ArrayList<>();
        for (Link l : AccountRoutes.newestFirst(st.linksFrom(me.uuid, Store.LINK_SUBSCRIBE_TAG))) {
            Tag t = st.tagByKey(l.to);
            if (t != null) out.add(t);
        }
        return out;
    }

    private static List<Object> subscribedMusic(Store st, User me) {
        List<Object> out = new ArrayList<>();
        for (Link l : AccountRoutes.newestFirst(st.linksFrom(me.uuid, Store.LINK_SUBSCRIBE_MUSIC))) {
            Music m = st.music(l.to);
            if (m != null) out.add(st.musicJson(m, me));
        }
        return out;
    }

    // ---- messages -------------------------------------------------------------------------

    /** 1 likes, 2 new fans, 3 comments and replies, 5 helper and 6 system notices; newest first */
    private static List<Map<String, Object>> messages(Store st, User me, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (type == 1) {
            for (Link l : st.links) {
                if (l.from.equals(me.uuid)) continue;
                User sender = st.user(l.from);
                if (sender == null) continue;
                if (l.type == Store.LINK_LIKE) {
                    Video v = st.video(l.to);
                    if (v == null || !v.promulgatorUuid.equals(me.uuid)) continue;
                    out.add(Store.map("name", sender.nickname, "portrait", sender.headPortrait, "senderUserUuid", sender.uuid,
                            "videoUuid", v.uuid, "videoPicturePath", v.picturePath, "like", 1, "comment", "", "time", l.time));
                } else if (l.type == Store.LINK_COMMENT_LIKE) {
                    Comment cm = st.comment(l.to);
                    if (cm == null || !cm.commenterUuid.equals(me.uuid)) continue;
                    Video v = st.video(cm.videoUuid);
                    out.add(Store.map("name", sender.nickname, "portrait", sender.headPortrait, "senderUserUuid", sender.uuid,
                            "videoUuid", cm.videoUuid, "videoPicturePath", v == null ? "" : v.picturePath, "like", 2,
                            "comment", cm.content, "time", l.time));
                }
            }
        } else if (type == 2) {
            for (Link l : st.linksTo(me.uuid, Store.LINK_FOLLOW)) {
                User sender = st.user(l.from);
                if (sender == null) continue;
                out.add(Store.map("name", sender.nickname, "portrait", sender.headPortrait, "senderUserUuid", sender.uuid,
                        "followed", st.has(me.uuid, sender.uuid, Store.LINK_FOLLOW) ? 2 : 0, "time", l.time));
            }
        } else if (type == 3) {
            for (Comment cm : st.comments) {
                if (!cm.commentedUuid.equals(me.uuid) || cm.commenterUuid.equals(me.uuid)) continue;
                User sender = st.user(cm.commenterUuid);
                Video v = st.video(cm.videoUuid);
                boolean reply = !cm.parentCommentUuid.isEmpty();
                Comment answered = !reply ? null : st.comment(cm.parentReplyUuid.isEmpty() ? cm.parentCommentUuid : cm.parentReplyUuid);
                out.add(Store.map("name", sender == null ? "" : sender.nickname, "portrait", sender == null ? "" : sender.headPortrait,
                        "senderUserUuid", cm.commenterUuid, "time", String.valueOf(cm.time), "videoUuid", cm.videoUuid,
                        "videoPicturePath", v == null ? "" : v.picturePath, "commentContent", cm.content,
                        "commentType", reply ? 2 : 1, "commentUuid", cm.uuid, "commenterUuid", cm.commenterUuid,
                        "parentCommentUuid", cm.parentCommentUuid, "contented", answered == null ? "" : answered.content,
                        "contentedUserNickName", me.nickname));
            }
        } else if (type == 5 || type == 6) {
            for (Notice n : st.notices) {
                if (n.type == type && (n.toUuid.isEmpty() || n.toUuid.equals(me.uuid))) {
                    out.add(Store.map("content", n.content, "time", String.valueOf(n.time)));
                }
            }
        } else {
            throw new ApiError(400, "未知消息类型");
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Long.parseLong(String.valueOf(b.get("time"))), Long.parseLong(String.valueOf(a.get("time"))));
            }
        });
        return out;
    }
}

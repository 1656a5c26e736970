/*
 * Stand-in for the app's HTTP server (see BackendServer): videos (VideoApi). The feed and the
 * following feed, details, publishing, forwards, play counts, likes, follows, comments and
 * replies with their likes, deletes and reports, video reports, subscriptions, and the topic, tag
 * and music pages with their video lists.
 */
package com.melvoro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.melvoro.backend.BackendServer.ApiError;
import com.melvoro.backend.BackendServer.Call;
import com.melvoro.backend.BackendServer.Reply;
import com.melvoro.backend.Store.Comment;
import com.melvoro.backend.Store.Link;
import com.melvoro.backend.Store.Tag;
import com.melvoro.backend.Store.Topic;
import com.melvoro.backend.Store.User;
import com.melvoro.backend.Store.Video;

class VideoRoutes {

    private static final int COMMENT_PAGE = 10, REPLIES_SHOWN = 3;

    static Object route(BackendServer s, Call c) {
        Store st = s.store;
        User viewer = c.viewer();
        switch (c.path) {
            case "/video/list": {
                List<Video> all = new ArrayList<>();
                for (Video v : st.videos) if (v.status == 1 && st.visible(v, viewer)) all.add(v);
                return videos(st, BackendServer.page(AccountRoutes.newestVideos(all), c.page(), c.limit()), viewer);
            }
            case "/tbattention/select": {
                User me = c.user();
                List<Video> all = new ArrayList<>();
                for (Link l : st.linksFrom(me.uuid, Store.LINK_FOLLOW)) {
                    for (Video v : st.videosOf(l.to)) if (v.status == 1 && st.visible(v, me)) all.add(v);
                }
                Map<String, Object> page = BackendServer.paged(AccountRoutes.newestVideos(all), c.page(), c.limit());
                page.put("list", videos(st, BackendServer.page(all, c.page(), c.limit()), me));
                return page;
            }
            case "/video/videoDetail": {
                Video v = st.video(c.q("uuid"));
                if (v == null || !st.visible(v, viewer)) throw new ApiError(400, "视频不存在或已删除");
                return st.videoJson(v, viewer);
            }
            case "/video/save":
                return saveVideo(st, c.user(), c.body);
            case "/video/forwardVideo": {
                Video v = video(st, c.b("videoUuid"));
                v.countForward++;
                return Store.map("totalCount", String.valueOf(v.countForward));
            }
            case "/video/addCountPlay": {
                Video v = video(st, c.b("videoUuid"));
                v.countPlay++;
                v.watchDuration += Math.max(0, c.bi("watchDuration", 0));
                return "";
            }
            case "/tbvideolike/save":
            case "/tbvideolike/delete": {
                User me = c.user();
                Video v = video(st, c.b("videoUuid"));
                if (c.path.endsWith("save")) st.put(me.uuid, v.uuid, Store.LINK_LIKE);
                else st.drop(me.uuid, v.uuid, Store.LINK_LIKE);
                return "";
            }
            case "/tbattention/save": {
                User me = c.user();
                User target = st.user(c.b("byFollower"));
                if (target == null) throw new ApiError(400, "用户不存在");
                if (target == me) throw new ApiError(400, "不能关注自己");
                if (st.blocked(target, me.uuid)) throw new ApiError(400, "对方已将你屏蔽");
                st.put(me.uuid, target.uuid, Store.LINK_FOLLOW);
                return String.valueOf(st.attention(me, target.uuid));
            }
            case "/tbattention/delete":
                st.drop(c.user().uuid, c.b("byFollower"), Store.LINK_FOLLOW);
                return "";
            case "/report/report": {
                User me = c.user();
                if (c.b("reason").isEmpty()) throw new ApiError(400, "请选择举报理由");
                video(st, c.b("reportedVideoUuid"));
                return report(st, me, c.body);
            }
            case "/comment/reportComment": {
                User me = c.user();
                if (c.b("reason").isEmpty()) throw new ApiError(400, "请选择举报理由");
                if (st.comment(c.b("reportedCommentUuid")) == null) throw new ApiError(400, "评论不存在");
                return report(st, me, c.body);
            }
            case "/subscribe/subscribeOneType":
            case "/subscribe/deleteSubscribeOneType": {
                User me = c.user();
                int type = c.bi("type", 0);
                String key = c.b("objectUuid"), target;
                if (type == 1 && st.topicByKey(key) != null) target = st.topicByKey(key).uuid;
                else if (type == 2 && st.tagByKey(key) != null) target = st.tagByKey(key).uuid;
                else if (type == 3 && st.music(key) != null) target = key;
                else throw new ApiError(400, "订阅对象不存在");
                if (c.path.equals("/subscribe/subscribeOneType")) st.put(me.uuid, target, 10 + type);
                else st.drop(me.uuid, target, 10 + type);
                return "";
            }
            case "/comment/list":
                return commentList(st, c, viewer);
            case "/comment/save":
                return saveComment(st, c.user(), c);
            case "/comment/replayList": {
                Comment parent = st.comment(c.q("commentUuid"));
                if (parent == null) throw new ApiError(400, "评论不存在");
                List<Comment> replies = after(repliesOf(st, parent.uuid), c.q("lastCommentUuid"));
                List<Object> list = new ArrayList<>();
                for (Comment r : replies.subList(0, Math.min(COMMENT_PAGE, replies.size()))) list.add(replyJson(st, r, viewer));
                return Store.map("list", list);
            }
            case "/comment/zan": {
                User me = c.user();
                Comment cm = st.comment(c.b("uuid"));
                if (cm == null) throw new ApiError(400, "评论不存在");
                if (c.bi("type", 1) == 1) st.put(me.uuid, cm.uuid, Store.LINK_COMMENT_LIKE);
                else st.drop(me.uuid, cm.uuid, Store.LINK_COMMENT_LIKE);
                return String.valueOf(st.linksTo(cm.uuid, Store.LINK_COMMENT_LIKE).size());
            }
            case "/comment/delete": {
                User me = c.user();
                Comment cm = st.comment(c.b("commentUuid"));
                if (cm == null) throw new ApiError(400, "评论不存在");
                Video v = st.video(cm.videoUuid);
                if (!cm.commenterUuid.equals(me.uuid) && (v == null || !v.promulgatorUuid.equals(me.uuid))) {
                    throw new ApiError(400, "只能删除自己的评论");
                }
                List<Comment> gone = new ArrayList<>();
                gone.add(cm);
                if (cm.parentCommentUuid.isEmpty()) gone.addAll(repliesOf(st, cm.uuid));
                st.comments.removeAll(gone);
                return "";
            }
            case "/topic/getHotVideo":
            case "/topic/getNewVideo": {
                Topic t = st.topicByKey(c.q("topic"));
                List<Video> all = new ArrayList<>();
                for (Video v : st.videos) {
                    if (t != null && v.topic.equals(t.name) && v.status == 1 && st.visible(v, viewer)) all.add(v);
                }
                return sortedPage(st, all, c.path.contains("Hot"), c, viewer);
            }
            case "/tag/getHotList":
            case "/tag/getNewList": {
                List<Video> all = new ArrayList<>();
                for (Video v : st.videos) {
                    if (v.tags.contains(c.q("tagName")) && v.status == 1 && st.visible(v, viewer)) all.add(v);
                }
                return sortedPage(st, all, c.path.contains("Hot"), c, viewer);
            }
            case "/mattermusic/getHotVideo":
            case "/mattermusic/getMusicVideo": {
                List<Video> all = new ArrayList<>();
                for (Video v : st.videos) {
                    if (v.matter.contains(c.q("musicUuid")) && v.status == 1 && st.visible(v, viewer)) all.add(v);
                }
                return sortedPage(st, all, c.path.contains("Hot"), c, viewer);
            }
            case "/mattermusic/getMusicDetail": {
                Store.Music m = st.music(c.q("musicUuid"));
                if (m == null) throw new ApiError(400, "音乐不存在");
                return st.musicJson(m, viewer);
            }
            case "/topic/getTopicListByTime": {
                List<Topic> all = new ArrayList<>(st.topics);
                Collections.sort(all, new Comparator<Topic>() {
                    @Override
                    public int compare(Topic a, Topic b) {
                        return Long.compare(b.startTime, a.startTime);
                    }
                });
                Map<String, Object> page = BackendServer.paged(all, c.page(), c.limit());
                List<Object> list = new ArrayList<>();
                for (Object t : (List<?>) page.get("list")) {
                    Topic topic = (Topic) t;
                    list.add(Store.map("uuid", topic.uuid, "name", topic.name, "count", topicVideos(st, topic).size()));
                }
                page.put("list", list);
                return page;
            }
            case "/topic/list": {
                List<Object> list = new ArrayList<>();
                for (Topic t : hotTopics(st)) list.add(topicJson(st, t, viewer));
                return BackendServer.page(list, c.page(), c.limit());
            }
            case "/topic/getTopicDetailByName": {
                Topic t = st.topicByKey(c.q("name"));
                if (t == null) throw new ApiError(400, "话题不存在");
                return topicJson(st, t, viewer);
            }
            case "/tag/list":
            case "/tag/LikeList": {
                List<Object> list = new ArrayList<>();
                for (Tag t : hotTags(st)) {
                    if (c.path.equals("/tag/list") || t.name.contains(c.q("name"))) list.add(tagItem(st, t, viewer));
                }
                return BackendServer.page(list, c.page(), c.limit());
            }
            case "/tag/getTagDetail": {
                Tag t = st.tag(c.q("tagName"));
                if (t == null) throw new ApiError(400, "标签不存在");
                return tagDetail(st, t, viewer, 200, "");
            }
            case "/tag/checkExist": {
                String name = c.b("name").trim();
                if (name.isEmpty()) throw new ApiError(400, "标签不能为空");
                Tag t = st.tag(name);
                if (t != null) return tagDetail(st, t, viewer, 1, "标签已存在");
                return Store.map("code", 0, "message", "", "name", name, "uuid", "", "countVideo", "0",
                        "countZan", "0", "headPortrait", "", "nickname", "", "systemId", "", "createrUuid", "",
                        "subscribeOrNot", false, "status", 1);
            }
            default:
                return BackendServer.NO_ROUTE;
        }
    }

    private static Video video(Store st, String uuid) {
        Video v = st.video(uuid);
        if (v == null) throw new ApiError(400, "视频不存在或已删除");
        return v;
    }

    static List<Object> videos(Store st, List<Video> videos, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Video v : videos) out.add(st.videoJson(v, viewer));
        return out;
    }

    static int likes(Store st, Video v) {
        return st.linksTo(v.uuid, Store.LINK_LIKE).size();
    }

    /** hot: by likes, comments and plays; new: by publish time */
    private static List<Object> sortedPage(final Store st, List<Video> all, boolean hot, Call c, User viewer) {
        AccountRoutes.newestVideos(all);
        if (hot) {
            Collections.sort(all, new Comparator<Video>() {
                @Override
                public int compare(Video a, Video b) {
                    return Integer.compare(heat(st, b), heat(st, a));
                }
            });
        }
        return videos(st, BackendServer.page(all, c.page(), c.limit()), viewer);
    }

    private static int heat(Store st, Video v) {
        return likes(st, v) * 3 + st.commentsOf(v.uuid).size() * 2 + v.countPlay + v.countForward;
    }

    private static Object saveVideo(Store st, User me, JsonObject body) {
        Video v = new Video();
        v.uuid = Store.newId();
        v.promulgatorUuid = me.uuid;
        v.videoPath = str(body, "videoPath");
        v.picturePath = str(body, "picturePath");
        if (v.videoPath.isEmpty()) throw new ApiError(400, "缺少视频地址");
        v.remark = str(body, "remark");
        v.topic = str(body, "topic").trim();
        v.level = str(body, "level");
        v.reason = str(body, "reason");
        v.duration = (long) num(body, "duration");
        v.width = num(body, "width");
        v.height = num(body, "height");
        v.fileSize = (long) num(body, "fileSize");
        v.fps = (int) num(body, "fps");
        v.kpbs = (int) num(body, "kpbs");
        v.publishTime = System.currentTimeMillis();
        JsonElement place = body.get("place");
        if (place != null && place.isJsonObject() && place.getAsJsonObject().size() > 0) v.place = place.toString();
        JsonElement tags = body.get("videoTag");
        if (tags != null && tags.isJsonObject()) {
            for (String list : new String[]{"oldTagsArray", "newTagsArray"}) {
                JsonElement names = tags.getAsJsonObject().get(list);
                if (names == null || !names.isJsonArray()) continue;
                for (JsonElement n : names.getAsJsonArray()) {
                    String name = n.getAsString().trim();
                    if (!name.isEmpty() && !v.tags.contains(name)) v.tags.add(st.tagNamed(name, me.uuid).name);
                }
            }
        }
        JsonElement matter = body.get("matter");
        if (matter != null && matter.isJsonArray()) {
            for (JsonElement m : matter.getAsJsonArray()) {
                String uuid = str(m.getAsJsonObject(), "matterUuid");
                if (uuid.isEmpty()) continue;
                v.matter.add(uuid);
                if (v.musicUuid.isEmpty() && st.music(uuid) != null) v.musicUuid = uuid;
            }
        }
        String musicUuid = str(body, "musicUuid");
        if (st.music(musicUuid) != null) {
            v.musicUuid = musicUuid;
            if (!v.matter.contains(musicUuid)) v.matter.add(musicUuid);
        }
        if (!v.topic.isEmpty()) st.topicNamed(v.topic, me.uuid);
        st.videos.add(v);
        return st.videoJson(v, me);
    }

    private static Object report(Store st, User me, JsonObject body) {
        JsonObject r = body.deepCopy();
        r.remove("userUuid ");
        r.addProperty("userUuid", me.uuid);
        r.addProperty("time", System.currentTimeMillis());
        st.reports.add(r);
        return "";
    }

    // ---- comments -------------------------------------------------------------------------

    private static List<Comment> repliesOf(Store st, String commentUuid) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : st.comments) if (c.parentCommentUuid.equals(commentUuid)) out.add(c);
        Collections.sort(out, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return Long.compare(a.time, b.time);
            }
        });
        return out;
    }

    /** the comments after the one with the cursor uuid (all of them for no or an unknown cursor) */
    private static List<Comment> after(List<Comment> list, String cursor) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).uuid.equals(cursor)) return list.subList(i + 1, list.size());
        }
        return list;
    }

    private static Object commentList(Store st, Call c, User viewer) {
        Video v = video(st, c.q("videoUuid"));
        List<Comment> top = new ArrayList<>();
        for (Comment cm : st.commentsOf(v.uuid)) if (cm.parentCommentUuid.isEmpty()) top.add(cm);
        Collections.sort(top, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return Long.compare(b.time, a.time);
            }
        });
        top = after(top, c.q("lastCommentUuid"));
        List<Object> list = new ArrayList<>();
        for (Comment cm : top.subList(0, Math.min(COMMENT_PAGE, top.size()))) {
            JsonObject o = commentJson(st, cm, viewer);
            List<Comment> replies = repliesOf(st, cm.uuid);
            JsonArray shown = new JsonArray();
            for (Comment r : replies.subList(0, Math.min(REPLIES_SHOWN, replies.size()))) shown.add(replyJson(st, r, viewer));
            o.add("replayList", shown);
            o.addProperty("countReplay", replies.size());
            o.addProperty("replayCurrentPage", 1);
            list.add(o);
        }
        return Store.map("list", list, "totalCount", st.commentsOf(v.uuid).size());
    }

    private static JsonObject commentJson(Store st, Comment cm, User viewer) {
        User author = st.user(cm.commenterUuid);
        JsonObject o = new JsonObject();
        o.addProperty("uuid", cm.uuid);
        o.addProperty("videoUuid", cm.videoUuid);
        o.addProperty("commenterUuid", cm.commenterUuid);
        o.addProperty("nickname", author == null ? "" : author.nickname);
        o.addProperty("headPortrait", author == null ? "" : author.headPortrait);
        o.addProperty("content", cm.content);
        o.addProperty("time", cm.time);
        o.addProperty("parentCommentUuid", cm.parentCommentUuid);
        o.addProperty("countLike", st.linksTo(cm.uuid, Store.LINK_COMMENT_LIKE).size());
        o.addProperty("isLike", st.has(viewer == null ? null : viewer.uuid, cm.uuid, Store.LINK_COMMENT_LIKE) ? 1 : 0);
        return o;
    }

    private static JsonObject replyJson(Store st, Comment r, User viewer) {
        JsonObject o = commentJson(st, r, viewer);
        User replied = st.user(r.commentedUuid);
        o.addProperty("replayedUuid", r.commentedUuid);
        o.addProperty("replayedNickname", replied == null ? "" : replied.nickname);
        return o;
    }

    private static Object saveComment(Store st, User me, Call c) {
        Video v = video(st, c.b("videoUuid"));
        String content = c.b("content").trim();
        if (content.isEmpty()) throw new ApiError(400, "评论内容不能为空");
        Comment cm = new Comment();
        cm.uuid = Store.newId();
        cm.videoUuid = v.uuid;
        cm.commenterUuid = me.uuid;
        cm.content = content;
        cm.time = System.currentTimeMillis();
        cm.parentCommentUuid = c.b("parentCommentUuid");
        cm.parentReplyUuid = c.b("parentReplyUuid");
        cm.commentedUuid = c.b("commentedUuid");
        if (!cm.parentCommentUuid.isEmpty()) {
            Comment parent = st.comment(cm.parentCommentUuid);
            if (parent == null || !parent.videoUuid.equals(v.uuid)) throw new ApiError(400, "评论不存在");
            Comment answered = cm.parentReplyUuid.isEmpty() ? parent : st.comment(cm.parentReplyUuid);
            if (answered == null) throw new ApiError(400, "回复不存在");
            cm.commentedUuid = answered.commenterUuid;
        } else {
            cm.commentedUuid = v.promulgatorUuid;
        }
        st.comments.add(cm);
        if (cm.parentCommentUuid.isEmpty()) {
            JsonObject o = commentJson(st, cm, me);
            o.add("replayList", new JsonArray());
            o.addProperty("countReplay", 0);
            o.addProperty("replayCurrentPage", 1);
            return o;
        }
        return replyJson(st, cm, me);
    }

    // ---- topics and tags ------------------------------------------------------------------

    static List<Video> topicVideos(Store st, Topic t) {
        List<Video> out = new ArrayList<>();
        for (Video v : st.videos) if (v.status == 1 && v.topic.equals(t.name)) out.add(v);
        return AccountRoutes.newestVideos(out);
    }

    static List<Video> tagVideos(Store st, Tag t) {
        List<Video> out = new ArrayList<>();
        for (Video v : st.videos) if (v.status == 1 && v.tags.contains(t.name)) out.add(v);
        return AccountRoutes.newestVideos(out);
    }

    static List<Topic> hotTopics(final Store st) {
        List<Topic> all = new ArrayList<>();
        for (Topic t : st.topics) if (t.status == 1) all.add(t);
        Collections.sort(all, new Comparator<Topic>() {
            @Override
            public int compare(Topic a, Topic b) {
                return Integer.compare(topicVideos(st, b).size(), topicVideos(st, a).size());
            }
        });
        return all;
    }

    static List<Tag> hotTags(final Store st) {
        List<Tag> all = new ArrayList<>();
        for (Tag t : st.tags) if (t.status == 1) all.add(t);
        Collections.sort(all, new Comparator<Tag>() {
            @Override
            public int compare(Tag a, Tag b) {
                return Integer.compare(tagVideos(st, b).size(), tagVideos(st, a).size());
            }
        });
        return all;
    }

    private static int likesOf(Store st, List<Video> videos) {
        int n = 0;
        for (Video v : videos) n += likes(st, v);
        return n;
    }

    /** the app's topic status is 0 normal, 1 off the shelf, 2 deleted; the store's 1 is live */
    static Map<String, Object> topicJson(Store st, Topic t, User viewer) {
        User sponsor = st.user(t.sponsorUuid);
        Link sub = viewer == null ? null : st.link(viewer.uuid, t.uuid, Store.LINK_SUBSCRIBE_TOPIC);
        List<Video> videos = topicVideos(st, t);
        return Store.map("uuid", t.uuid, "name", t.name, "topicCover", t.topicCover, "remark", t.remark,
                "sponsorUuid", t.sponsorUuid, "sponsorNickName", sponsor == null ? "" : sponsor.nickname,
                "countSubscribe", st.linksTo(t.uuid, Store.LINK_SUBSCRIBE_TOPIC).size(),
                "countVideo", videos.size(), "count", videos.size(), "countZan", likesOf(st, videos),
                "subscribeOrNot", sub != null, "subscribe", sub != null, "isSubscribe", sub != null,
                "subscribeTime", sub == null ? 0 : sub.time, "status", t.status == 1 ? 0 : t.status == 2 ? 2 : 1,
                "picture", t.topicCover, "startTime", t.startTime, "endTime", t.endTime, "realRemark", t.remark);
    }

    /** ResponseHobbyTagList.Item and ResponseSearchHobbyTag */
    static Map<String, Object> tagItem(Store st, Tag t, User viewer) {
        User creator = st.user(t.createrUuid);
        int uses = tagVideos(st, t).size();
        return Store.map("uuid", t.uuid, "id", st.tags.indexOf(t) + 1, "name", t.name, "count", uses,
                "countUse", uses, "createNickName", creator == null ? "" : creator.nickname,
                "createTime", t.createTime, "createrUuid", t.createrUuid, "createUuid", t.createrUuid,
                "score", t.score, "status", t.status,
                "subscribe", viewer != null && st.has(viewer.uuid, t.uuid, Store.LINK_SUBSCRIBE_TAG));
    }

    private static Map<String, Object> tagDetail(Store st, Tag t, User viewer, int code, String message) {
        User creator = st.user(t.createrUuid);
        List<Video> videos = tagVideos(st, t);
        return Store.map("code", code, "message", message, "uuid", t.uuid, "name", t.name,
                "countVideo", String.valueOf(videos.size()), "countZan", String.valueOf(likesOf(st, videos)),
                "headPortrait", creator == null ? "" : creator.headPortrait,
                "nickname", creator == null ? "" : creator.nickname,
                "systemId", creator == null ? "" : creator.systemId, "createrUuid", t.createrUuid,
                "subscribeOrNot", viewer != null && st.has(viewer.uuid, t.uuid, Store.LINK_SUBSCRIBE_TAG),
                "status", t.status);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String name) {
        try {
            return Double.parseDouble(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }
}

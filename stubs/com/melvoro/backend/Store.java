/*
 * Stand-in for the app's HTTP server (the real one can't be had): the in-memory data of
 * BackendServer. Its fields double as the format of the seed file that the server can load at its
 * start (see stubs/backend-seed.json); every list may be left out. Field names are the JSON names
 * that the app's beans read. Counts, like and follow states, and messages are never stored: they
 * are computed from the likes, follows, comments, collections and subscriptions held here.
 */
package com.melvoro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class User {
        public String uuid = "";
        public String systemId = "";
        public String nickname = "";
        public String headPortrait = "";
        public String originalHeadPortrait = "";
        public String sex = "";
        public String signature = "";
        public String birthday = "";
        /** JSON text of {province, city, county}, as the app stores it */
        public String address = "";
        public String telephone = "";
        public String refeeSystemId = "";
        public String boundType = "";
        public String boundNickname = "";
        public String boundNo = "";
        public int identity;
        public String auditStatus = "1";
        public String reason = "";
        /** milliseconds added to the longest upload */
        public long allowDuration;
        public long createTime;
        public String bankName = "";
        public String bankCardNo = "";
        public String bankAccountName = "";
    }

    public static class Video {
        public String uuid = "";
        public String promulgatorUuid = "";
        public String videoPath = "";
        public String picturePath = "";
        public String remark = "";
        public String topic = "";
        public List<String> tags = new ArrayList<>();
        /** JSON text of {country, province, city, addressDetail}, or "" */
        public String place = "";
        public String musicUuid = "";
        public List<String> matter = new ArrayList<>();
        public String level = "";
        public String reason = "";
        public int status = 1;
        public int classification;
        public long duration;
        public double width;
        public double height;
        public long fileSize;
        public int fps;
        public int kpbs;
        public long publishTime;
        public int countPlay;
        public long watchDuration;
        public int countForward;
    }

    public static class Comment {
        public String uuid = "";
        public String videoUuid = "";
        public String commenterUuid = "";
        public String commentedUuid = "";
        public String parentCommentUuid = "";
        public String parentReplyUuid = "";
        public String content = "";
        public long time;
    }

    /** music and sound effects */
    public static class Music {
        public String uuid = "";
        public String name = "";
        public String path = "";
        public String picture = "";
        public String artist = "";
        public long duration;
        public int classification;
        public int effectType = 1;
        public int source;
        public String publisherUuid = "";
        public long publishTime;
        public long checkTime;
        public int auditStatus = 1;
        public int status = 1;
        public String reason = "";
        public int countPlay;
    }

    public static class Classify {
        public String uuid = "";
        public int id;
        public int type;
        public String name = "";
        public int classification;
        public String coverPicture = "";
        public String createrSystemId = "";
        public String createrName = "";
        public long createTime;
        public int status = 1;
    }

    public static class Sticker {
        public String uuid = "";
        public String name = "";
        public String path = "";
        public int classification;
    }

    public static class Prop {
        public String uuid = "";
        public String name = "";
        public String picture = "";
        public String path = "";
        public String tips = "";
        public String publisherId = "";
        public int classification;
        public int status = 1;
    }

    public static class MaterialVideo {
        public String uuid = "";
        public String videoName = "";
        public String videoPath = "";
        public String transcodedPath = "";
        public String picturePath = "";
        public String publisherUuid = "";
        public long publishTime;
        public long checkTime;
        public int auditStatus = 1;
        public int status = 1;
        public String reason = "";
        public int classification;
        public int countPlay;
        public long fileSize;
        public int fps;
        public int kpbs;
        public long duration;
        public double width;
        public double height;
    }

    public static class Topic {
        public String uuid = "";
        public String name = "";
        public String topicCover = "";
        public String remark = "";
        public String sponsorUuid = "";
        public long startTime;
        public long endTime;
        public int status = 1;
    }

    public static class Tag {
        public String uuid = "";
        public String name = "";
        public String createrUuid = "";
        public long createTime;
        public int status = 1;
        public float score;
    }

    public static class Banner {
        public int id;
        public String name = "";
        public String cover = "";
        public String url = "";
        public int type;
        public int status = 1;
        public long startTime;
        public long endTime;
        public int userId;
        public String jumpInfo = "";
        public int jumpType;
    }

    /** a follow, like, collection, subscription or block: who, what, of which kind, when */
    public static class Link {
        public String from = "";
        public String to = "";
        public int type;
        public long time;

        public Link() {
        }

        Link(String from, String to, int type) {
            this.from = from;
            this.to = to;
            this.type = type;
            this.time = System.currentTimeMillis();
        }
    }

    /** helper (type 5) and system (type 6) notices; content is shown as given */
    public static class Notice {
        public String toUuid = "";
        public int type = 6;
        public String content = "";
        public long time;
    }

    /** the update on offer: visionName is compared with the app's own version */
    public static class Version {
        public String visionCode = "";
        public String visionName = "";
        public String content = "";
        public String downloadUrl = "";
        public String isForce = "2";
    }

    public static final int LINK_FOLLOW = 1, LINK_LIKE = 2, LINK_BLACK = 3, LINK_COLLECT_MUSIC = 4,
            LINK_COLLECT_SOUND = 5, LINK_COLLECT_VIDEO = 6, LINK_COMMENT_LIKE = 7, LINK_SUBSCRIBE_TOPIC = 11,
            LINK_SUBSCRIBE_TAG = 12, LINK_SUBSCRIBE_MUSIC = 13;

    /** stored files: key (URL path without the leading '/') -> local file, relative to the seed */
    public Map<String, String> files = new LinkedHashMap<>();
    public List<User> users = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Music> music = new ArrayList<>();
    public List<Music> sounds = new ArrayList<>();
    public List<Classify> classify = new ArrayList<>();
    public List<Sticker> stickers = new ArrayList<>();
    public List<Prop> props = new ArrayList<>();
    public List<MaterialVideo> materialVideos = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Link> links = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<JsonObject> reports = new ArrayList<>();
    public Version version;

    /** fills what a seed may leave out: ids, times, system ids, tags and topics named by videos */
    void complete() {
        long now = System.currentTimeMillis();
        for (User u : users) {
            if (u.uuid.isEmpty()) u.uuid = newId();
            if (u.systemId.isEmpty()) u.systemId = nextSystemId();
            if (u.createTime == 0) u.createTime = now;
        }
        for (Video v : videos) {
            if (v.uuid.isEmpty()) v.uuid = newId();
            if (v.publishTime == 0) v.publishTime = now - videos.indexOf(v) * 60000L;
            if (!v.musicUuid.isEmpty() && !v.matter.contains(v.musicUuid)) v.matter.add(v.musicUuid);
            for (String name : v.tags) tagNamed(name, v.promulgatorUuid);
            if (!v.topic.isEmpty()) topicNamed(v.topic, v.promulgatorUuid);
        }
        // seeded comments and links without a time happened a minute apart, in their order
        for (int i = 0; i < comments.size(); i++) {
            Comment c = comments.get(i);
            if (c.uuid.isEmpty()) c.uuid = newId();
            if (c.time == 0) c.time = now - (comments.size() - i) * 60000L;
        }
        List<Music> all = new ArrayList<>(music);
        all.addAll(sounds);
        for (Music m : all) {
            if (m.uuid.isEmpty()) m.uuid = newId();
            if (m.publishTime == 0) m.publishTime = now;
        }
        // sound effects are material type 5, as in /tbclassify/list
        for (Music m : sounds) if (m.effectType == 1) m.effectType = 5;
        for (Classify c : classify) if (c.uuid.isEmpty()) c.uuid = newId();
        for (Sticker s : stickers) if (s.uuid.isEmpty()) s.uuid = newId();
        for (Prop p : props) if (p.uuid.isEmpty()) p.uuid = newId();
        for (MaterialVideo m : materialVideos) {
            if (m.uuid.isEmpty()) m.uuid = newId();
            if (m.publishTime == 0) m.publishTime = now;
        }
        for (Topic t : topics) if (t.uuid.isEmpty()) t.uuid = newId();
        for (Tag t : tags) if (t.uuid.isEmpty()) t.uuid = newId();
        for (int i = 0; i < links.size(); i++) if (links.get(i).time == 0) links.get(i).time = now - (links.size() - i) * 60000L;
        for (Notice n : notices) if (n.time == 0) n.time = now;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String nextSystemId() {
        int max = 10000000;
        for (User u : users) {
            try {
                max = Math.max(max, Integer.parseInt(u.systemId));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- look-ups -------------------------------------------------------------------------

    User user(String uuid) {
        for (User u : users) if (u.uuid.equals(uuid)) return u;
        return null;
    }

    User userBySystemId(String systemId) {
        for (User u : users) if (!systemId.isEmpty() && u.systemId.equals(systemId)) return u;
        return null;
    }

    Video video(String uuid) {
        for (Video v : videos) if (v.uuid.equals(uuid)) return v;
        return null;
    }

    Comment comment(String uuid) {
        for (Comment c : comments) if (c.uuid.equals(uuid)) return c;
        return null;
    }

    Music music(String uuid) {
        for (Music m : music) if (m.uuid.equals(uuid)) return m;
        for (Music m : sounds) if (m.uuid.equals(uuid)) return m;
        return null;
    }

    Topic topicNamed(String name, String sponsor) {
        for (Topic t : topics) if (t.name.equals(name)) return t;
        Topic t = new Topic();
        t.uuid = newId();
        t.name = name;
        t.sponsorUuid = sponsor == null ? "" : sponsor;
        t.startTime = System.currentTimeMillis();
        topics.add(t);
        return t;
    }

    Topic topicByKey(String key) {
        for (Topic t : topics) if (t.uuid.equals(key) || t.name.equals(key)) return t;
        return null;
    }

    Tag tagByKey(String key) {
        for (Tag t : tags) if (t.uuid.equals(key) || t.name.equals(key)) return t;
        return null;
    }

    /** live videos the viewer hasn't blocked the author of, and the viewer's own */
    boolean visible(Video v, User viewer) {
        if (viewer != null && v.promulgatorUuid.equals(viewer.uuid)) return true;
        return v.status == 1 && !blocked(viewer, v.promulgatorUuid);
    }

    Tag tag(String name) {
        for (Tag t : tags) if (t.name.equals(name)) return t;
        return null;
    }

    Tag tagNamed(String name, String creator) {
        Tag t = tag(name);
        if (t != null) return t;
        t = new Tag();
        t.uuid = newId();
        t.name = name;
        t.createrUuid = creator == null ? "" : creator;
        t.createTime = System.currentTimeMillis();
        tags.add(t);
        return t;
    }

    Link link(String from, String to, int type) {
        for (Link l : links) if (l.type == type && l.from.equals(from) && l.to.equals(to)) return l;
        return null;
    }

    boolean has(String from, String to, int type) {
        return from != null && link(from, to, type) != null;
    }

    /** adds the link if missing; answers whether it was new */
    boolean put(String from, String to, int type) {
        if (link(from, to, type) != null) return false;
        links.add(new Link(from, to, type));
        return true;
    }

    boolean drop(String from, String to, int type) {
        return links.remove(link(from, to, type));
    }

    List<Link> linksTo(String to, int type) {
        List<Link> out = new ArrayList<>();
        for (Link l : links) if (l.type == type && l.to.equals(to)) out.add(l);
        return out;
    }

    List<Link> linksFrom(String from, int type) {
        List<Link> out = new ArrayList<>();
        for (Link l : links) if (l.type == type && l.from.equals(from)) out.add(l);
        return out;
    }

    /** 0 none, 1 viewer follows the user, 2 both follow each other */
    int attention(User viewer, String uuid) {
        if (viewer == null || !has(viewer.uuid, uuid, LINK_FOLLOW)) return 0;
        return has(uuid, viewer.uuid, LINK_FOLLOW) ? 2 : 1;
    }

    boolean blocked(User viewer, String authorUuid) {
        return viewer != null && has(viewer.uuid, authorUuid, LINK_BLACK);
    }

    List<Comment> commentsOf(String videoUuid) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.videoUuid.equals(videoUuid)) out.add(c);
        return out;
    }

    List<Video> videosOf(String userUuid) {
        List<Video> out = new ArrayList<>();
        for (Video v : videos) if (v.promulgatorUuid.equals(userUuid)) out.add(v);
        return out;
    }

    int usesOf(String matterUuid) {
        int n = 0;
        for (Video v : videos) if (v.matter.contains(matterUuid)) n++;
        return n;
    }

    // ---- the JSON the app reads -----------------------------------------------------------

    private static final Gson GSON = new Gson();

    JsonObject userJson(User u, User viewer) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.remove("bankName");
        o.remove("bankCardNo");
        o.remove("bankAccountName");
        o.remove("createTime");
        User refee = userBySystemId(u.refeeSystemId);
        o.addProperty("refeeNickname", refee == null ? "" : refee.nickname);
        o.addProperty("concernQuantity", linksFrom(u.uuid, LINK_FOLLOW).size());
        o.addProperty("fansQuantity", linksTo(u.uuid, LINK_FOLLOW).size());
        List<Video> works = videosOf(u.uuid);
        int received = 0;
        for (Video v : works) received += linksTo(v.uuid, LINK_LIKE).size();
        o.addProperty("countVideo", works.size());
        o.addProperty("pointPraiseQuantity", linksFrom(u.uuid, LINK_LIKE).size());
        o.addProperty("receivePraiseQuantity", received);
        int music = 0;
        for (Music m : this.music) if (m.publisherUuid.equals(u.uuid)) music++;
        int materials = 0;
        for (MaterialVideo m : materialVideos) if (m.publisherUuid.equals(u.uuid)) materials++;
        o.addProperty("countMatterMusic", music);
        o.addProperty("countMatterVideo", materials);
        o.addProperty("isAttention", attention(viewer, u.uuid));
        return o;
    }

    JsonObject musicJson(Music m, User viewer) {
        User publisher = user(m.publisherUuid);
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        o.remove("publisherUuid");
        o.addProperty("userUuid", m.publisherUuid);
        o.addProperty("publisherSystemId", publisher == null ? "" : publisher.systemId);
        o.addProperty("publisherNickname", publisher == null ? m.artist : publisher.nickname);
        o.addProperty("publisherUserName", publisher == null ? m.artist : publisher.nickname);
        o.addProperty("countUse", usesOf(m.uuid));
        o.addProperty("countLike", 0);
        int subscribers = linksTo(m.uuid, LINK_SUBSCRIBE_MUSIC).size();
        o.addProperty("countSubscribe", subscribers);
        boolean subscribed = viewer != null && has(viewer.uuid, m.uuid, LINK_SUBSCRIBE_MUSIC);
        o.addProperty("subscribeOrNot", subscribed);
        Link sub = viewer == null ? null : link(viewer.uuid, m.uuid, LINK_SUBSCRIBE_MUSIC);
        o.addProperty("subscribeTime", sub == null ? 0 : sub.time);
        int kind = sounds.contains(m) ? LINK_COLLECT_SOUND : LINK_COLLECT_MUSIC;
        o.addProperty("isCollect", viewer != null && has(viewer.uuid, m.uuid, kind) ? 1 : 0);
        return o;
    }

    JsonObject videoJson(Video v, User viewer) {
        User author = user(v.promulgatorUuid);
        if (author == null) author = new User();
        JsonObject o = new JsonObject();
        o.addProperty("uuid", v.uuid);
        o.addProperty("promulgatorUuid", v.promulgatorUuid);
        o.addProperty("userUuid", v.promulgatorUuid);
        o.addProperty("nickname", author.nickname);
        o.addProperty("headPortrait", author.headPortrait);
        o.addProperty("sex", author.sex);
        o.addProperty("userRemark", author.signature);
        o.addProperty("userMelvoroId", author.systemId);
        o.addProperty("location", author.address);
        if (author.address.startsWith("{")) o.add("addressJson", GSON.fromJson(author.address, JsonObject.class));
        o.addProperty("videoPath", v.videoPath);
        o.addProperty("picturePath", v.picturePath);
        o.addProperty("remark", v.remark);
        o.addProperty("topic", v.topic);
        o.addProperty("place", v.place);
        if (v.place.startsWith("{")) o.add("placeJson", GSON.fromJson(v.place, JsonObject.class));
        JsonArray tagNames = new JsonArray();
        for (String t : v.tags) tagNames.add(t);
        o.addProperty("videoTag", tagNames.toString());
        o.add("videoTagJson", tagNames);
        o.addProperty("musicUuid", v.musicUuid);
        JsonArray musicList = new JsonArray();
        Music m = music(v.musicUuid);
        if (m != null) musicList.add(musicJson(m, viewer));
        o.add("matterMusic", musicList);
        o.addProperty("level", v.level);
        o.addProperty("reason", v.reason);
        o.addProperty("status", v.status);
        o.addProperty("classification", v.classification);
        o.addProperty("rank", 0);
        o.addProperty("duration", v.duration);
        o.addProperty("durationInSeconds", 24 * 3600);
        o.addProperty("width", v.width);
        o.addProperty("height", v.height);
        o.addProperty("publishTime", v.publishTime);
        o.addProperty("countPlay", v.countPlay);
        o.addProperty("countForward", v.countForward);
        o.addProperty("countLike", linksTo(v.uuid, LINK_LIKE).size());
        o.addProperty("countComment", commentsOf(v.uuid).size());
        o.addProperty("isLike", viewer != null && has(viewer.uuid, v.uuid, LINK_LIKE) ? 1 : 0);
        o.addProperty("isAttention", attention(viewer, v.promulgatorUuid));
        return o;
    }

    JsonObject materialVideoJson(MaterialVideo m, User viewer) {
        User publisher = user(m.publisherUuid);
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        o.remove("publisherUuid");
        o.addProperty("promulgatorUuid", m.publisherUuid);
        o.addProperty("publisherSystemId", publisher == null ? "" : publisher.systemId);
        o.addProperty("publisherNickname", publisher == null ? "" : publisher.nickname);
        o.addProperty("countUse", usesOf(m.uuid));
        o.addProperty("isCollect", viewer != null && has(viewer.uuid, m.uuid, LINK_COLLECT_VIDEO) ? 1 : 0);
        return o;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    /** the stored files' bytes, by key */
    final Map<String, byte[]> blobs = new HashMap<>();
}

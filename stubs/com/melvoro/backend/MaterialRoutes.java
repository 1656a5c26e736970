/*
 * Stand-in for the app's HTTP server (see BackendServer): materials (ClassifyApi, MaterialApi,
 * MatterVideoApi). Categories, music and sound lists, search, collections and uploads, stickers,
 * props, and video materials with their collections, imports and deletes.
 */
package com.melvoro.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.melvoro.backend.BackendServer.ApiError;
import com.melvoro.backend.BackendServer.Call;
import com.melvoro.backend.BackendServer.Reply;
import com.melvoro.backend.Store.Classify;
import com.melvoro.backend.Store.Link;
import com.melvoro.backend.Store.MaterialVideo;
import com.melvoro.backend.Store.Music;
import com.melvoro.backend.Store.Prop;
import com.melvoro.backend.Store.Sticker;
import com.melvoro.backend.Store.User;

class MaterialRoutes {

    static Object route(BackendServer s, Call c) {
        final Store st = s.store;
        User viewer = c.viewer();
        int cls = c.qi("classification", -1);
        switch (c.path) {
            case "/tbclassify/list": {
                int type = c.qi("type", 0);
                List<Object> out = new ArrayList<>();
                for (Classify k : st.classify) {
                    if (k.type != type || k.status != 1) continue;
                    int total = 0, used = 0;
                    for (String uuid : itemsOf(st, type, k.classification)) {
                        total++;
                        used += st.usesOf(uuid);
                    }
                    Map<String, Object> m = Store.map("uuid", k.uuid, "id", k.id, "type", k.type, "name", k.name,
                            "classification", k.classification, "coverPicture", k.coverPicture,
                            "createrSystemId", k.createrSystemId, "createrName", k.createrName,
                            "createTime", k.createTime, "status", k.status, "totalNum", total, "useNum", used,
                            "isMarked", false);
                    out.add(m);
                }
                return out;
            }
            case "/tbmatterprop/list":
            case "/tbmatterprop/hotList": {
                List<Prop> all = new ArrayList<>();
                for (Prop p : st.props) if (p.status == 1 && (cls < 0 || p.classification == cls)) all.add(p);
                if (c.path.endsWith("hotList")) {
                    Collections.sort(all, new Comparator<Prop>() {
                        @Override
                        public int compare(Prop a, Prop b) {
                            return Integer.compare(st.usesOf(b.uuid), st.usesOf(a.uuid));
                        }
                    });
                }
                Map<String, Object> page = BackendServer.paged(all, c.page(), c.limit());
                List<Object> list = new ArrayList<>();
                for (Object o : (List<?>) page.get("list")) {
                    Prop p = (Prop) o;
                    list.add(Store.map("uuid", p.uuid, "name", p.name, "picture", p.picture, "path", p.path,
                            "classification", p.classification, "tips", p.tips, "publisherId", p.publisherId,
                            "countUse", st.usesOf(p.uuid), "status", p.status));
                }
                page.put("list", list);
                return page;
            }
            case "/matterpaster/list": {
                List<Sticker> all = new ArrayList<>();
                for (Sticker k : st.stickers) if (cls < 0 || k.classification == cls) all.add(k);
                return BackendServer.page(all, c.page(), c.limit());
            }
            case "/mattermusic/musicSearch": {
                List<Music> all = new ArrayList<>();
                String words = c.q("keywords").trim().toLowerCase();
                for (Music m : st.music) {
                    if (m.auditStatus == 1 && m.status == 1 && (m.name + " " + m.artist).toLowerCase().contains(words)) all.add(m);
                }
                return musicPage(st, all, c, viewer);
            }
            case "/mattermusic/myList": {
                User me = c.user();
                boolean all = c.qi("audit", 0) == 1;
                List<Music> mine = new ArrayList<>();
                for (Music m : st.music) {
                    if (m.publisherUuid.equals(me.uuid) && (all || m.auditStatus == 1)) mine.add(m);
                }
                return musicPage(st, newest(mine), c, viewer);
            }
            case "/mattermusic/list":
            case "/mattersound/qualityList":
                return musicPage(st, live(c.path.startsWith("/mattersound") ? st.sounds : st.music, cls), c, viewer);
            case "/mattermusic/hotList":
            case "/mattersound/hotList": {
                List<Music> all = live(c.path.startsWith("/mattersound") ? st.sounds : st.music, -1);
                Collections.sort(all, new Comparator<Music>() {
                    @Override
                    public int compare(Music a, Music b) {
                        return Integer.compare(st.usesOf(b.uuid) + b.countPlay, st.usesOf(a.uuid) + a.countPlay);
                    }
                });
                return musicPage(st, all, c, viewer);
            }
            case "/collectmusic/list":
            case "/mattersound/collectList": {
                User me = c.user();
                int kind = c.path.startsWith("/collectmusic") ? Store.LINK_COLLECT_MUSIC : Store.LINK_COLLECT_SOUND;
                List<Music> all = new ArrayList<>();
                for (Link l : AccountRoutes.newestFirst(st.linksFrom(me.uuid, kind))) {
                    if (st.music(l.to) != null) all.add(st.music(l.to));
                }
                return musicPage(st, all, c, viewer);
            }
            case "/collectmusic/save":
            case "/collectsound/save": {
                User me = c.user();
                Music m = st.music(c.b("musicUuid"));
                if (m == null) throw new ApiError(400, "音乐不存在");
                st.put(me.uuid, m.uuid, st.sounds.contains(m) ? Store.LINK_COLLECT_SOUND : Store.LINK_COLLECT_MUSIC);
                return new Reply(200, "收藏成功", "success");
            }
            case "/collectmusic/delete":
            case "/collectsound/delete": {
                User me = c.user();
                String uuid = c.b("musicUuid");
                if (!st.drop(me.uuid, uuid, Store.LINK_COLLECT_MUSIC) && !st.drop(me.uuid, uuid, Store.LINK_COLLECT_SOUND)) {
                    return new Reply(400, "未收藏", "error");
                }
                return new Reply(200, "已取消收藏", "success");
            }
            case "/mattermusic/save": {
                User me = c.user();
                Music m = new Music();
                m.uuid = Store.newId();
                m.name = c.b("name");
                m.path = c.b("path");
                m.artist = c.b("artist");
                m.duration = c.bi("duration", 0);
                m.classification = c.bi("classification", 0);
                m.source = c.bi("source", 0);
                m.publisherUuid = me.uuid;
                m.publishTime = System.currentTimeMillis();
                m.checkTime = m.publishTime;
                if (m.path.isEmpty() || m.name.isEmpty()) throw new ApiError(400, "缺少音乐名称或地址");
                st.music.add(m);
                return st.musicJson(m, me);
            }
            case "/mattermusic/delete": {
                User me = c.user();
                List<Music> gone = new ArrayList<>();
                for (String id : ids(c)) {
                    Music m = st.music(id);
                    if (m == null || !m.publisherUuid.equals(me.uuid)) return new Reply(500, "素材不存在或不属于你", "error");
                    gone.add(m);
                }
                if (gone.isEmpty()) return new Reply(500, "请选择要删除的素材", "error");
                st.music.removeAll(gone);
                return new Reply(200, "success", "");
            }
            case "/mattervideo/importMatterVideo": {
                User me = c.user();
                MaterialVideo m = new MaterialVideo();
                m.uuid = Store.newId();
                m.videoName = c.b("videoName");
                m.videoPath = c.b("videoPath");
                m.picturePath = c.b("picturePath");
                m.classification = c.bi("classification", 0);
                m.duration = c.bi("duration", 0);
                m.fileSize = c.bi("fileSize", 0);
                m.fps = c.bi("fps", 0);
                m.kpbs = c.bi("kpbs", 0);
                m.width = c.bi("width", 0);
                m.height = c.bi("height", 0);
                m.publisherUuid = me.uuid;
                m.publishTime = System.currentTimeMillis();
                m.checkTime = m.publishTime;
                if (m.videoPath.isEmpty()) throw new ApiError(400, "缺少视频地址");
                st.materialVideos.add(m);
                return st.materialVideoJson(m, me);
            }
            case "/mattervideo/deleteMatterVideo": {
                User me = c.user();
                List<MaterialVideo> gone = new ArrayList<>();
                for (String id : ids(c)) {
                    MaterialVideo m = materialVideo(st, id);
                    if (m == null || !m.publisherUuid.equals(me.uuid)) return new Reply(400, "error", "");
                    gone.add(m);
                }
                if (gone.isEmpty()) return new Reply(400, "error", "");
                st.materialVideos.removeAll(gone);
                return new Reply(200, "SUCCESS", "");
            }
            case "/mattervideo/myList": {
                User me = c.user();
                boolean all = c.qi("audit", 0) == 1;
                List<MaterialVideo> mine = new ArrayList<>();
                for (MaterialVideo m : materials(st, c, c.q("classifyUuid"), false)) {
                    if (m.publisherUuid.equals(me.uuid) && (all || m.auditStatus == 1)) mine.add(m);
                }
                return materialPage(st, mine, c, viewer);
            }
            case "/mattervideo/search": {
                List<MaterialVideo> found = new ArrayList<>();
                for (MaterialVideo m : materials(st, c, "", true)) {
                    if (m.videoName.toLowerCase().contains(c.q("name").trim().toLowerCase())) found.add(m);
                }
                return materialPage(st, found, c, viewer);
            }
            case "/mattervideo/hotList": {
                List<MaterialVideo> all = materials(st, c, c.q("classifyUuid"), true);
                Collections.sort(all, new Comparator<MaterialVideo>() {
                    @Override
                    public int compare(MaterialVideo a, MaterialVideo b) {
                        return Integer.compare(st.usesOf(b.uuid) + b.countPlay, st.usesOf(a.uuid) + a.countPlay);
                    }
                });
                return materialPage(st, all, c, viewer);
            }
            case "/mattervideo/qualityList":
                return materialPage(st, materials(st, c, c.q("classification"), true), c, viewer);
            case "/mattervideo/collectList":
            case "/collectvideo/list": {
                User me = c.user();
                List<MaterialVideo> all = new ArrayList<>();
                List<MaterialVideo> allowed = materials(st, c, c.q("classifyUuid"), true);
                for (Link l : AccountRoutes.newestFirst(st.linksFrom(me.uuid, Store.LINK_COLLECT_VIDEO))) {
                    MaterialVideo m = materialVideo(st, l.to);
                    if (m != null && allowed.contains(m)) all.add(m);
                }
                List<Object> page = materialPage(st, all, c, viewer);
                if (c.path.startsWith("/mattervideo")) return page;
                Map<String, Object> paged = BackendServer.paged(all, c.page(), c.limit());
                paged.put("list", page);
                return paged;
            }
            case "/collectvideo/save":
            case "/collectvideo/delete": {
                User me = c.user();
                MaterialVideo m = materialVideo(st, c.b("videoUuid"));
                if (m == null) throw new ApiError(400, "素材不存在");
                if (c.path.endsWith("save")) st.put(me.uuid, m.uuid, Store.LINK_COLLECT_VIDEO);
                else st.drop(me.uuid, m.uuid, Store.LINK_COLLECT_VIDEO);
                return "";
            }
            default:
                return BackendServer.NO_ROUTE;
        }
    }

    /** the uuids of the items of a category type (1 music, 2 video, 3 prop, 4 sticker, 5 sound) */
    private static List<String> itemsOf(Store st, int type, int classification) {
        List<String> out = new ArrayList<>();
        if (type == 1 || type == 5) {
            for (Music m : type == 1 ? st.music : st.sounds) if (m.classification == classification) out.add(m.uuid);
        } else if (type == 2) {
            for (MaterialVideo m : st.materialVideos) if (m.classification == classification) out.add(m.uuid);
        } else if (type == 3) {
            for (Prop p : st.props) if (p.classification == classification) out.add(p.uuid);
        } else if (type == 4) {
            for (Sticker k : st.stickers) if (k.classification == classification) out.add(k.uuid);
        }
        return out;
    }

    private static List<Music> live(List<Music> list, int classification) {
        List<Music> out = new ArrayList<>();
        for (Music m : list) {
            if (m.auditStatus == 1 && m.status == 1 && (classification < 0 || m.classification == classification)) out.add(m);
        }
        return out;
    }

    private static List<Music> newest(List<Music> list) {
        Collections.sort(list, new Comparator<Music>() {
            @Override
            public int compare(Music a, Music b) {
                return Long.compare(b.publishTime, a.publishTime);
            }
        });
        return list;
    }

    /** ChooseMusicListBean / ChooseSoundListBean */
    private static Object musicPage(Store st, List<Music> all, Call c, User viewer) {
        Map<String, Object> page = BackendServer.paged(all, c.page(), c.limit());
        List<Object> list = new ArrayList<>();
        for (Object m : (List<?>) page.get("list")) list.add(st.musicJson((Music) m, viewer));
        page.put("list", list);
        return page;
    }

    private static MaterialVideo materialVideo(Store st, String uuid) {
        for (MaterialVideo m : st.materialVideos) if (m.uuid.equals(uuid)) return m;
        return null;
    }

    /**
     * The video materials of the category (its classification number or uuid; "" for all) and
     * the orientation (0 any, 1 landscape, 2 portrait), newest first.
     */
    private static List<MaterialVideo> materials(Store st, Call c, String category, boolean approved) {
        int orientation = c.qi("orientation", 0);
        List<MaterialVideo> out = new ArrayList<>();
        for (MaterialVideo m : st.materialVideos) {
            if (approved && (m.auditStatus != 1 || m.status != 1)) continue;
            int direction = m.width > m.height ? 1 : m.width < m.height ? 2 : 0;
            if (orientation != 0 && direction != orientation) continue;
            if (!category.isEmpty() && !category.equals(String.valueOf(m.classification)) && !category.equals(classifyUuidOf(st, m))) continue;
            out.add(m);
        }
        Collections.sort(out, new Comparator<MaterialVideo>() {
            @Override
            public int compare(MaterialVideo a, MaterialVideo b) {
                return Long.compare(b.publishTime, a.publishTime);
            }
        });
        return out;
    }

    private static String classifyUuidOf(Store st, MaterialVideo m) {
        for (Classify k : st.classify) if (k.type == 2 && k.classification == m.classification) return k.uuid;
        return "";
    }

    private static List<Object> materialPage(Store st, List<MaterialVideo> all, Call c, User viewer) {
        List<Object> out = new ArrayList<>();
        for (MaterialVideo m : BackendServer.page(all, c.page(), c.limit())) out.add(st.materialVideoJson(m, viewer));
        return out;
    }

    /** the uuids a delete names, under whichever key the request uses, comma separated */
    private static List<String> ids(Call c) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            for (String id : Arrays.asList(c.b(e.getKey()).replaceAll("[\\[\\]\"]", "").split(","))) {
                if (!id.trim().isEmpty()) out.add(id.trim());
            }
        }
        return out;
    }
}

/*
 * Stand-in for the app's HTTP server (see BackendServer): accounts. SMS codes and login, third-party
 * login and binding, phone binding, user info, bank info, blacklist, follow and fan lists, a user's
 * works and liked videos, the Rong IM token and Qiniu upload tokens (UserApi, AuthApi, RongYunApi).
 */
package com.melvoro.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.melvoro.backend.BackendServer.ApiError;
import com.melvoro.backend.BackendServer.Call;
import com.melvoro.backend.Store.Link;
import com.melvoro.backend.Store.User;
import com.melvoro.backend.Store.Video;

class AccountRoutes {

    static Object route(BackendServer s, Call c) {
        Store st = s.store;
        switch (c.path) {
            case "/user/getVerifiyCode": {
                String mobile = mobile(c.q("mobile"));
                s.sendSmsCode(mobile);
                User u = byPhone(st, mobile);
                return u == null ? "" : u.refeeSystemId;
            }
            case "/user/getBoundNoVerifiyCode":
                s.sendSmsCode(mobile(c.q("mobile")));
                return "";
            case "/user/login": {
                String mobile = mobile(c.b("mobile"));
                s.checkSmsCode(mobile, c.b("verifiyCode"));
                User u = byPhone(st, mobile);
                boolean isNew = u == null;
                if (isNew) {
                    u = newUser(st, c.b("invitationCode"));
                    u.telephone = mobile;
                }
                return login(s, u, isNew, null);
            }
            case "/user/boundNoLogin": {
                String type = c.b("boundType"), no = c.b("boundNo");
                if (type.isEmpty() || no.isEmpty()) throw new ApiError(400, "缺少第三方账号");
                User u = byBound(st, type, no);
                boolean isNew = u == null;
                if (isNew) {
                    u = newUser(st, "");
                    u.boundType = type;
                    u.boundNo = no;
                    u.boundNickname = c.b("boundNickname");
                    u.nickname = c.b("boundNickname");
                }
                return login(s, u, isNew, null);
            }
            case "/user/boundNoCombine": {
                User me = c.user();
                String mobile = mobile(c.b("mobile"));
                s.checkSmsCode(mobile, c.b("verifiyCode"));
                User owner = byPhone(st, mobile);
                if (owner == null || owner == me) {
                    me.telephone = mobile;
                    return login(s, me, false, c.header("token"));
                }
                // the phone has its own account: the third-party account moves to it
                if (!owner.boundNo.isEmpty() && !owner.boundType.equals(me.boundType)) {
                    throw new ApiError(400, "该手机号已绑定其他第三方账号");
                }
                owner.boundType = me.boundType;
                owner.boundNo = me.boundNo;
                owner.boundNickname = me.boundNickname;
                me.boundType = "";
                me.boundNo = "";
                me.boundNickname = "";
                return login(s, owner, false, null);
            }
            case "/user/combineBoundNo": {
                User me = c.user();
                String type = c.b("boundType"), no = c.b("boundNo");
                User other = byBound(st, type, no);
                if (type.isEmpty() || no.isEmpty()) throw new ApiError(400, "缺少第三方账号");
                if (other != null && other != me) throw new ApiError(400, "该第三方账号已绑定其他用户");
                me.boundType = type;
                me.boundNo = no;
                me.boundNickname = c.b("boundNickname");
                return st.userJson(me, me);
            }
            case "/user/checkUserInfo": {
                User me = c.user();
                return me.nickname.isEmpty() || me.sex.isEmpty() ? 1 : 0;
            }
            case "/user/queryUserInfo": {
                User viewer = c.viewer();
                String uuid = c.q("userUuid");
                if (uuid.isEmpty() || "0".equals(c.q("type")) && viewer == null) uuid = c.user().uuid;
                User u = st.user(uuid);
                if (u == null) throw new ApiError(400, "用户不存在");
                return st.userJson(u, viewer);
            }
            case "/user/updateUserInfo": {
                User me = c.user();
                for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                    String v = c.b(e.getKey());
                    switch (e.getKey()) {
                        case "birthday": me.birthday = v; break;
                        case "nickname":
                            if (v.trim().isEmpty()) throw new ApiError(400, "昵称不能为空");
                            me.nickname = v.trim();
                            break;
                        case "signature": me.signature = v; break;
                        case "sex": me.sex = v; break;
                        case "region": me.address = e.getValue().isJsonObject() ? v : regionOf(v); break;
                        case "headPortrait": me.headPortrait = v; break;
                        case "originalHeadPortrait": me.originalHeadPortrait = v; break;
                        case "refeeSystemId":
                            if (me.refeeSystemId.isEmpty()) me.refeeSystemId = referrer(st, v, me);
                            break;
                        default: break;
                    }
                }
                return st.userJson(me, me);
            }
            case "/user/queryBankInfo": {
                User me = c.user();
                return Store.map("name", me.bankAccountName, "bankCardNo", me.bankCardNo, "bankName", me.bankName);
            }
            case "/user/updateBankInfo": {
                User me = c.user();
                if (c.b("name").isEmpty() || c.b("bankName").isEmpty() || !c.b("bankCardNo").matches("\\d{12,19}")) {
                    throw new ApiError(400, "银行卡信息有误");
                }
                me.bankAccountName = c.b("name");
                me.bankName = c.b("bankName");
                me.bankCardNo = c.b("bankCardNo");
                return "success";
            }
            case "/blacklist/list": {
                User me = c.user();
                List<Object> out = new ArrayList<>();
                for (Link l : newestFirst(st.linksFrom(me.uuid, Store.LINK_BLACK))) {
                    User b = st.user(l.to);
                    if (b != null) out.add(Store.map("blackUserUuid", b.uuid, "headPortrait", b.headPortrait, "nickname", b.nickname));
                }
                return out;
            }
            case "/blacklist/goBlack": {
                User me = c.user();
                User other = st.user(c.b("blackUserUuid"));
                if (other == null) throw new ApiError(400, "用户不存在");
                if (other == me) throw new ApiError(400, "不能屏蔽自己");
                st.put(me.uuid, other.uuid, Store.LINK_BLACK);
                return "";
            }
            case "/blacklist/cancelBlack":
                st.drop(c.user().uuid, c.b("blackUserUuid"), Store.LINK_BLACK);
                return "";
            case "/tbattention/follow":
            case "/tbattention/fans": {
                boolean follows = c.path.endsWith("follow");
                String owner = follows ? c.q("follower") : c.q("byFollower");
                User viewer = c.viewer();
                if (owner.isEmpty()) owner = c.user().uuid;
                User ownerUser = st.user(owner);
                List<Object> out = new ArrayList<>();
                List<Link> links = newestFirst(follows ? st.linksFrom(owner, Store.LINK_FOLLOW) : st.linksTo(owner, Store.LINK_FOLLOW));
                for (Link l : links) {
                    User u = st.user(follows ? l.to : l.from);
                    if (u == null) continue;
                    Map<String, Object> m = Store.map("userUuid", u.uuid, "follower", l.from, "byFollower", l.to,
                            "time", l.time, "headPortrait", u.headPortrait, "nickname", u.nickname,
                            "userRemark", u.signature, "sex", u.sex, "userMelvoroId", u.systemId,
                            "reciprocal", st.attention(viewer != null ? viewer : ownerUser, u.uuid));
                    out.add(m);
                }
                List<Object> page = BackendServer.page(out, c.page(), c.limit());
                return Store.map("list", page, "totalCount", String.valueOf(out.size()));
            }
            case "/user/getVideoCenter": {
                User viewer = c.viewer();
                String owner = c.q("userUuid").isEmpty() ? c.user().uuid : c.q("userUuid");
                List<Video> works = new ArrayList<>();
                for (Video v : st.videosOf(owner)) if (st.visible(v, viewer)) works.add(v);
                return videoList(st, newestVideos(works), c, viewer);
            }
            case "/tbvideolike/video": {
                User viewer = c.viewer();
                String owner = c.q("userUuid").isEmpty() ? c.user().uuid : c.q("userUuid");
                List<Video> liked = new ArrayList<>();
                for (Link l : newestFirst(st.linksFrom(owner, Store.LINK_LIKE))) {
                    Video v = st.video(l.to);
                    if (v != null && st.visible(v, viewer)) liked.add(v);
                }
                return videoList(st, liked, c, viewer);
            }
            case "/rongcloud/getRongToken": {
                User me = c.user();
                if (c.q("fresh").equals("true") || !s.rongTokens.containsKey(me.uuid)) {
                    // the IM stand-in (io.rong) reads whose token it is after the '@'
                    s.rongTokens.put(me.uuid, Store.newId() + "@" + me.uuid);
                }
                return Store.map("token", s.rongTokens.get(me.uuid), "userUuid", me.uuid);
            }
            case "/rongcloud/testCheckOnline":
                return Store.map("status", s.rongTokens.containsKey(c.user().uuid) ? "1" : "0");
            case "/qiniuAuth/getSimpleAuth":
            case "/qiniuAuth/getDIYAuth":
            case "/qiniuAuth/getbCallackAuth":
            case "/qiniuAuth/getCoverAuth": {
                c.user();
                String bucket = c.q("bucket");
                if (bucket.isEmpty()) throw new ApiError(400, "缺少bucket");
                return Store.map("upToken", s.uploadToken(c.q("key").isEmpty() ? bucket : bucket + ":" + c.q("key")));
            }
            case "/v2/query": {
                // Qiniu's zone query (AutoZone): upload to the hosts that the hosts file maps here
                if (!s.knownAccessKey(c.q("ak")) || c.q("bucket").isEmpty()) throw new ApiError(401, "bad token");
                // Qiniu's zone query answers with the upload hosts of the region that holds the
                // named bucket, but this stub gives these same two hosts for every bucket,
                // whatever its region.
                Map<String, Object> hosts = Store.map("main", Arrays.asList("upload.qiniup.com"), "backup", Arrays.asList("up.qiniup.com"));
                return new BackendServer.Raw(Store.map("ttl", 86400, "up", Store.map("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts)));
            }
            default:
                return BackendServer.NO_ROUTE;
        }
    }

    private static String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        return mobile;
    }

    private static User byPhone(Store st, String mobile) {
        for (User u : st.users) if (u.telephone.equals(mobile)) return u;
        return null;
    }

    private static User byBound(Store st, String type, String no) {
        for (User u : st.users) if (u.boundType.equals(type) && u.boundNo.equals(no) && !no.isEmpty()) return u;
        return null;
    }

    private static User newUser(Store st, String invitationCode) {
        User u = new User();
        u.uuid = Store.newId();
        u.systemId = st.nextSystemId();
        u.createTime = System.currentTimeMillis();
        u.refeeSystemId = referrer(st, invitationCode, u);
        st.users.add(u);
        return u;
    }

    /** an invitation code is the system id of an existing user */
    private static String referrer(Store st, String code, User me) {
        if (code == null || code.trim().isEmpty()) return "";
        User refee = st.userBySystemId(code.trim());
        if (refee == null || refee == me) throw new ApiError(400, "邀请码不存在");
        return refee.systemId;
    }

    private static Object login(BackendServer s, User u, boolean isNew, String token) {
        if (token == null || token.isEmpty()) token = s.issueToken(u);
        return Store.map("token", token, "isNew", isNew ? 1 : 0, "user", s.store.userJson(u, u));
    }

    /** "A,B[,C]" to the JSON text the app keeps in address */
    private static String regionOf(String text) {
        String[] p = text.split(",");
        JsonObject o = new JsonObject();
        o.addProperty("province", p.length > 0 ? p[0] : "");
        o.addProperty("city", p.length > 1 ? p[1] : "");
        o.addProperty("county", p.length > 2 ? p[2] : "");
        return o.toString();
    }

    static List<Link> newestFirst(List<Link> links) {
        Collections.sort(links, new Comparator<Link>() {
            @Override
            public int compare(Link a, Link b) {
                return Long.compare(b.time, a.time);
            }
        });
        return links;
    }

    static List<Video> newestVideos(List<Video> videos) {
        Collections.sort(videos, new Comparator<Video>() {
            @Override
            public int compare(Video a, Video b) {
                return Long.compare(b.publishTime, a.publishTime);
            }
        });
        return videos;
    }

    /** VideoListBean: {total, list} */
    private static Object videoList(Store st, List<Video> videos, Call c, User viewer) {
        List<Object> list = new ArrayList<>();
        for (Video v : BackendServer.page(videos, c.page(), c.limit())) list.add(st.videoJson(v, viewer));
        return Store.map("total", String.valueOf(videos.size()), "list", list);
    }
}

/*
 * Response envelope of hobby tags with a code, a message and a tag list that starts empty rather
 * than null.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseHobbyTagList {

    // 响应编码
    public int code;

    // 响应信息
    public String message;

    // 标签列表
    public List<Item> data = new ArrayList<>();

    static public class Item {
        public int count;
        private int countUse;
        public String createNickName;
        public long createTime;
        public String createrUuid;
        public long id;
        public String name;
        public Float score;
        public int status;
        // true表示用户订阅该标签
        private boolean subscribe;
        // 标签UUID
        public String uuid;

        /**
         * Prefers count and falls back to countUse only when count is zero. For example, count 0
         * with countUse 5 returns 5, and count 3 with countUse 5 returns 3.
         */
        public int getCountUse() {
            return count != 0 ? count: countUse;
        }
    }

}

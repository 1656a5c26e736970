/*
 * Response for one video tag: an outer code and message plus a Data object with the tag's name,
 * counts, owner details, subscription flag and status. Data turns its private status into a usable
 * or unusable decision and a matching hint string. It also supplies display-ready values: a
 * placeholder nickname when none is present, and the video count parsed to an int.
 */
package com.melvoro.aibanclient.data.source.remote.http.response;

import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.StringUtils;

public class ResponseVideoTag {

    // 编码
    public int code;

    // 消息体
    public String message;

    /**
     * Tag details; this field is null unless it is set.
     */
    public Data data;

    /**
     * data is printed through Data.toString, so the output shows the nested fields.
     */
    @Override
    public String toString() {
        return "ResponseVideoTag{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class with its own code and message fields, separate from the outer ones.
     */
    public class Data {

        public int code;
        public String message;
        public String countVideo;
        public String countZan;
        public String headPortrait;
        public String nickname;
        public String name;
        public String systemId;
        public String uuid;

        // 订阅标志
        public boolean subscribeOrNot;

        // 创建者UUID
        public String createrUuid;

        // 兴趣标签正常状态
        public static final int HOBBY_TAG_STATUS_NORMAL = 1;

        // 兴趣标签下架状态
        public static final int HOBBY_TAG_STATUS_UNSHELVE = 2;

        // 兴趣标签删除状态
        public static final int HOBBY_TAG_STATUS_DELETE = 0;

        // 兴趣标签的状态
        private int status;

        /**
         * Status 2 (unshelved) and 0 (deleted) count as unusable, and 1 (normal) does not. Because
         * status is a private int, an instance whose status was never set holds 0 and so reports
         * unusable.
         */
        public boolean isHobbyTagUnusable() {
            return HOBBY_TAG_STATUS_UNSHELVE == status
                    || HOBBY_TAG_STATUS_DELETE == status;
        }

        /**
         * Picks the hint in the same order as the constants. For example, status 2 gives the
         * unshelve hint and 0 gives the delete hint. Any other value, including normal status 1,
         * falls through to the general unusable hint, so callers should check isHobbyTagUnusable
         * first.
         */
        public String getUnusableReason() {
            if (HOBBY_TAG_STATUS_UNSHELVE == status) {
                return AppResUtil.getResString(R.string.unshelve_hobby_tag_hint);
            }
            if (HOBBY_TAG_STATUS_DELETE == status) {
                return AppResUtil.getResString(R.string.delete_hobby_tag_hint);
            }
            return AppResUtil.getResString(R.string.unusable_hobby_tag_hint);
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Hands the raw countVideo string to StringUtils for conversion; getCountVideo still
         * returns the unparsed string.
         */
        public int getCountVideoInt() {
            return StringUtils.tranString2Int(countVideo);
        }

        public String getCountVideo() {
            return countVideo;
        }

        public void setCountVideo(String countVideo) {
            this.countVideo = countVideo;
        }

        public String getCountZan() {
            return countZan;
        }

        public void setCountZan(String countZan) {
            this.countZan = countZan;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        /**
         * A null or empty nickname is replaced by the unknown-name hint string from the
         * application context, so this getter never returns an empty name.
         */
        public String getNickname() {
            if (TextUtils.isEmpty(nickname)) {
                return MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getString(R.string.unknown_name_hint);
            } else {
                return nickname;
            }
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSystemId() {
            return systemId;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Getter and setter use the spelling creatorUuid, but both read and write the createrUuid
         * field.
         */
        public String getCreatorUuid() {
            return createrUuid;
        }

        public void setCreatorUuid(String uuid) {
            this.createrUuid = uuid;
        }

        /**
         * Prints the fields from code through uuid; subscribeOrNot, createrUuid and status are not
         * included in the output.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", countVideo='" + countVideo + '\'' +
                    ", countZan='" + countZan + '\'' +
                    ", headPortrait='" + headPortrait + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", name='" + name + '\'' +
                    ", systemId='" + systemId + '\'' +
                    ", uuid='" + uuid + '\'' +
                    '}';
        }
    }
}

/*
 * Describes topics for the client. The outer class only holds an Info, the full record with
 * counters and a status code, while SimpleInfo carries just a uuid, a name and a count. Both
 * nested types implement Parcelable with mirrored read and write orders, and their only shown
 * constructors read from a Parcel. Info decides usability from status, picks a localized reason
 * string, and keeps countSubscribe from dropping below zero.
 */
package com.melvoro.aibanclient.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.utils.common.AppResUtil;

public class TopicInfo {
    public Info topic;

    public static class Info implements Parcelable {
        /**
         * Topic status codes differ from those in MatterMusicModel: here UNSHELVE is 1, DELETE 2
         * and RECOMMEND 3, so the two sets must not be mixed.
         */
        public static final int TOPIC_STATUS_NORMAL = 0;

        public static final int TOPIC_STATUS_UNSHELVE = 1;

        public static final int TOPIC_STATUS_DELETE = 2;

        public static final int TOPIC_STATUS_RECOMMEND = 3;

        public String uuid; //话题uuid
        public boolean subscribeOrNot; //是否订阅
        public String name; //话题名称
        public String topicCover; //话题封面
        public String remark; //话题描述
        public String sponsorNickName; //发起人
        public String sponsorUuid; //发起人
        public int countSubscribe; //订阅数量
        public int countVideo; //参与数量
        public int countZan; //点赞数量
        public long subscribeTime; //订阅时间

        public int status;

        /**
         * Only UNSHELVE and DELETE count as unusable; NORMAL, RECOMMEND and any unknown code are
         * treated as usable.
         */
        public boolean isTopicUnusable() {
            if (TOPIC_STATUS_UNSHELVE == status || TOPIC_STATUS_DELETE == status) {
                return true;
            }
            return false;
        }

        /**
         * Any status other than UNSHELVE or DELETE, including NORMAL, returns the generic unusable
         * hint, so the text is only meaningful after isTopicUnusable returned true.
         */
        public String getUnusableReason() {
            if (TOPIC_STATUS_UNSHELVE == status) {
                return AppResUtil.getResString(R.string.unshelve_topic_hint);
            } else if (TOPIC_STATUS_DELETE == status) {
                return AppResUtil.getResString(R.string.delete_topic_hint);
            }
            return AppResUtil.getResString(R.string.unusable_topic_hint);
        }

        /**
         * Reads in exactly the order writeToParcel writes, ending with subscribeTime as a long and
         * status as an int; changing one side without the other shifts every later read.
         */
        protected Info(Parcel in) {
            uuid = in.readString();
            subscribeOrNot = in.readByte() != 0;
            name = in.readString();
            topicCover = in.readString();
            remark = in.readString();
            sponsorNickName = in.readString();
            sponsorUuid = in.readString();
            countSubscribe = in.readInt();
            countVideo = in.readInt();
            countZan = in.readInt();
            subscribeTime = in.readLong();
            status = in.readInt();
        }

        /**
         * Adds one with no upper bound.
         */
        public void increaseSubCount() {
            countSubscribe++;
        }

        /**
         * Never goes below zero: e.g. 1 becomes 0, while 0 or a negative value is set to 0.
         */
        public void decreaseSubCount() {
            if (countSubscribe > 0) {
                countSubscribe--;
            } else {
                countSubscribe = 0;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uuid);
            // The boolean travels as a single byte, 1 or 0, matching the nonzero test in the
            // Parcel constructor.
            dest.writeByte((byte) (subscribeOrNot ? 1 : 0));
            dest.writeString(name);
            dest.writeString(topicCover);
            dest.writeString(remark);
            dest.writeString(sponsorNickName);
            dest.writeString(sponsorUuid);
            dest.writeInt(countSubscribe);
            dest.writeInt(countVideo);
            dest.writeInt(countZan);
            dest.writeLong(subscribeTime);
            dest.writeInt(status);
        }

        @Override
        public String toString() {
            return "Info{" +
                    "uuid='" + uuid + '\'' +
                    ", subscribeOrNot=" + subscribeOrNot +
                    ", name='" + name + '\'' +
                    ", topicCover='" + topicCover + '\'' +
                    ", remark='" + remark + '\'' +
                    ", sponsorNickName='" + sponsorNickName + '\'' +
                    ", sponsorUuid='" + sponsorUuid + '\'' +
                    ", countSubscribe=" + countSubscribe +
                    ", countVideo=" + countVideo +
                    ", countZan=" + countZan +
                    ", subscribeTime=" + subscribeTime +
                    ", status=" + status +
                    '}';
        }

        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel in) {
                return new Info(in);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }

    public static class SimpleInfo implements Parcelable {

        public String uuid; //话题uuid

        public String name; //话题名称

        public int count; //参与数量

        /**
         * Reads uuid, name and count in the same order writeToParcel writes them.
         */
        protected SimpleInfo(Parcel in) {
            uuid = in.readString();
            name = in.readString();
            count = in.readInt();
        }

        public static final Creator<SimpleInfo> CREATOR = new Creator<SimpleInfo>() {
            @Override
            public SimpleInfo createFromParcel(Parcel in) {
                return new SimpleInfo(in);
            }

            @Override
            public SimpleInfo[] newArray(int size) {
                return new SimpleInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uuid);
            dest.writeString(name);
            dest.writeInt(count);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }

}

/*
 * Holds one edit-video draft as an ObjectBox entity. Stickers, subtitles, background music, sound
 * effects and material info are kept as JSON strings, and the getters decode them with Gson into
 * typed lists. The class is also Parcelable: the Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so a new field must be added to both at the same position.
 * isShowDelete is @Transient, so it is neither stored in the database nor written to the parcel.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvoro.aibanclient.data.model.bean.MusicBean;
import com.melvoro.aibanclient.data.model.bean.StickerDraftBean;
import com.melvoro.aibanclient.data.model.bean.SubtitleDraftBean;
import com.melvoro.aibanclient.data.source.remote.http.request.RequestSaveVideoInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.util.ArrayList;
import java.util.List;

@Entity
public class EditVideoDraftDao implements Parcelable {

    // 主键id
    @Id
    public long id;

    public long firstVideoSaveTime;

    public long lastVideoSaveTime;

    public String uuid;

    // 预览的文件路径
    public String videoFilePath;

    // 裁剪的开始时间
    public long cropStartTime;

    // 裁剪的结束时间
    public long cropEndTime;

    // 视频的速度倍率
    public float speed = 1.0f;

    // 贴纸数据json串
    public String stickerListJsonStr;

    // 字幕数据json串
    public String subtitleListJsonStr;

    // 背景音乐数据json串
    public String musicListJsonStr;

    // 音效音乐数据json串
    public String soundEffectListJsonStr;

    // 视频素材数据json串
    public String videoMaterialInfoListJson;

    // 视频时长
    public long mDuration;

    // 是否显示删除按钮，不存入数据库
    @Transient
    public boolean isShowDelete;

    // 原声音量
    public int mOriginalVolume = 100;

    /**
     * ObjectBox needs this no-argument constructor to create entities it reads from the store;
     * speed and mOriginalVolume then start at 1.0 and 100 until loaded values replace them.
     */
    public EditVideoDraftDao() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them. The defaults for speed and
     * mOriginalVolume are overwritten here, and isShowDelete stays false because it is never
     * written to the parcel.
     */
    protected EditVideoDraftDao(Parcel in) {
        id = in.readLong();
        firstVideoSaveTime = in.readLong();
        lastVideoSaveTime = in.readLong();
        uuid = in.readString();
        videoFilePath = in.readString();
        cropStartTime = in.readLong();
        cropEndTime = in.readLong();
        speed = in.readFloat();
        stickerListJsonStr = in.readString();
        subtitleListJsonStr = in.readString();
        musicListJsonStr = in.readString();
        soundEffectListJsonStr = in.readString();
        videoMaterialInfoListJson = in.readString();
        mDuration = in.readLong();
        mOriginalVolume = in.readInt();
    }
    /**
     * Android looks up this static CREATOR field to rebuild drafts from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<EditVideoDraftDao> CREATOR = new Creator<EditVideoDraftDao>() {
        @Override
        public EditVideoDraftDao createFromParcel(Parcel in) {
            return new EditVideoDraftDao(in);
        }

        @Override
        public EditVideoDraftDao[] newArray(int size) {
            return new EditVideoDraftDao[size];
        }
    };

    /**
     * Returns a new empty list when the JSON is null or "". Otherwise Gson parses it, so the text
     * "null" yields null and malformed JSON throws JsonSyntaxException.
     */
    public List<StickerDraftBean> getDraftStickerList() {
        if (TextUtils.isEmpty(stickerListJsonStr)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds StickerDraftBean objects rather than maps.
        List<StickerDraftBean> list = gson.fromJson(stickerListJsonStr, new TypeToken<List<StickerDraftBean>>() {
        }.getType());
        return list;
    }

    public List<SubtitleDraftBean> getDraftSubtitleList() {
        if (TextUtils.isEmpty(subtitleListJsonStr)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        List<SubtitleDraftBean> list = gson.fromJson(subtitleListJsonStr, new TypeToken<List<SubtitleDraftBean>>() {
        }.getType());
        return list;
    }

    public List<MusicBean> getDraftMusicList() {
        if (TextUtils.isEmpty(musicListJsonStr)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        List<MusicBean> list = gson.fromJson(musicListJsonStr, new TypeToken<List<MusicBean>>() {
        }.getType());
        return list;
    }

    /**
     * Sound effects reuse MusicBean as their element type but are read from
     * soundEffectListJsonStr, separately from the background music list.
     */
    public List<MusicBean> getSoundEffectList() {
        if (TextUtils.isEmpty(soundEffectListJsonStr)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        List<MusicBean> list = gson.fromJson(soundEffectListJsonStr, new TypeToken<List<MusicBean>>() {
        }.getType());
        return list;
    }

    public List<RequestSaveVideoInfo.MaterialInfo> getVideoMaterialInfoList() {
        if (TextUtils.isEmpty(videoMaterialInfoListJson)) {
            return new ArrayList<>();
        }

        List<RequestSaveVideoInfo.MaterialInfo> list = new Gson().fromJson(videoMaterialInfoListJson, new TypeToken<List<RequestSaveVideoInfo.MaterialInfo>>() {
        }.getType());

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Parcel constructor reads back
        // field by field.
        dest.writeLong(id);
        dest.writeLong(firstVideoSaveTime);
        dest.writeLong(lastVideoSaveTime);
        dest.writeString(uuid);
        dest.writeString(videoFilePath);
        dest.writeLong(cropStartTime);
        dest.writeLong(cropEndTime);
        dest.writeFloat(speed);
        dest.writeString(stickerListJsonStr);
        dest.writeString(subtitleListJsonStr);
        dest.writeString(musicListJsonStr);
        dest.writeString(soundEffectListJsonStr);
        dest.writeString(videoMaterialInfoListJson);
        dest.writeLong(mDuration);
        dest.writeInt(mOriginalVolume);
    }
}

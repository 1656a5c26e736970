/*
 * ObjectBox cursor that writes an EditVideoDraftDao into the store by handing its fields to native
 * collect calls. The static __ID_ constants copy property ids from EditVideoDraftDao_. put splits
 * the fields across three calls: the first, flagged PUT_FLAG_FIRST, carries four strings; the
 * second carries the other three strings plus long, int and float values; the last, flagged
 * PUT_FLAG_COMPLETE, ends the record and returns its id. Factory lets EditVideoDraftDao_ create
 * one cursor per transaction.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class EditVideoDraftDaoCursor extends Cursor<EditVideoDraftDao> {
    private static final EditVideoDraftDao_.EditVideoDraftDaoIdGetter ID_GETTER = EditVideoDraftDao_.__ID_GETTER;
    private final static int __ID_firstVideoSaveTime = EditVideoDraftDao_.firstVideoSaveTime.id;
    private final static int __ID_lastVideoSaveTime = EditVideoDraftDao_.lastVideoSaveTime.id;
    private final static int __ID_uuid = EditVideoDraftDao_.uuid.id;
    private final static int __ID_videoFilePath = EditVideoDraftDao_.videoFilePath.id;
    private final static int __ID_cropStartTime = EditVideoDraftDao_.cropStartTime.id;
    private final static int __ID_cropEndTime = EditVideoDraftDao_.cropEndTime.id;
    private final static int __ID_speed = EditVideoDraftDao_.speed.id;
    private final static int __ID_stickerListJsonStr = EditVideoDraftDao_.stickerListJsonStr.id;
    private final static int __ID_subtitleListJsonStr = EditVideoDraftDao_.subtitleListJsonStr.id;
    private final static int __ID_musicListJsonStr = EditVideoDraftDao_.musicListJsonStr.id;
    private final static int __ID_soundEffectListJsonStr = EditVideoDraftDao_.soundEffectListJsonStr.id;
    private final static int __ID_videoMaterialInfoListJson = EditVideoDraftDao_.videoMaterialInfoListJson.id;
    private final static int __ID_mDuration = EditVideoDraftDao_.mDuration.id;
    private final static int __ID_mOriginalVolume = EditVideoDraftDao_.mOriginalVolume.id;

    public EditVideoDraftDaoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EditVideoDraftDao_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EditVideoDraftDao entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @see io.objectbox.Cursor#put(Object)
     */
    @Override
    public final long put(EditVideoDraftDao entity) {
        String uuid = entity.uuid;
        // A null string gets property id 0 in place of its real id, marking the slot as unused so
        // no value is written for it.
        int __id5 = uuid != null ? __ID_uuid : 0;
        String videoFilePath = entity.videoFilePath;
        int __id6 = videoFilePath != null ? __ID_videoFilePath : 0;
        String stickerListJsonStr = entity.stickerListJsonStr;
        int __id9 = stickerListJsonStr != null ? __ID_stickerListJsonStr : 0;
        String subtitleListJsonStr = entity.subtitleListJsonStr;
        int __id10 = subtitleListJsonStr != null ? __ID_subtitleListJsonStr : 0;
        // This call has four string slots, so only uuid, videoFilePath and the sticker and
        // subtitle JSON fit; the remaining strings go in the next call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,__id5, uuid, __id6, videoFilePath, __id9, stickerListJsonStr, __id10, subtitleListJsonStr);
        String musicListJsonStr = entity.musicListJsonStr;
        int __id11 = musicListJsonStr != null ? __ID_musicListJsonStr : 0;
        String soundEffectListJsonStr = entity.soundEffectListJsonStr;
        int __id12 = soundEffectListJsonStr != null ? __ID_soundEffectListJsonStr : 0;
        String videoMaterialInfoListJson = entity.videoMaterialInfoListJson;
        int __id15 = videoMaterialInfoListJson != null ? __ID_videoMaterialInfoListJson : 0;

        // The three remaining strings fill three of its four string slots, and the fourth is left
        // empty as (0, null). The four numeric slots carry both save times, cropStartTime and
        // mOriginalVolume, and speed takes the float slot.
        collect313311(cursor, 0, 0,
                __id11, musicListJsonStr, __id12, soundEffectListJsonStr, __id15, videoMaterialInfoListJson, 0, null,
                __ID_firstVideoSaveTime, entity.firstVideoSaveTime, __ID_lastVideoSaveTime, entity.lastVideoSaveTime, __ID_cropStartTime, entity.cropStartTime, __ID_mOriginalVolume, entity.mOriginalVolume,
                0, 0, 0, 0,
                __ID_speed, entity.speed, 0, 0);

        // Passing entity.id 0 makes the store assign a new id; a nonzero id overwrites the record
        // with that id.
        long __id = collect004000(cursor, entity.id,
                PUT_FLAG_COMPLETE,__ID_cropEndTime, entity.cropEndTime,
                __ID_mDuration, entity.mDuration, 0, 0, 0, 0);
        // The returned id is written back so a later put of the same object updates that record
        // instead of adding another.
        entity.id = __id;
        return __id;
    }

    @Internal
    static final class Factory implements CursorFactory<EditVideoDraftDao> {
        @Override
        public Cursor<EditVideoDraftDao> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EditVideoDraftDaoCursor(tx, cursor, boxStore);
        }
    }
}

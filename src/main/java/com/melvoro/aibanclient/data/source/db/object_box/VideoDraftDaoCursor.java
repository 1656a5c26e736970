/*
 * Writes VideoDraftDao objects into an ObjectBox store, using property ids from VideoDraftDao_.
 * Each put makes three native collect calls on one cursor handle, in a fixed order. First come the
 * four strings, flagged PUT_FLAG_FIRST. Next come the four long fields with flag 0. Last come the
 * int and boolean fields, flagged PUT_FLAG_COMPLETE, and that call returns the stored id.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * This class is internal to ObjectBox: it creates Cursor instances and gives it an ID
 * to access a specific database entity.
 */
public final class VideoDraftDaoCursor extends Cursor<VideoDraftDao> {
    /**
     * Shared with VideoDraftDao_, so getId reads the same field that put writes back.
     */
    private final static VideoDraftDao_.VideoDraftDaoIdGetter ID_GETTER = VideoDraftDao_.__ID_GETTER;


    private final static int __ID_videoSaveTime = VideoDraftDao_.videoSaveTime.id;
    private final static int __ID_latestVideoTag = VideoDraftDao_.latestVideoTag.id;
    private final static int __ID_doubleScreenModel = VideoDraftDao_.doubleScreenModel.id;
    private final static int __ID_videoFilePath = VideoDraftDao_.videoFilePath.id;
    private final static int __ID_videoDuration = VideoDraftDao_.videoDuration.id;
    private final static int __ID_videoSectionDuration = VideoDraftDao_.videoSectionDuration.id;
    private final static int __ID_lastVideoPlayTime = VideoDraftDao_.lastVideoPlayTime.id;
    private final static int __ID_doubleScreenUserOperation = VideoDraftDao_.doubleScreenUserOperation.id;
    private final static int __ID_sectionsFilePathList = VideoDraftDao_.sectionsFilePathList.id;
    private final static int __ID_musicFilePath = VideoDraftDao_.musicFilePath.id;

    private final static int __ID_hasReachMaxRecordTime = VideoDraftDao_.hasReachMaxRecordTime.id;
    public VideoDraftDaoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VideoDraftDao_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VideoDraftDao entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override

    public final long put(VideoDraftDao entity) {
        // A null string goes with property id 0, which marks its slot unused; a null
        // musicFilePath, for example, is passed as the pair 0 and null.
        int __id_latestVideoTag = entity.latestVideoTag != null ? __ID_latestVideoTag : 0;
        int __id_videoFilePath = entity.videoFilePath != null ? __ID_videoFilePath : 0;
        int __id_sectionsFilePathList = entity.sectionsFilePathList != null ? __ID_sectionsFilePathList : 0;
        int __id_musicFilePath = entity.musicFilePath != null ? __ID_musicFilePath : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_latestVideoTag, entity.latestVideoTag,  __id_videoFilePath, entity.videoFilePath,
                __id_sectionsFilePathList, entity.sectionsFilePathList, __id_musicFilePath, entity.musicFilePath);


        // Uses entity id 0 and flag 0 because this call neither starts nor finishes the put; it
        // only adds the four long fields to the pending object.
        collect004000(cursor, 0, 0,
                __ID_videoSaveTime, entity.videoSaveTime,
                __ID_videoDuration, entity.videoDuration,
                __ID_videoSectionDuration, entity.videoSectionDuration,
                __ID_lastVideoPlayTime, entity.lastVideoPlayTime);
        // Finishes the put with the entity's id, so the two calls above must come first; an id of
        // 0 asks the store for a new id. The boolean is sent as a number, 1 for true and 0 for
        // false.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_doubleScreenModel, entity.doubleScreenModel,
                __ID_doubleScreenUserOperation, entity.doubleScreenUserOperation,
                __ID_hasReachMaxRecordTime, entity.hasReachMaxRecordTime ? 1: 0,
                0, 0);
        // Writing the id back lets a later put of the same object update its row rather than add
        // another.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<VideoDraftDao> {
        @Override
        public Cursor<VideoDraftDao> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new VideoDraftDaoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}

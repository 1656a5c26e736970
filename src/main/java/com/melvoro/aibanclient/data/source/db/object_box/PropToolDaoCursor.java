/*
 * Writes PropToolDao objects into an ObjectBox store, using property ids taken from PropToolDao_.
 * Each put makes two native collect calls on the same cursor handle, in a fixed order. The first
 * call is flagged PUT_FLAG_FIRST and carries four strings. The second is flagged
 * PUT_FLAG_COMPLETE, carries the remaining strings plus the long and int fields, and returns the
 * stored id.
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
public final class PropToolDaoCursor extends Cursor<PropToolDao> {
    /**
     * Shared with PropToolDao_, so getId reads the same field that put writes back.
     */
    private final static PropToolDao_.PropToolDaoIdGetter ID_GETTER = PropToolDao_.__ID_GETTER;


    /**
     * Each constant copies a property id from PropToolDao_ once, at class load, so put does not
     * look them up on every call.
     */
    private final static int __ID_effectRemoteUuid = PropToolDao_.effectRemoteUuid.id;
    private final static int __ID_effectType = PropToolDao_.effectType.id;
    private final static int __ID_effectBundleName = PropToolDao_.effectBundleName.id;
    private final static int __ID_effectBudleAbsoluteFilePath = PropToolDao_.effectBudleAbsoluteFilePath.id;
    private final static int __ID_effectCoverPath = PropToolDao_.effectCoverPath.id;
    private final static int __ID_publisherSystemId = PropToolDao_.publisherSystemId.id;
    private final static int __ID_publisherNickname = PropToolDao_.publisherNickname.id;
    private final static int __ID_publishTime = PropToolDao_.publishTime.id;
    private final static int __ID_classification = PropToolDao_.classification.id;




    public PropToolDaoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PropToolDao_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PropToolDao entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override

    public final long put(PropToolDao entity) {
        // A null string is sent with property id 0, which marks its slot unused; a null
        // effectCoverPath, for example, is passed as the pair 0 and null.
        int __id_effectRemoteUuid = entity.effectRemoteUuid != null ? __ID_effectRemoteUuid : 0;

        int __id_effectBundleName = entity.effectBundleName != null ? __ID_effectBundleName : 0;
        int __id_effectBudleAbsoluteFilePath = entity.effectBudleAbsoluteFilePath != null ? __ID_effectBudleAbsoluteFilePath : 0;
        int __id_effectCoverPath = entity.effectCoverPath != null ? __ID_effectCoverPath : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_effectRemoteUuid, entity.effectRemoteUuid,  __id_effectBundleName, entity.effectBundleName,
                __id_effectBudleAbsoluteFilePath, entity.effectBudleAbsoluteFilePath, __id_effectCoverPath, entity.effectCoverPath);


        int __id_publisherSystemId = entity.publisherSystemId != null ? __ID_publisherSystemId : 0;
        int __id_publisherNickname = entity.publisherNickname != null ? __ID_publisherNickname : 0;


        // Finishes the put with the entity's own id, so the call above must come first; an id of 0
        // makes the store assign a new one. The zero pairs fill unused slots.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id_publisherSystemId, entity.publisherSystemId, __id_publisherNickname, entity.publisherNickname, 0, null, 0, null,
                __ID_publishTime, entity.publishTime,
                __ID_effectType, entity.effectType,
                __ID_classification, entity.classification,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back lets a later put of the same object update its row instead of
        // inserting another.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Handed to the store as PropToolDao_.__CURSOR_FACTORY; each cursor it creates wraps the given
     * transaction and native handle.
     */
    @Internal
    static final class Factory implements CursorFactory<PropToolDao> {
        @Override
        public Cursor<PropToolDao> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PropToolDaoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}

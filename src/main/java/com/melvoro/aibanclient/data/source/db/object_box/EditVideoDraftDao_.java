/*
 * Metadata ObjectBox uses for EditVideoDraftDao: a singleton __INSTANCE, one Property per stored
 * field, the id property, the cursor factory and an id getter. Each Property receives the entity
 * info, its ordinal, its model property id, its Java type and its name. The model ids must match
 * those in MyObjectBox.getModel, and EditVideoDraftDaoCursor reads these ids to label the values
 * it writes. getEntityId returns 3, the id MyObjectBox gives this entity.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class EditVideoDraftDao_ implements EntityInfo<EditVideoDraftDao> {
    /**
     * Declared before the properties because each Property constructor takes __INSTANCE; if it
     * were declared after them, they would receive null during static initialization.
     */
    public static final EditVideoDraftDao_ __INSTANCE = new EditVideoDraftDao_();
    // @formatter:off
    public static final io.objectbox.Property<EditVideoDraftDao> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal 1 but model id 12: ordinals follow field order, while ids follow the model. The two
     * also differ for lastVideoSaveTime (2/13), videoMaterialInfoListJson (12/14), mDuration
     * (13/15) and mOriginalVolume (14/16).
     */
    public static final io.objectbox.Property<EditVideoDraftDao> firstVideoSaveTime = new io.objectbox.Property<>(__INSTANCE, 1, 12, long.class, "firstVideoSaveTime");
    public static final io.objectbox.Property<EditVideoDraftDao> lastVideoSaveTime = new io.objectbox.Property<>(__INSTANCE, 2, 13, long.class, "lastVideoSaveTime");
    public static final io.objectbox.Property<EditVideoDraftDao> uuid = new io.objectbox.Property<>(__INSTANCE, 3, 3, String.class, "uuid");
    public static final io.objectbox.Property<EditVideoDraftDao> videoFilePath = new io.objectbox.Property<>(__INSTANCE, 4, 4, String.class, "videoFilePath");
    public static final io.objectbox.Property<EditVideoDraftDao> cropStartTime = new io.objectbox.Property<>(__INSTANCE, 5, 5, long.class, "cropStartTime");
    public static final io.objectbox.Property<EditVideoDraftDao> cropEndTime = new io.objectbox.Property<>(__INSTANCE, 6, 6, long.class, "cropEndTime");
    public static final io.objectbox.Property<EditVideoDraftDao> speed = new io.objectbox.Property<>(__INSTANCE, 7, 7, float.class, "speed");
    public static final io.objectbox.Property<EditVideoDraftDao> stickerListJsonStr = new io.objectbox.Property<>(__INSTANCE, 8, 8, String.class, "stickerListJsonStr");
    public static final io.objectbox.Property<EditVideoDraftDao> subtitleListJsonStr = new io.objectbox.Property<>(__INSTANCE, 9, 9, String.class, "subtitleListJsonStr");
    public static final io.objectbox.Property<EditVideoDraftDao> musicListJsonStr = new io.objectbox.Property<>(__INSTANCE, 10, 10, String.class, "musicListJsonStr");
    public static final io.objectbox.Property<EditVideoDraftDao> soundEffectListJsonStr = new io.objectbox.Property<>(__INSTANCE, 11, 11, String.class, "soundEffectListJsonStr");
    public static final io.objectbox.Property<EditVideoDraftDao> videoMaterialInfoListJson = new io.objectbox.Property<>(__INSTANCE, 12, 14, String.class, "videoMaterialInfoListJson");
    public static final io.objectbox.Property<EditVideoDraftDao> mDuration = new io.objectbox.Property<>(__INSTANCE, 13, 15, long.class, "mDuration");
    public static final io.objectbox.Property<EditVideoDraftDao> mOriginalVolume = new io.objectbox.Property<>(__INSTANCE, 14, 16, int.class, "mOriginalVolume");
    /**
     * Array order matches the ordinals 0 to 14, and getAllProperties returns this array.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<EditVideoDraftDao>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            firstVideoSaveTime,
            lastVideoSaveTime,
            uuid,
            videoFilePath,
            cropStartTime,
            cropEndTime,
            speed,
            stickerListJsonStr,
            subtitleListJsonStr,
            musicListJsonStr,
            soundEffectListJsonStr,
            videoMaterialInfoListJson,
            mDuration,
            mOriginalVolume
    };
    /**
     * The long field id is the primary key; ObjectBoxHelper.reverseOrderGetDbDaoAllItem sorts on
     * the property returned from getIdProperty.
     */
    public static final io.objectbox.Property<EditVideoDraftDao> __ID_PROPERTY = id;
    // @formatter:on
    public static final Class<EditVideoDraftDao> __ENTITY_CLASS = EditVideoDraftDao.class;
    /**
     * Links this metadata to EditVideoDraftDaoCursor, so the store can create cursors for this
     * entity.
     */
    public static final CursorFactory<EditVideoDraftDao> __CURSOR_FACTORY = new EditVideoDraftDaoCursor.Factory();
    @Internal
    static final EditVideoDraftDaoIdGetter __ID_GETTER = new EditVideoDraftDaoIdGetter();

    @Override
    public Class<EditVideoDraftDao> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public io.objectbox.Property<EditVideoDraftDao>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<EditVideoDraftDao> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EditVideoDraftDao> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EditVideoDraftDao> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Must equal the entity name registered in MyObjectBox.getModel.
        return "EditVideoDraftDao";
    }

    @Internal
    static final class EditVideoDraftDaoIdGetter implements IdGetter<EditVideoDraftDao> {
        @Override
        public long getId(EditVideoDraftDao object) {
            // Reads the public field directly; 0 means the object has not been stored yet.
            return object.id;
        }
    }

    public static final String __DB_NAME = "EditVideoDraftDao";

    /**
     * Matches the entity id 3 given to EditVideoDraftDao in MyObjectBox.getModel.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "EditVideoDraftDao";
}

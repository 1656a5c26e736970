/*
 * Describes VideoDraftDao to ObjectBox: its names, entity id 2, the ordered list of its twelve
 * properties, the id property, an id reader and the cursor factory. VideoDraftDaoCursor takes the
 * numeric ids of the properties from the Property constants here. The EntityInfo methods only
 * return static fields. Those fields depend on being initialised in the order they are written.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class VideoDraftDao_ implements EntityInfo<VideoDraftDao> {

    public static final String __DB_NAME = "VideoDraftDao";

    /**
     * Keeps this entity distinct from PropToolDao_, which uses 1.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "VideoDraftDao";

    public static final Class<VideoDraftDao> __ENTITY_CLASS = VideoDraftDao.class;

    public static final CursorFactory<VideoDraftDao> __CURSOR_FACTORY = new VideoDraftDaoCursor.Factory();
    @Internal
    static final VideoDraftDaoIdGetter __ID_GETTER = new VideoDraftDaoIdGetter();
    /**
     * Must stay above the Property constants, which pass it as their owner and would otherwise get
     * null during class initialisation.
     */
    public final static VideoDraftDao_ __INSTANCE = new VideoDraftDao_();

    /**
     * The second argument is the index in __ALL_PROPERTIES, and the third is the id the cursor
     * writes with; true marks this as the id property.
     */
    public final static Property<VideoDraftDao> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<VideoDraftDao> videoSaveTime = new Property<>(__INSTANCE, 1, 2, long.class, "videoSaveTime");

    public final static Property<VideoDraftDao> latestVideoTag = new Property<>(__INSTANCE, 2, 3, String.class, "latestVideoTag");

    public final static Property<VideoDraftDao> doubleScreenModel = new Property<>(__INSTANCE, 3, 4, int.class, "doubleScreenModel");

    public final static Property<VideoDraftDao> videoFilePath = new Property<>(__INSTANCE, 4, 5, String.class, "videoFilePath");

    public final static Property<VideoDraftDao> videoDuration = new Property<>(__INSTANCE, 5, 6, long.class, "videoDuration");

    public final static Property<VideoDraftDao> videoSectionDuration = new Property<>(__INSTANCE, 6, 7, long.class, "videoSectionDuration");

    public final static Property<VideoDraftDao> lastVideoPlayTime = new Property<>(__INSTANCE, 7, 8, long.class, "lastVideoPlayTime");

    public final static Property<VideoDraftDao> doubleScreenUserOperation = new Property<>(__INSTANCE, 8, 9, int.class, "doubleScreenUserOperation");

    /**
     * Holds the JSON text that VideoDraftDao.getSectionsFilePathList parses; it is stored as a
     * plain string.
     */
    public final static Property<VideoDraftDao> sectionsFilePathList = new Property<>(__INSTANCE, 9, 10, String.class, "sectionsFilePathList");

    public final static Property<VideoDraftDao> musicFilePath = new Property<>(__INSTANCE, 10, 11, String.class, "musicFilePath");

    /**
     * Declared as a boolean column, while VideoDraftDaoCursor sends its value as 1 or 0.
     */
    public final static Property<VideoDraftDao> hasReachMaxRecordTime = new Property<>(__INSTANCE, 11, 12, boolean.class, "hasReachMaxRecordTime");

    @Override
    public Property<VideoDraftDao>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    /**
     * Placed after every constant it lists, so no element is null; entries run in index order, 0
     * through 11.
     */
    public final static Property<VideoDraftDao>[] __ALL_PROPERTIES = new Property[]{
            id,
            videoSaveTime,
            latestVideoTag,
            doubleScreenModel,
            videoFilePath,
            videoDuration,
            videoSectionDuration,
            lastVideoPlayTime,
            doubleScreenUserOperation,
            sectionsFilePathList,
            musicFilePath,
            hasReachMaxRecordTime
    };

    /**
     * getIdProperty returns this, so it must stay below id.
     */
    public final static Property<VideoDraftDao> __ID_PROPERTY = id;

    @Override
    public Class<VideoDraftDao> getEntityClass() {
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
    public Property<VideoDraftDao> getIdProperty() {
        return __ID_PROPERTY;
    }


    @Override
    public IdGetter<VideoDraftDao> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VideoDraftDao> getCursorFactory() {
        return __CURSOR_FACTORY;
    }



    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the public id field; getIdGetter and VideoDraftDaoCursor.getId both go through it.
     */
    @Internal
    static final class VideoDraftDaoIdGetter implements IdGetter<VideoDraftDao> {
        @Override
        public long getId(VideoDraftDao object) {
            return object.id;
        }
    }
}

/*
 * Describes the PropToolDao entity to ObjectBox: its names, its numeric entity id, the ordered
 * list of its ten properties, which property is the id, how to read an object's id and how to
 * create its cursor. The EntityInfo methods only return static fields. PropToolDaoCursor reads its
 * property ids from the Property constants here, so the two classes must agree. Static fields
 * initialise in the order they are written, and the property constants depend on that order.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PropToolDao_ implements EntityInfo<PropToolDao> {

    public static final String __DB_NAME = "PropToolDao";

    /**
     * Keeps this entity distinct from VideoDraftDao_, which uses 2.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "PropToolDao";

    public static final Class<PropToolDao> __ENTITY_CLASS = PropToolDao.class;

    public static final CursorFactory<PropToolDao> __CURSOR_FACTORY = new PropToolDaoCursor.Factory();
    @Internal
    static final PropToolDaoIdGetter __ID_GETTER = new PropToolDaoIdGetter();
    /**
     * Must be created before the Property constants below, which pass it as their owner; declared
     * after them, they would receive null.
     */
    public final static PropToolDao_ __INSTANCE = new PropToolDao_();

    /**
     * The second argument is the position in __ALL_PROPERTIES, and the third is the id the cursor
     * writes with; true marks this as the id property.
     */
    public final static Property<PropToolDao> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<PropToolDao> effectRemoteUuid = new Property<>(__INSTANCE, 1, 2, String.class, "effectRemoteUuid");

    public final static Property<PropToolDao> effectType = new Property<>(__INSTANCE, 2, 3, int.class, "effectType");

    public final static Property<PropToolDao> effectBundleName = new Property<>(__INSTANCE, 3, 4, String.class, "effectBundleName");

    public final static Property<PropToolDao> effectBudleAbsoluteFilePath = new Property<>(__INSTANCE, 4, 5, String.class, "effectBudleAbsoluteFilePath");

    public final static Property<PropToolDao> effectCoverPath = new Property<>(__INSTANCE, 5, 6, String.class, "effectCoverPath");

    public final static Property<PropToolDao> publisherSystemId = new Property<>(__INSTANCE, 6, 7, String.class, "publisherSystemId");

    public final static Property<PropToolDao> publisherNickname = new Property<>(__INSTANCE, 7, 8, String.class, "publisherNickname");

    public final static Property<PropToolDao> publishTime = new Property<>(__INSTANCE, 8, 9, long.class, "publishTime");

    public final static Property<PropToolDao> classification = new Property<>(__INSTANCE, 9, 10, int.class, "classification");

    @Override
    public Property<PropToolDao>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    /**
     * Declared after the properties it lists, so every element is already set; entries run in
     * order of the second constructor argument, 0 through 9.
     */
    public final static Property<PropToolDao>[] __ALL_PROPERTIES = new Property[]{
            id,
            effectRemoteUuid,
            effectType,
            effectBundleName,
            effectBudleAbsoluteFilePath,
            effectCoverPath,
            publisherSystemId,
            publisherNickname,
            publishTime,
            classification
    };

    /**
     * getIdProperty returns this, so it must stay below id.
     */
    public final static Property<PropToolDao> __ID_PROPERTY = id;

    @Override
    public Class<PropToolDao> getEntityClass() {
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
    public Property<PropToolDao> getIdProperty() {
        return __ID_PROPERTY;
    }


    @Override
    public IdGetter<PropToolDao> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PropToolDao> getCursorFactory() {
        return __CURSOR_FACTORY;
    }



    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the public id field directly; getIdGetter and PropToolDaoCursor.getId both go through
     * it.
     */
    @Internal
    static final class PropToolDaoIdGetter implements IdGetter<PropToolDao> {
        @Override
        public long getId(PropToolDao object) {
            return object.id;
        }
    }
}

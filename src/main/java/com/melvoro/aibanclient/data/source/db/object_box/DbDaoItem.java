/*
 * Contract a bean meets so ObjectBoxHelper.putDbDaoItem can pick the box class and the entity
 * object to store.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

/**
 * 作为放入ObjectBox数据库的bean类统一规范接口
 */
public interface DbDaoItem<T> {
    boolean isNeedInsertDb();
    String getRemoteUrl();
    String getFilePath();
    void setFilePath(String filePath);
    Class<? extends T> getDbBeanClass();
    T getDbBeanItem();
}

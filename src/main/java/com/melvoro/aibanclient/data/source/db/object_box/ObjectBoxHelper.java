/*
 * Static helpers that put, remove and query through the shared MelvoRoClientApplication.boxStore,
 * each looking up the Box for a given class. putDbDaoItem and the list reads run synchronously on
 * the caller's thread. saveDbDaoItem and removeDbDaoItem queue a transaction with runInTxAsync and
 * report through an optional TxCallback. getPropToolItemByDescPage pages PropToolDao rows, highest
 * id first, and converts them to PropToolItem.
 */
package com.melvoro.aibanclient.data.source.db.object_box;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.prop_tool.PropToolItem;

import io.objectbox.Box;
import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.TxCallback;
import io.objectbox.query.QueryBuilder;

import java.util.Iterator;
import java.util.List;

/**
 * Static access to MelvoRoClientApplication.boxStore, which must be open before any method here
 * runs.
 */
public class ObjectBoxHelper {
    private final static String TAG = "MelvoRo_" + ObjectBoxHelper.class.getSimpleName();

    /**
     * 存储一项数据
     * @return 返回新的元素的id
     */
    public static long putDbDaoItem(DbDaoItem dbDaoItem) {
        // Uses a raw Box, so the object from getDbBeanItem must be an instance of getDbBeanClass,
        // or put fails at runtime.
        Box itemBox = MelvoRoClientApplication.boxStore.boxFor(dbDaoItem.getDbBeanClass());
        return itemBox.put(dbDaoItem.getDbBeanItem());
    }

    /**
     * 异步-不带回调存储一项数据
     */
    public static <T> void saveDbDaoItem(Class<T> tClass, T dbBean) {
        saveDbDaoItem(tClass,dbBean,null);
    }

    /**
     * 异步-带回调存储一项数据
     */
    public static <T> void saveDbDaoItem(final Class<T> tClass, final T dbBean, TxCallback<Void> txCb) {
        // The Runnable captures dbBean by reference, so the write stores the object's state when
        // the background transaction runs; a null txCb means no completion notice.
        MelvoRoClientApplication.boxStore.runInTxAsync(new Runnable() {
            @Override
            public void run() {
                MelvoRoClientApplication.boxStore.boxFor(tClass).put(dbBean);
            }
        },txCb);
    }

    /**
     * 异步-不带回调删除一个item
     */
    public static <T> void removeDbDaoItem(Class<T> tClass, T dbBean) {
        removeDbDaoItem(tClass,dbBean,null);
    }

    /**
     * 异步-带回调删除一个item
     */
    public static <T> void removeDbDaoItem(final Class<T> tClass, final T dbBean, TxCallback<Void> callback) {
        MelvoRoClientApplication.boxStore.runInTxAsync(new Runnable() {
            @Override
            public void run() {
                // Removal goes by the object's id, so an object never stored (id 0) matches no
                // record.
                MelvoRoClientApplication.boxStore.boxFor(tClass).remove(dbBean);
            }
        },callback);
    }

    /**
     * 获取Db所有的数据
     */
    public static <T> List<T> getDbDaoAllItem(Class<T> tClass) {
        Box<T> videoDraftBox = MelvoRoClientApplication.boxStore.boxFor(tClass);
        return videoDraftBox.getAll();
    }

    /**
     * 按照id降序获取Db所有的数据
     */
    public static <T> List<T> reverseOrderGetDbDaoAllItem(Class<T> tClass) {
        Property idProperty = MelvoRoClientApplication.boxStore.boxFor(tClass).getEntityInfo().getIdProperty();
        // Sorting by the id property puts the highest ids first.
        return MelvoRoClientApplication.boxStore.boxFor(tClass).query().
                orderDesc(idProperty).build().find();
    }

    /**
     * 按照id降序分页获取指定类型的道具
     */
    public static List<PropToolItem> getPropToolItemByDescPage(long offset,long limit,int classification) {
        EntityInfo entityInfo = MelvoRoClientApplication.boxStore.boxFor(PropToolDao.class).getEntityInfo();
        Property idProperty = entityInfo.getIdProperty();
        Property[] allProperties = entityInfo.getAllProperties();
        Property effectTypeProperty = null;
        // Keeps the matching Property from the entity info; if none matches, the query below runs
        // without the effectType condition.
        for (Property property : allProperties) {
            if (property.equals(PropToolDao_.effectType)) {
                effectTypeProperty = property;
            }
        }
        QueryBuilder<PropToolDao> queryBuilder = MelvoRoClientApplication.boxStore.boxFor(PropToolDao.class).query().
                orderDesc(idProperty);
        if (null != effectTypeProperty) {
            // The query compares effectType with the classification value, and the loop below then
            // also checks each item's classification field.
            queryBuilder.equal(effectTypeProperty,classification);
        }
        // find(offset, limit) skips offset rows and returns up to limit. For example, offset 20
        // and limit 10 return the 21st to 30th rows by descending id; items removed afterwards can
        // leave a page with fewer than limit entries.
        List<PropToolItem> resultList = PropToolItem.formFromDaoData(queryBuilder.build().find(offset, limit));
        Iterator<PropToolItem> iterator = resultList.iterator();
        while (iterator.hasNext()) {
            PropToolItem temp = iterator.next();
            // Null entries are left in the result rather than removed.
            if (null == temp) {
                continue;
            }
            if (temp.classification != classification) {
                // Removes through the iterator so the list can shrink while it is being traversed.
                iterator.remove();
            }
        }
        return resultList;
    }


}

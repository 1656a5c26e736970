// A replacement, written for this project, of BaseRecyclerViewAdapterHelper's (2.x) IExpandable.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item with sub-items that BaseQuickAdapter.expandAll shows right below it.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}

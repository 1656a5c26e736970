// A replacement, written for this project, of BaseRecyclerViewAdapterHelper's (2.x) AbstractExpandableItem.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An IExpandable that holds its sub-items and its expanded flag.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    private boolean mExpanded = false;
    private List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> subItems) {
        mSubItems = subItems;
    }
}

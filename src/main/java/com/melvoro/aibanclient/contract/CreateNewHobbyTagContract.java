/*
 * Contract for building a set of hobby tags. The presenter keeps the selection in an ordered
 * LinkedList that it can add to or clear. The view supplies its activity and tag container layout,
 * and exposes selectedTagNumber for the count.
 */
package com.melvoro.aibanclient.contract;

import android.app.Activity;
import android.widget.LinearLayout;

import com.melvoro.aibanclient.data.model.hobbyTag.HobbyTag;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

import java.util.LinkedList;

public interface CreateNewHobbyTagContract {
    /**
     * This View is bound to BasePresenter rather than to this contract's own Presenter.
     */
    interface View extends BaseView<BasePresenter> {

        void onUserCreateNewHobbyTag(HobbyTag hobbyTag);

        Activity getViewActivity();

        void selectedTagNumber(int number);

        LinearLayout getTagContainer();
    }

    interface Presenter extends BasePresenter {

        void addNewHobbyTagToList(HobbyTag hobbyTag);

        LinkedList<HobbyTag> getSelectedHobbyTagList();

        void removeAllTag();
    }
}

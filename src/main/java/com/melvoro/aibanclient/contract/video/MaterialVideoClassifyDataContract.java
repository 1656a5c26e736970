/*
 * Declares the presenter and view pair for material classify data. The view calls
 * getTableClassifyList and receives the resulting RemoteClassifyData list through
 * onClassifyListCallback. start does nothing.
 */
package com.melvoro.aibanclient.contract.video;

import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

import java.util.ArrayList;

public interface MaterialVideoClassifyDataContract {

    interface View{

        void onClassifyListCallback(ArrayList<RemoteClassifyData> classifyDataArrayList);

    }

    abstract class Presenter extends RxPresenter {

        public abstract void getTableClassifyList();


        @Override
        public void start() {

        }
    }
}

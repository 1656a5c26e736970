/*
 * Lets a screen load prop-tool classification lists (all, local, hot or by id) and start a tool
 * download whose outcome goes to the listener passed in. Lists return through two view callbacks,
 * each carrying a result code alongside the data.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.prop_tool.PropToolItem;
import com.melvoro.aibanclient.data.model.prop_tool.RemoteClassifyData;
import com.melvoro.aibanclient.data.source.db.object_box.DbDaoItem;
import com.melvoro.aibanclient.presenters.base.RxPresenter;
import com.melvoro.aibanclient.utils.down_load.DownLoadManager;

import java.util.ArrayList;
import java.util.List;

public interface PropToolsDataContract {
    interface View {
        void onClassifyListCallback(ArrayList<RemoteClassifyData> classifyList, int code);

        void onPropToolsListCallback(List<PropToolItem> propToolsList, int code);
    }

    abstract class Presenter extends RxPresenter {
        /**
         * Left empty, so nothing loads on start; callers must invoke one of the get methods
         * themselves.
         */
        @Override
        public void start() {

        }

        public abstract void getTableClassifyList();

        public abstract void getLocalPropToolsTableClassifyList();

        public abstract void getHotPropToolsTableClassifyList();

        public abstract void getPropToolsTableClassifyList(int id);

        public abstract void downLoadPropTool(DbDaoItem item, DownLoadManager.DownLoadResultListener listener);
    }
}

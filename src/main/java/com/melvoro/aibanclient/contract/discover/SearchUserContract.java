/*
 * Declares user search. The presenter asks for one page of users matching a keyword, and the view
 * is handed the ResponseSearchUser list with that page number.
 */
package com.melvoro.aibanclient.contract.discover;

import com.melvoro.aibanclient.data.model.bean.discover.ResponseSearchUser;
import com.melvoro.aibanclient.presenters.base.RxPresenter;

import java.util.List;

/**=================================================
 * 用户搜索contract
 * ==================================================
 */
public interface SearchUserContract {
    interface View {

        void searchUserCallBack(List<ResponseSearchUser> responseSearchUsers,int pageNum);

    }

    abstract class Presenter extends RxPresenter {

        /**
         * Empty start means no request goes out until searchUser is called.
         */
        @Override
        public void start() {
        }
        /**
         * Takes both pageNum and pageSize. The callback receives only the pageNum with the
         * users.
         */
        public abstract void searchUser(String keyWord,int pageNum,int pageSize);

    }
}

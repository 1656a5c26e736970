/*
 * Loads region lists by numeric id, with provinces fetched for a country id; only the country list
 * has a view callback in this contract.
 */
package com.melvoro.aibanclient.contract;

import com.melvoro.aibanclient.data.model.bean.CountryBean;
import com.melvoro.aibanclient.presenters.base.BasePresenter;
import com.melvoro.aibanclient.presenters.base.BaseView;

import java.util.ArrayList;

public interface SelectRegionContract {
    interface View extends BaseView<Presenter> {

        void loadCountrySuccess(ArrayList<CountryBean> response);
    }

    interface Presenter extends BasePresenter {
        // 根据 国家ID 加载 省列表
        void getProvinceList(long id);

        void getCityeList(long id);
    }
}

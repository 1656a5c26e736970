/*
 * List of UserSimpleBean entries, with totalCount held as a String rather than an int.
 */
package com.melvoro.aibanclient.data.model.bean;

import java.util.ArrayList;

public class ConcernListBean {

    public ArrayList<UserSimpleBean> list;
    public String totalCount;

    public ConcernListBean() {
    }
}

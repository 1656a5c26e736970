/*
 * Carries a selected pager position and, optionally, the selected author user bean.
 */
package com.melvoro.aibanclient.data.model.event;

import com.melvoro.aibanclient.data.model.bean.AuthorUserBean;

public class HomeViewPagerSelectedEvent {

    public int position;

    /**
     * selected userBean
     */
    public AuthorUserBean authorUserBean;

    public HomeViewPagerSelectedEvent(int position, AuthorUserBean authorUserBean) {
        this.position = position;
        this.authorUserBean = authorUserBean;
    }

    /**
     * Leaves authorUserBean null, so code reading it must check before use.
     */
    public HomeViewPagerSelectedEvent(int position) {
        this.position = position;
    }
}

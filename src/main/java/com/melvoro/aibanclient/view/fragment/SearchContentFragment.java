/*
 * Supplies the layout for a search content page; onCreate only calls the base class and
 * initEventAndData is empty, so the page adds no behaviour beyond BaseFragment.
 */
package com.melvoro.aibanclient.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvoro.aibanclient.R;

public class SearchContentFragment extends BaseFragment{


    public static SearchContentFragment newInstance() {
        return new SearchContentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_content;
    }

    @Override
    protected void initEventAndData() {

    }


}

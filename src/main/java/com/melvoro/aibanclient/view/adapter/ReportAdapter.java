/*
 * Lists report reasons. Each row shows the reason text and a confirmation mark visible only for
 * items whose select flag is set, and the whole row container is registered for child clicks.
 */
package com.melvoro.aibanclient.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.ReportBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBean,BaseViewHolder> {



    public ReportAdapter(List<ReportBean> data){
        super(R.layout.item_report,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        helper.setText(R.id.tv_reason,item.getReason());
        ImageView  confrim = helper.getView(R.id.iv_confrim);
        // GONE rather than INVISIBLE, so unselected rows leave no space where the mark would be.
        confrim.setVisibility(item.isSelect()?View.VISIBLE:View.GONE);
        helper.addOnClickListener(R.id.cl_report_content);

    }


}

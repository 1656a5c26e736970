/*
 * Lets the user choose reasons for reporting a comment or a video, then submits them. initView
 * reads a parameter map and a report type from the launching Intent. It fills a RecyclerView with
 * six fixed reasons plus a footer row for a free-text "other" reason, and wires listeners that
 * flip each ReportBean's selected flag. onViewClicked joins the selected reasons and the typed
 * text into one comma-separated string and stores it under "reason" in that same map. It then
 * passes the map to ReportPresenter, picking the comment or video call from the report type, and
 * the presenter answers through reportCommentSuccess or reportCommentFailed.
 */
package com.melvoro.aibanclient.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.contract.ReportContract;
import com.melvoro.aibanclient.data.model.bean.ReportBean;
import com.melvoro.aibanclient.presenters.ReportPresenter;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.SoftKeyUtil;
import com.melvoro.aibanclient.utils.immersive.Immersive;
import com.melvoro.aibanclient.view.adapter.ReportAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportActivity extends BaseActivity implements ReportContract.View
{
    /**
     * Value of the REPORT_TYPE extra; at submit TYPE_COMMENT selects reportComment and every other
     * value selects reportVideo.
     */
    private String mReportType;
    @BindView(R.id.rv_report)
    RecyclerView mRvReport;
    private ReportAdapter mReportAdapter;
    //其他举报原因
    private ReportBean mOtherReportBean;

    /**
     * The six fixed reasons in display order; both the row click handler and submit read and
     * change selection through this list.
     */
    private ArrayList<ReportBean> mReportBeans;

    private EditText mEtReportReson;
    private ImageView mIvComfrim;

    /**
     * Request parameters supplied by the caller under REPORT_CONTENT; submit adds the joined
     * "reason" entry and sends the whole map to the presenter.
     */
    private HashMap<String, Object> mReportHashMap;

    /**
     * Intent extra keys: REPORT_CONTENT carries the serializable parameter map, REPORT_TYPE
     * carries TYPE_COMMENT or TYPE_VIDEO.
     */
    public final static String REPORT_CONTENT = "report_content";
    public final static String REPORT_TYPE = "report_type";
    public final static String TYPE_COMMENT = "type_comment";
    public final static String TYPE_VIDEO = "type_video";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private ReportPresenter mReportPresenter;
    private onCommitReportListener mOnCommitReportListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        Immersive.setStatusBarLightMode(this, Color.WHITE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_report;
    }

    @Override
    protected void initView()
    {
        // The cast throws ClassCastException unless the extra really is a HashMap.
        mReportHashMap = (HashMap<String, Object>) getIntent().getSerializableExtra(REPORT_CONTENT);
        mReportType = getIntent().getStringExtra(REPORT_TYPE);

        mReportPresenter = new ReportPresenter(this);
        mTvTitle.setText(getResources().getString(R.string.report));

        // Built-in reasons, each starting unselected; their text is sent as-is and in this order.
        String[] stringArray = {"色情低俗", "政治敏感", "违法犯罪", "垃圾广告", "病毒木马", "侵犯未成年权益"};
        mReportBeans = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++)
        {
            String string = stringArray[i];
            mReportBeans.add(new ReportBean(string, false));
        }
        mReportAdapter = new ReportAdapter(mReportBeans);

        mRvReport.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.colorLightGary),false));
        mRvReport.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvReport.setAdapter(mReportAdapter);
        // Any child click in a row toggles that row, so several reasons can be selected at once;
        // position indexes mReportBeans directly because the list has a footer but no header.
        mReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                ReportBean reportBean = mReportBeans.get(position);
                reportBean.setSelect(!reportBean.isSelect());
                mReportAdapter.notifyDataSetChanged();
            }
        });
        // The "other" row is inflated by hand and added as a footer, so it stays outside
        // mReportBeans and keeps its own state in mOtherReportBean.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_report_other, null);
        TextView tvReasonOther = inflate.findViewById(R.id.tv_reason);
        mEtReportReson = inflate.findViewById(R.id.et_report_reason);
        // Focusing the text box selects "other" and shows its check mark; losing focus leaves the
        // selection as it is.
        mEtReportReson.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    mOtherReportBean.setSelect(true);
                    mIvComfrim.setVisibility(mOtherReportBean.isSelect()?View.VISIBLE : View.GONE);
                }
            }
        });
        mIvComfrim = inflate.findViewById(R.id.iv_confrim);
        String other = AppResUtil.getResString(R.string.other);
        tvReasonOther.setText(other);
        mOtherReportBean = new ReportBean(other, false);
        // Tapping the row toggles "other" and opens the keyboard when it becomes selected; any
        // text left after deselecting is ignored at submit.
        inflate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mOtherReportBean.setSelect(!mOtherReportBean.isSelect());
                if (mOtherReportBean.isSelect())
                {
                    SoftKeyUtil.openSoftKeyboard(mEtReportReson);
                }
                mIvComfrim.setVisibility(mOtherReportBean.isSelect()?View.VISIBLE : View.GONE);
            }
        });

        mReportAdapter.addFooterView(inflate);
    }

    @OnClick({R.id.iv_title_back, R.id.tv_commit})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_commit:
                StringBuilder stringBuilder = new StringBuilder();
                // Selecting "other" with blank or whitespace-only text stops submission before
                // anything is built.
                if (mOtherReportBean.isSelect() && TextUtils.isEmpty(mEtReportReson.getText().toString().trim()))
                {
                    showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.please_enter_other_report_reason));
                    return;
                }
                // Each selected fixed reason is appended with a trailing comma, e.g. first and
                // fourth selected gives "reason1,reason4,".
                for (ReportBean reportBean : mReportBeans)
                {
                    if (reportBean.isSelect())
                    {
                        stringBuilder.append(reportBean.getReason());
                        stringBuilder.append(",");
                    }
                }
                // isSelect ends true if any fixed reason is selected.
                boolean isSelect = false;
                for (int i = 0; i < mReportBeans.size(); i++)
                {
                    isSelect |= mReportBeans.get(i).isSelect();
                }
                // The typed text comes last, after all fixed reasons, and counts as a selection by
                // itself.
                if (mOtherReportBean.isSelect())
                {
                    stringBuilder.append(mEtReportReson.getText().toString().trim());
                    stringBuilder.append(",");
                    isSelect = true;
                }
                // The string is empty or ends with a comma, and trim does not touch that comma:
                // "reason1,reason4,typed," becomes "reason1,reason4,typed" after the substring
                // below.
                String reason = stringBuilder.toString().trim();
                // With nothing selected the string is empty and isSelect is false, so the error
                // hint is shown instead.
                if (!TextUtils.isEmpty(reason) && isSelect)
                {
                    reason = reason.substring(0, reason.length() - 1);
                    mReportHashMap.put("reason", reason);
                    showCommonLoadingDialog("提交中");
                    if (mReportType.equals(TYPE_COMMENT))
                    {
                        mReportPresenter.reportComment(mReportHashMap);
                    } else
                    {
                        mReportPresenter.reportVideo(mReportHashMap);
                    }
                } else
                {
                    showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.please_select_report_reason));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public BaseActivity getBaseActivity()
    {
        return mActivity;
    }

    /**
     * Closes the loading dialog opened at submit, shows the success toast and closes the screen.
     */
    @Override
    public void reportCommentSuccess()
    {
        mActivity.dismissCommonLoadingDialog();
        mActivity.showToastCommonHint(R.mipmap.ic_upload_success, AppResUtil.getResString(R.string.report_success));
        finish();
    }

    @Override
    public void reportCommentFailed()
    {
        // Only closes the loading dialog, so the selections stay and the user can submit again.
        mActivity.dismissCommonLoadingDialog();
    }

    public void setOnCommitReportListener(onCommitReportListener onCommitReportListener)
    {
        mOnCommitReportListener = onCommitReportListener;
    }

    public interface onCommitReportListener
    {
        void commit(String comment);
    }
}

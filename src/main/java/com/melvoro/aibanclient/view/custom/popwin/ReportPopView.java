/*
 * Bottom-anchored report popup: a list of six fixed preset reasons plus a footer row for a typed
 * "other" reason, each toggled on its own by taps. On commit, the typed text and the selected
 * presets are checked and joined into one string, which goes to the registered
 * OnCommitReportListener. The popup does not dismiss itself after a commit; the back button
 * dismisses it. Selection lives in the ReportBean flags, which both the list adapter and the
 * commit code read.
 */
package com.melvoro.aibanclient.view.custom.popwin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.ReportBean;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.SoftKeyUtil;
import com.melvoro.aibanclient.view.activity.BaseActivity;
import com.melvoro.aibanclient.view.adapter.ReportAdapter;
import com.melvoro.aibanclient.view.custom.recycle_divider.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * 举报弹窗
 *
 */

public class ReportPopView extends BasePopupWindow {
    public static final String REPORT_TYPE = "report_type";
    public static final String REPORT_TYPE_COMMENT = "report_type_comment";
    private final BaseActivity mActivity;
    /**
     * Preset reasons in display order; the same list backs the adapter, so flipping a bean's flag
     * and notifying the adapter updates its row.
     */
    private ArrayList<ReportBean> mReportBeans;
    private ReportAdapter mReportAdapter;
    /**
     * Kept out of mReportBeans, so the commit loop never appends its label; only its selected flag
     * is read, and while it is set the edit box must hold non-blank text.
     */
    private ReportBean mOtherReportBean;
    /**
     * Optional; while null, a commit that passes the checks is dropped without effect.
     */
    private OnCommitReportListener mOnCommitReportListener;

    public ReportPopView(BaseActivity context) {
        super(context);
        this.mActivity = context;
        setPopupGravity(Gravity.BOTTOM);
        setPopupAnimaStyle(R.style.PopWindowStyle);
        initView();

    }

    private EditText mEtReportReson;
    private ImageView mIvComfrim;
    private RecyclerView mRvReport;
    private TextView mTvTitle;
    private ImageView mIvback;
    private TextView mTvCommit;

    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvReport = (RecyclerView) findViewById(R.id.rv_report);
        mIvback = (ImageView) findViewById(R.id.iv_title_back);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);

        mTvTitle.setText(mActivity.getResources().getString(R.string.report));
        String[] reasons = {"色情低俗", "政治敏感", "违法犯罪", "垃圾广告",
                "病毒木马", "侵犯未成年权益",};

        // Every preset starts unselected.
        mReportBeans = new ArrayList<>();
        for (int i = 0; i < reasons.length; i++) {
            String reason = reasons[i];
            mReportBeans.add(new ReportBean(reason, false));
        }
        mReportAdapter = new ReportAdapter(mReportBeans);
        mRvReport.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, 1, mActivity.getResources().getColor(R.color.colorLightGary), false));
        mRvReport.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvReport.setAdapter(mReportAdapter);

        mReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click in a row toggles that preset, and several presets may be on at
                // once; the whole list is redrawn rather than only the changed row.
                ReportBean reportBean = mReportBeans.get(position);
                reportBean.setSelect(!reportBean.isSelect());
                mReportAdapter.notifyDataSetChanged();
            }

        });

        // Footer row for a free-text reason, shown after the presets; its click toggles
        // mOtherReportBean instead of a list bean.
        View otherView = LayoutInflater.from(mActivity).inflate(R.layout.item_report_other, null);
        TextView tvReason = (TextView) otherView.findViewById(R.id.tv_reason);
        mEtReportReson = (EditText) otherView.findViewById(R.id.et_report_reason);
        mIvComfrim = (ImageView) otherView.findViewById(R.id.iv_confrim);
        String resString = AppResUtil.getResString(R.string.other);
        tvReason.setText(resString);
        mOtherReportBean = new ReportBean(resString, false);
        otherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOtherReportBean.setSelect(!mOtherReportBean.isSelect());
                if (mOtherReportBean.isSelect()) {
                    // The keyboard is opened only on selection; deselecting leaves the keyboard as
                    // it is and just hides the confirm icon.
                    SoftKeyUtil.openSoftKeyboard(mEtReportReson);
                }
                mIvComfrim.setVisibility(mOtherReportBean.isSelect() ? View.VISIBLE : View.GONE);
            }
        });

        mReportAdapter.addFooterView(otherView);

        mIvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitClick();
            }
        });

    }

    /**
     * Checks the input and builds the report string. If "other" is selected with blank text, a
     * hint toast is shown and nothing is sent. The trimmed edit box text comes first, then each
     * selected preset's reason followed by a comma. Example: an empty box with presets A and C
     * selected gives "A,C,". With no preset selected and an empty box the string is empty, so a
     * second hint toast is shown and nothing is sent.
     */
    private void commitClick() {
        StringBuilder stringBuilder = new StringBuilder();

        //判断举报选项
        //判断其他是否选中
        if (mOtherReportBean.isSelect()) {
            if (TextUtils.isEmpty(mEtReportReson.getText().toString().trim())) {
                mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.please_enter_other_report_reason));
                return;
            }
        }

        stringBuilder.append(mEtReportReson.getText().toString().trim());

        //判断其他参数
        for (ReportBean bean : mReportBeans) {
            if (bean.isSelect()) {
                stringBuilder.append(bean.getReason());
                stringBuilder.append(",");
            }
        }


        // Blank here means there is neither typed text nor any selected preset; this check is what
        // catches the no-selection case.
        String s = stringBuilder.toString().trim();
        if (TextUtils.isEmpty(s)) {
            mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.please_select_report_reason));
            return;
        }
        s = s.substring(0, s.length());

        if (mOnCommitReportListener != null) {
            mOnCommitReportListener.commit(s);
        }
    }

    @Override
    public View onCreatePopupView() {
        // Layout whose ids initView and the click bindings look up: tv_title, rv_report,
        // iv_title_back and tv_commit.
        return createPopupById(R.layout.activity_report);
    }

    /**
     * No separate animated view, tap-to-dismiss view or show animation is supplied here or in the
     * next two overrides; the animation style set in the constructor is used instead.
     */
    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * Target of the id-based click bindings for the back and commit views; the commit branch runs
     * the same checks and string building as commitClick, including both hint toasts.
     */
    @OnClick({R.id.iv_title_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                dismiss();

                break;
            case R.id.tv_commit:
                StringBuilder stringBuilder = new StringBuilder();

                //判断举报选项
                //判断其他是否选中
                if (mOtherReportBean.isSelect()) {
                    if (TextUtils.isEmpty(mEtReportReson.getText().toString().trim())) {
                        mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.please_enter_other_report_reason));
                        return;
                    }
                }

                stringBuilder.append(mEtReportReson.getText().toString().trim());

                //判断其他参数
                for (ReportBean bean : mReportBeans) {
                    if (bean.isSelect()) {
                        stringBuilder.append(bean.getReason());
                        stringBuilder.append(",");
                    }
                }


                String s = stringBuilder.toString().trim();
                if (TextUtils.isEmpty(s)) {
                    mActivity.showToastCommonHint(R.mipmap.ic_error, AppResUtil.getResString(R.string.please_select_report_reason));
                    return;
                }
                s = s.substring(0, s.length());

                if (mOnCommitReportListener != null) {
                    mOnCommitReportListener.commit(s);
                }

                break;
            default:
                break;
        }
    }

    public void setOnCommitReportListener(OnCommitReportListener onCommitReportListener) {
        this.mOnCommitReportListener = onCommitReportListener;
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Receives the comma-joined reason string, and is called only after both checks pass.
     */
    public interface OnCommitReportListener {
        void commit(String reason);
    }
}

/*
 * Binds helper-account messages in one of two modes, fixed at construction by messageType. With
 * type 5, each row reads its title and content from the item's push payload and shows the details
 * view only when ResolvePushJumpUtils.isCanJump accepts the payload type. Any other type shows a
 * system-notification title with the item's own content and a divider on every row except the
 * last. Apart from a push row with no payload, rows format the item time through
 * TimeUtil.getSpaceTime and set a fixed icon.
 */
package com.melvoro.aibanclient.view.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.message.OfficeMessageBean;
import com.melvoro.aibanclient.data.model.bean.message.PushDataMessageBean;
import com.melvoro.aibanclient.utils.common.TimeUtil;
import com.melvoro.aibanclient.utils.push.ResolvePushJumpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 小助手 ---> 官方消息 适配器
 *
 */
public class MelvoroOfficeMessageAdapter extends BaseQuickAdapter<OfficeMessageBean, BaseViewHolder> {

    /**
     * Set once in the constructor and read in every convert call, so one adapter instance never
     * mixes the two row styles.
     */
    private final int mMessageType;

    public MelvoroOfficeMessageAdapter(List<OfficeMessageBean> data, int messageType) {
        super(R.layout.item_little_helper_message, data);
        mMessageType = messageType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OfficeMessageBean item) {

        // 类型 5 为推送消息
        if (mMessageType == 5) {
            // Push rows read title and content from the push payload; when it is null the row's
            // views are cleared and the method returns.
            PushDataMessageBean pushDataMessageBean = item.getPushDataMessageBean();
            if (pushDataMessageBean == null) {
                // Empty strings replace the old text because rows are recycled, and the icon is
                // still set so this row matches the other push rows.
                helper.setText(R.id.tv_title_message, "")
                        .setText(R.id.tv_message_content, "")
                        .setText(R.id.tv_message_time, "");
                helper.<TextView>getView(R.id.tv_details).setVisibility(View.GONE);
                ((ImageView) helper.getView(R.id.iv_user_icon)).setImageResource(R.mipmap.ic_government_message);
                return;
            }
            helper.setText(R.id.tv_title_message, pushDataMessageBean.title)//消息标题
                    .setText(R.id.tv_message_content, pushDataMessageBean.content)//消息内容
                    .setText(R.id.tv_message_time, TimeUtil.getSpaceTime(Long.valueOf(item.getTime())));//消息时间
            helper.<TextView>getView(R.id.tv_details).setVisibility(ResolvePushJumpUtils.isCanJump(pushDataMessageBean.type) ? View.VISIBLE : View.GONE);//查看内容TextView
            ((ImageView) helper.getView(R.id.iv_user_icon)).setImageResource(R.mipmap.ic_government_message);//小助手头像设置
        } else {
            helper.setText(R.id.tv_title_message, R.string.system_notification)
                    .setText(R.id.tv_message_content, item.getContent())
                    .setText(R.id.tv_message_time, TimeUtil.getSpaceTime(Long.valueOf(item.getTime())));//消息标题、内容、时间
            // The divider shows unless the item's index in mData is the last one. For example,
            // with three items, the item at index 2 gets GONE. indexOf compares by equality and
            // scans the list on each bind.
            helper.getView(R.id.view_divider).setVisibility(mData.indexOf(item) != mData.size() - 1 ? View.VISIBLE : View.GONE);//最后一条不显示分隔线
            ((ImageView) helper.getView(R.id.iv_user_icon)).setImageResource(R.mipmap.ic_economy_message);//小助手头像设置
        }

    }


}

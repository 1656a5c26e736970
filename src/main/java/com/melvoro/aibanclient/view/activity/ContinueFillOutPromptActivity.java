/*
 * Prompt screen that the back key cannot close: its continue button opens
 * PersonalInformationActivity with is_new set, and the screen finishes itself once an
 * UpdatePersonalInfoEvent reports a successful update.
 */
package com.melvoro.aibanclient.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.event.UpdatePersonalInfoEvent;
import com.melvoro.aibanclient.utils.common.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContinueFillOutPromptActivity extends BaseActivity{

    private static final String TAG = "ContinueFillOutPromptActivity";

    @Override
    protected void initView() {
        // Registered here during onCreate and unregistered in onDestroy before the superclass
        // teardown, so events arrive only while the activity exists.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_continue_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalInformationActivity.class);
                intent.putExtra("is_new", true);
                mActivity.startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatePersonalInfoEvent event) {
        LogUtil.d(TAG, "更换个人信息结果的通知--" + event.isUpdateSuccess());
        // A failed update leaves the prompt on screen.
        if (event.isUpdateSuccess()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        ;//禁止返回
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_person_info_prompt;
    }
}

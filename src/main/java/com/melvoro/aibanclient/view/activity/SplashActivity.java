/*
 * Entry screen that decides where the app goes on launch. initView schedules a move to
 * MelvoRoClientMainActivity after one second, then checks whether a VIEW Intent carries userUuid
 * or uuid; if so it forwards that Intent to H5ToAppActivity and closes. For a "rong" link marked
 * isFromPush=true, it parses the "options" extra as JSON. appData becomes a PushDataMessageBean
 * whose type is set from the rc objectName and saved through SPHelper, and the rc id is recorded
 * with RongPushClient. onDestroy removes the delayed task so it does not run after the splash is
 * gone.
 */
package com.melvoro.aibanclient.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.message.PushDataMessageBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.utils.common.LogUtil;
import com.google.gson.Gson;

import io.rong.push.RongPushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity
{
   /**
    * Holds the delayed launch task so onDestroy can remove it.
    */
   private Handler mHanler;
    private  String TAG = "SplashActivity";

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView()
    {
        mHanler = new Handler();
        // The main screen opens after 1000 ms, unless the H5 handling below hands the link on and
        // closes the splash (onDestroy removes this task).
        mHanler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                startActivity(new Intent(mActivity, MelvoRoClientMainActivity.class));
                SplashActivity.this.finish();
            }
        }, 1000);
        // Execution continues after this call even when it finishes the activity, so the push
        // handling below still runs in that case.
        initH5TurnToApp();
        Intent intent = getIntent();
        // Push parsing happens only for scheme "rong" with query parameter isFromPush equal to
        // "true"; any other link skips it.
        if (intent != null && intent.getData() != null && intent.getData().getScheme() != null){
            if (intent.getData().getScheme().equals("rong")) {
                String if_from_push = intent.getData().getQueryParameter("isFromPush");
                if (if_from_push != null && if_from_push.equals("true")){
                    String options = getIntent().getStringExtra("options");
                    LogUtil.d(TAG.toString(), "options:" + options);
                    Gson gson = new Gson();
                    PushDataMessageBean pushDataMessageBean = null;
                    String data = "";
                    String rc = "";
                    try {
                        JSONObject option= new JSONObject(options);
                        // Without appData, pushDataMessageBean stays null and nothing is saved,
                        // but the rc id below is still recorded.
                        if(option.has("appData"))
                        {
                            data = option.getString("appData");
                            LogUtil.d(TAG.toString(), "pushData:" + data);
                            pushDataMessageBean = gson.fromJson(data, PushDataMessageBean.class);
                        }
                        if(option.has("rc")){
                            JSONObject jsonContent;
                            jsonContent = option.getJSONObject("rc");
                            LogUtil.d(TAG.toString(), "rc:" + jsonContent);
                            // getString throws JSONException when objectName is absent, which
                            // skips the remaining rc handling, including recording the push id.
                            String objectName = jsonContent.getString("objectName");

                            // Four object names map to negative type codes; any other name keeps
                            // the type parsed from appData, and the bean is saved either way.
                            if (pushDataMessageBean != null)
                            {
                                if ("RC:ML:officialManager".equals(objectName))
                                {
                                    //消息
                                    pushDataMessageBean.type = -1;
                                } else if ("RC:ML:Interaction:Comment".equals(objectName))
                                {
                                    //评论
                                    pushDataMessageBean.type = -2;
                                } else if ("RC:ML:Interaction:Followed".equals(objectName))
                                {
                                    //关注
                                    pushDataMessageBean.type = -4;
                                } else if ("RC:ML:Interaction:Liked".equals(objectName))
                                {
                                    //点赞
                                    pushDataMessageBean.type = -3;
                                }
                                SPHelper.getInstance().savePushData(gson.toJson(pushDataMessageBean));
                            }
                            // getString throws if rc has no id, so ext is then not read.
                            String pushId = jsonContent.getString("id");
                            if (!TextUtils.isEmpty(pushId))
                            {
                                RongPushClient.recordNotificationEvent(pushId);
                                LogUtil.d(TAG.toString(), "pushId:" + pushId);
                            }
                            if (jsonContent.has("ext") && jsonContent.getJSONObject("ext") != null)
                            {
                                JSONObject ExtContent = jsonContent.getJSONObject("ext");
                                rc = ExtContent.toString();
                                LogUtil.d(TAG.toString(), "ext:" + rc);
                            }
                        }
                    } catch (JSONException e) {
                        LogUtil.d(TAG.toString(), "options parse error:" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 如果是从H5被启动
     */
    private void initH5TurnToApp()
    {
        // A VIEW Intent with a non-empty userUuid or uuid query parameter is retargeted to
        // H5ToAppActivity; setClass on the same Intent keeps its action, data and extras.
        Intent intent = getIntent();
        if (intent == null)
        {
            return;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()))
        {
            Uri uri = intent.getData();
            String userUuid = uri.getQueryParameter("userUuid");
            String uuid = uri.getQueryParameter("uuid");
            if (!TextUtils.isEmpty(userUuid) || !TextUtils.isEmpty(uuid))
            {
                intent.setClass(this, H5ToAppActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        //移除尚未执行的跳转任务
        mHanler.removeCallbacksAndMessages(null);
    }
}

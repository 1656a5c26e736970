package com.melvoro.aibanclient.view.fragment.settings;

import android.view.View;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.melvoro.aibanclient.view.activity.CarryFragmentActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Account management: an account signed in with a third-party platform binds a phone number by
 * SMS code, and a phone account binds one third-party account.
 */
public class AccountManagerFragmentTest extends ScreenTestSupport {

    @After
    public void forgetThirdPartyAccount() {
        UMShareAPI.registerAccount(SHARE_MEDIA.QQ, null);
    }

    private static String text(CarryFragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static LoginUserBean.UserBean user() {
        return DataManager.getInstance().queryUserInfo("u1").blockingFirst().getData();
    }

    @Test
    public void aThirdPartyAccountBindsAPhoneNumberBySmsCode() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"nickname\":\"微信小美\",\"boundType\":\"1\",\"boundNo\":\"wx1\","
                + "\"boundNickname\":\"微信小美\"}]}");
        HashMap<String, Object> body = new HashMap<>();
        body.put("boundNickname", "微信小美");
        body.put("boundNo", "wx1");
        body.put("boundType", 1);
        LoginUserBean login = DataManager.getInstance().userThirdLogin(body).blockingFirst().getData();
        SPHelper.getInstance().saveAccountToken(login.getToken());
        SPHelper.getInstance().saveUserInfo(login.getUser());

        CarryFragmentActivity account = open(AccountManagerFragment.newInstance());
        assertEquals(View.GONE, account.findViewById(R.id.cl_QQ).getVisibility());
        tap(account, R.id.cl_bind_phone);
        type(account, R.id.et_bind_phone_number, "13800000002");
        tap(account, R.id.tv_get_verification_code);
        waitFor("the SMS code", () -> server.smsCode("13800000002") != null);
        type(account, R.id.et_verification_code_bind, server.smsCode("13800000002"));
        tap(account, R.id.btn_bind_phone);
        waitFor("the bound number", () -> "138***002".equals(text(account, R.id.tv_bind_phone_hint)));
        assertEquals("13800000002", SPHelper.getInstance().getUserInfo().getTelephone());
        assertEquals("13800000002", user().getTelephone());
    }

    @Test
    public void aPhoneAccountBindsOneThirdPartyAccount() throws Exception {
        startServer("{\"users\":[{\"uuid\":\"u1\",\"nickname\":\"小美\",\"telephone\":\"13800000001\"}]}");
        login("13800000001");
        SPHelper.getInstance().saveUserInfo(user());
        CarryFragmentActivity account = open(AccountManagerFragment.newInstance());
        assertEquals("138***001", text(account, R.id.tv_bind_phone_hint));
        tap(account, R.id.cl_QQ);
        waitFor("the refusal", () -> toastText() != null);
        assertEquals(View.VISIBLE, account.findViewById(R.id.cl_weixin).getVisibility());

        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-openid-1");
        qq.put("name", "QQ小美");
        UMShareAPI.registerAccount(SHARE_MEDIA.QQ, qq);
        tap(account, R.id.cl_QQ);
        waitFor("the binding", () -> account.findViewById(R.id.cl_weixin).getVisibility() == View.GONE);
        assertEquals("QQ小美", text(account, R.id.tv_bind_qq_hint));
        assertEquals(View.GONE, account.findViewById(R.id.tv_bind_third_app_limit).getVisibility());
        assertEquals("2 qq-openid-1", user().getBoundType() + " " + SPHelper.getInstance().getUserInfo().getBoundNo());
    }
}

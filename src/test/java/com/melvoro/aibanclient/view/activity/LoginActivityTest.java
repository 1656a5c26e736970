/*
 * Three Robolectric tests drive LoginActivity the way a user would, through the type, tap, waitFor
 * and toastText helpers of ScreenTestSupport, each of which runs the main looper before checking.
 * The phone test asks the test server for an SMS code, is refused once while the agreement box is
 * unchecked, and then expects the login to finish and open PersonalInformationActivity as a new
 * user. The third-party test is refused with no WEIXIN account registered with UMShareAPI, then
 * registers one and checks that the new profile is prefilled from it. The agreement test needs no
 * server.
 */
package com.melvoro.aibanclient.view.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.sp.SPHelper;
import com.melvoro.aibanclient.view.ScreenTestSupport;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in by phone and SMS code, or with a third-party account, then filling in the profile of
 * a new user; the agreement opens in the web screen.
 */
public class LoginActivityTest extends ScreenTestSupport {

    /**
     * Runs after every test in this class, so a WEIXIN account registered by one test can't carry
     * into the next, where the first third-party tap must be refused.
     */
    @After
    public void forgetThirdPartyAccount() {
        UMShareAPI.registerAccount(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void aNewPhoneLogsInBySmsCodeOnceTheAgreementIsAccepted() throws Exception {
        // The server is seeded with no users, so the phone number is unknown to it and the login
        // has to create a user; that is why the profile intent later carries IS_NEW as true.
        startServer("{}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_login, "13800000009");
        tap(login, R.id.tv_get);
        // The code exists only once the request sent by the tv_get tap has reached the server;
        // waitFor keeps running the main looper and polls for up to ten seconds.
        waitFor("the SMS code", () -> server.smsCode("13800000009") != null);
        type(login, R.id.et_verification_code_login, server.smsCode("13800000009"));

        tap(login, R.id.btn_login);
        // cb_agree is still unchecked here, so the login is refused with a toast and LoginActivity
        // must stay open.
        assertEquals(login.getString(R.string.error_login_not_check_user_agreement), toastText());
        assertFalse(login.isFinishing());

        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        tap(login, R.id.btn_login);
        waitFor("the login", login::isFinishing);
        // Once the login succeeds, the user is handed on in the intent and also stored: the stored
        // uuid must match the handed-on one, and the token must not be empty.
        Intent profile = shadowOf(login).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra(PersonalInformationActivity.IS_NEW, false));
        LoginUserBean.UserBean user = profile.getParcelableExtra(PersonalInformationActivity.KEY_USER_INFO);
        assertEquals("13800000009", user.getTelephone());
        assertEquals(user.getUuid(), SPHelper.getInstance().getUserInfo().getUuid());
        assertFalse(SPHelper.getInstance().getAccountToken().isEmpty());
    }

    @Test
    public void thirdPartySignInNeedsAnAccountAndPrefillsTheNewProfile() throws Exception {
        startServer("{}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // With no account registered yet, the third-party sign-in must be refused; any toast
        // counts, since its text isn't checked.
        tap(login, R.id.iv_login_weixin);
        waitFor("the refusal", () -> toastText() != null);
        assertFalse(login.isFinishing());

        Map<String, String> account = new HashMap<>();
        account.put("uid", "wx-openid-1");
        account.put("name", "微信小美");
        account.put("gender", "女");
        account.put("province", "广东");
        account.put("city", "深圳");
        // These keys form the account the sign-in reads: uid identifies it, and name, gender,
        // province and city prefill the profile.
        UMShareAPI.registerAccount(SHARE_MEDIA.WEIXIN, account);
        tap(login, R.id.iv_login_weixin);
        waitFor("the login", login::isFinishing);
        assertTrue(SPHelper.getInstance().isThirdLogin());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertTrue(next.getBooleanExtra(PersonalInformationActivity.IS_NEW, false));

        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class, next).setup().get();
        waitFor("the third-party name", () -> "微信小美".equals(((TextView) profile.findViewById(R.id.et_nickname)).getText().toString()));
        // The gender "女" must select rb_female, and the province and city must be joined with a
        // single space, giving "广东 深圳".
        assertEquals(R.id.rb_female, ((RadioGroup) profile.findViewById(R.id.rg_gender)).getCheckedRadioButtonId());
        assertEquals("广东 深圳", ((TextView) profile.findViewById(R.id.tv_area)).getText().toString());
        // a new user stays until the profile is saved
        profile.onBackPressed();
        assertEquals(profile.getString(R.string.to_improve_and_save_data), toastText());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void theAgreementOpensInTheWebScreen() {
        // No server is started, because opening the agreement must not need the backend.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_user_agreement);
        Intent web = shadowOf(login).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The intent LoginActivity started opens WebActivity titled with the agreement string, and
        // that page must start nothing further.
        assertEquals(page.getString(R.string.user_agreement), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

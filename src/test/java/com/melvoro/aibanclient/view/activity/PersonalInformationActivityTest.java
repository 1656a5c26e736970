/*
 * Four Robolectric tests edit the profile in PersonalInformationActivity by typing, tapping and
 * waiting, and then check what the test server stored. openOwnProfile seeds and logs in user u1
 * and opens the screen with an out-of-date copy of that user; me() reads u1 back from the server
 * so that assertions see what was saved rather than what the screen shows. One test reaches the
 * screen through a real phone login instead, because it needs the new-user state. The prompt test
 * needs no server and checks that ContinueFillOutPromptActivity finishes only when the
 * profile-saved event is posted.
 */
package com.melvoro.aibanclient.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.data.model.DataManager;
import com.melvoro.aibanclient.data.model.bean.BankInfoBean;
import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.melvoro.aibanclient.data.model.bean.RegionBean;
import com.melvoro.aibanclient.data.model.event.UpdatePersonalInfoEvent;
import com.melvoro.aibanclient.view.ScreenTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing one's profile: nickname and a region picked from the region file, the birthday picker,
 * the payout bank account, and the prompt that holds a user with an unfinished profile until it is
 * saved.
 */
public class PersonalInformationActivityTest extends ScreenTestSupport {

    private PersonalInformationActivity openOwnProfile() throws Exception {
        // The seed holds a single user, u1, whose nickname "小美" is what the wait at the end of
        // this method looks for.
        startServer("{\"users\":[{\"uuid\":\"u1\",\"systemId\":\"10000001\",\"nickname\":\"小美\",\"sex\":\"1\","
                + "\"telephone\":\"13800000001\",\"identity\":1}]}");
        login("13800000001");
        // The screen is handed an older copy and shows the server's once it has fetched it, so
        // nothing typed after this is overwritten by that late answer.
        LoginUserBean.UserBean older = me();
        // The nickname given to the intent must differ from the server's, or the wait below could
        // succeed before the fetched profile has arrived.
        older.setNickname("小美旧");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInformationActivity.class)
                .putExtra(PersonalInformationActivity.KEY_USER_INFO, older);
        PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class, intent).setup().get();
        waitFor("the server's profile", () -> "小美".equals(text(profile, R.id.et_nickname)));
        return profile;
    }

    /**
     * Fetches u1 straight from the server and blocks until it answers, so saved values are checked
     * at their source.
     */
    private static LoginUserBean.UserBean me() {
        return DataManager.getInstance().queryUserInfo("u1").blockingFirst().getData();
    }

    private static String text(PersonalInformationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window for a shown TextView whose text equals this text exactly.
     */
    private static void waitForText(PersonalInformationActivity activity, String text) throws Exception {
        waitFor(text, () -> findText(activity.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void theNicknameAndARegionFromTheRegionFileAreSaved() throws Exception {
        PersonalInformationActivity profile = openOwnProfile();
        type(profile, R.id.et_nickname, "小美美");
        // The region picker loads one level at a time, country, then province, then city, so each
        // name is waited for before it is tapped; tapText climbs from the label to the nearest
        // parent with a click listener.
        tap(profile, R.id.ll_area);
        waitForText(profile, "中国");
        tapText(profile, "中国");
        waitForText(profile, "北京");
        tapText(profile, "北京");
        waitForText(profile, "海淀");
        tapText(profile, "海淀");
        // The area field shows only province and city, while the saved address holds all three
        // levels as JSON: county, province and city hold 中国, 北京 and 海淀.
        waitFor("the region", () -> "北京 海淀".equals(text(profile, R.id.tv_area)));

        tap(profile, R.id.btn_save);
        // Saving asks for confirmation in a dialog, so its confirm button is clicked directly on
        // the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("the save", profile::isFinishing);
        LoginUserBean.UserBean saved = me();
        assertEquals("小美美", saved.getNickname());
        RegionBean region = new Gson().fromJson(saved.getAddress(), RegionBean.class);
        assertEquals("中国 北京 海淀", region.county + " " + region.province + " " + region.city);
    }

    @Test
    public void aNewUserTapsTheBirthdayAndTheDatePickerShows() throws Exception {
        startServer("{}");
        // A real phone login makes this user new, so the profile opens in its new-user state;
        // track has the login screen closed after the test.
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class)).setup().get();
        type(login, R.id.et_phone_login, "13800000009");
        tap(login, R.id.tv_get);
        waitFor("the SMS code", () -> server.smsCode("13800000009") != null);
        type(login, R.id.et_verification_code_login, server.smsCode("13800000009"));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        tap(login, R.id.btn_login);
        waitFor("the login", login::isFinishing);
        PersonalInformationActivity profile = follow(login);

        // The birthday label isn't clickable itself, so tapText taps the nearest parent that takes
        // taps.
        tapText(profile, profile.getString(R.string.birthday));
        // The picker opens in its own window, which shown searches before the activity's, because
        // it looks from the topmost window down.
        assertTrue(shown(com.wdullaer.materialdatetimepicker.R.id.mdtp_date_picker_year).isShown());
    }

    @Test
    public void theBankAccountIsCheckedAndSavedWithoutTheCardSpaces() throws Exception {
        PersonalInformationActivity profile = openOwnProfile();
        tap(profile, R.id.tv_collection_account);
        // The form is ready once its save button is in the activity and the latest dialog is no
        // longer showing.
        waitFor("the bank form", () -> profile.findViewById(R.id.btn_save_bank_info) != null
                && !ShadowDialog.getLatestDialog().isShowing());
        tap(profile, R.id.btn_save_bank_info);
        // Saving an empty form is refused, and the first check is the real name.
        assertEquals(profile.getString(R.string.please_enter_the_real_name), toastText());

        type(profile, R.id.et_collection_people, "王小美");
        type(profile, R.id.et_bank_address, "招商银行");
        type(profile, R.id.et_collection_account, "6222021234567890");
        // The 16 digits are grouped in fours as they are typed, 6222021234567890 becomes "6222
        // 0212 3456 7890", yet the saved card number below has no spaces.
        assertEquals("6222 0212 3456 7890", text(profile, R.id.et_collection_account));
        tap(profile, R.id.btn_save_bank_info);
        // The form leaves the activity only after a successful save, so its save button can no
        // longer be found.
        waitFor("the form to close", () -> profile.findViewById(R.id.btn_save_bank_info) == null);
        BankInfoBean bank = DataManager.getInstance().getBankInfo().blockingFirst().getData();
        assertEquals("王小美 招商银行 6222021234567890", bank.name + " " + bank.bankName + " " + bank.bankCardNo);
    }

    @Test
    public void theFillOutPromptStaysUntilTheProfileIsSaved() {
        ContinueFillOutPromptActivity prompt = Robolectric.buildActivity(ContinueFillOutPromptActivity.class).setup().get();
        // A back press must not close the prompt.
        prompt.onBackPressed();
        assertFalse(prompt.isFinishing());
        tap(prompt, R.id.tv_continue_edit);
        Intent edit = shadowOf(prompt).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra(PersonalInformationActivity.IS_NEW, false));
        // The assertion right after this post, with no looper run in between, requires the prompt
        // to finish during the post itself.
        EventBus.getDefault().post(new UpdatePersonalInfoEvent(true));
        assertTrue(prompt.isFinishing());
    }
}

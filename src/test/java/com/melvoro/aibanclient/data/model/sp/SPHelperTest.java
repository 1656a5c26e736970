/*
 * Robolectric tests for SPHelper's login storage and for the Parcelable form of
 * LoginUserBean.UserBean. The first test saves a token, a user and the third-party flag through
 * the shared instance, reads them through a newly built SPHelper, then checks that clearUserInfo
 * resets all three. The second test sends a user through a Parcel and compares the Gson output of
 * both copies.
 */
package com.melvoro.aibanclient.data.model.sp;

import android.os.Parcel;

import com.melvoro.aibanclient.data.model.bean.LoginUserBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SPHelperTest {

    @Test
    public void aLoginIsKeptUntilCleared() {
        // countVideo arrives as a JSON string; the test expects getCountVideoInt to parse it, so
        // "3" becomes 3.
        LoginUserBean loginUserBean = new Gson().fromJson(
                "{\"token\":\"token-1\",\"isNew\":1,\"user\":{\"uuid\":\"u1\",\"nickname\":\"小明\",\"countVideo\":\"3\",\"allowDuration\":60000}}",
                LoginUserBean.class);
        SPHelper.getInstance().saveAccountToken(loginUserBean.getToken());
        SPHelper.getInstance().saveUserInfo(loginUserBean.getUser());
        SPHelper.getInstance().saveThirdLogin(true);

        // A new instance (as after a restart) reads the login from storage
        SPHelper restarted = new SPHelper();
        LoginUserBean.UserBean stored = restarted.getUserInfo();
        assertEquals("token-1", restarted.getAccountToken());
        assertEquals("小明", stored.getNickname());
        assertEquals(3, stored.getCountVideoInt());
        assertEquals(60000, stored.getAllowDuration());
        // isLoginUser matches against the stored uuid: u1 is true and u2 is false.
        assertTrue(restarted.isLoginUser("u1"));
        assertFalse(restarted.isLoginUser("u2"));

        SPHelper.getInstance().clearUserInfo();
        // After clearing, the token reads as an empty string rather than null, while the user info
        // reads as null.
        assertEquals("", SPHelper.getInstance().getAccountToken());
        assertNull(SPHelper.getInstance().getUserInfo());
        assertFalse(SPHelper.getInstance().isThirdLogin());
    }

    @Test
    public void theUserSurvivesAParcel() {
        // Mixes string, boolean and int fields, so the write and read order of each kind is
        // exercised.
        LoginUserBean.UserBean userBean = new Gson().fromJson(
                "{\"uuid\":\"u1\",\"nickname\":\"小明\",\"boundType\":\"2\",\"isComplete\":true,\"identity\":1,\"allowDuration\":60000}",
                LoginUserBean.UserBean.class);
        Parcel parcel = Parcel.obtain();
        userBean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LoginUserBean.UserBean copy = LoginUserBean.UserBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Comparing Gson JSON covers every serialized field without relying on an equals method.
        assertEquals(new Gson().toJson(userBean), new Gson().toJson(copy));
    }
}

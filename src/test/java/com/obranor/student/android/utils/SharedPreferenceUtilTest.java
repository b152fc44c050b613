/*
 * Round-trips a login through SharedPreferenceUtil. Saving a DataBean must not leave its token as
 * plain text under userInfo in the obranor_teach_userinfo preferences, and getUserInfo must read
 * it back. A stored value that does not decode to a login must read as null instead of throwing.
 */
package com.obranor.student.android.utils;

import com.obranor.student.android.bean.LoginSucessBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

    @Test
    public void storedLoginIsEncryptedAndReadBack() {
        LoginSucessBean.DataBean user = GsonUtil.getGsonInstance().fromJson("{\"token\":\"token-123\"}", LoginSucessBean.DataBean.class);
        SharedPreferenceUtil.saveUserInfo(user);

        String stored = SharedPreferenceUtil.initSharePreference("obranor_teach_userinfo").getString("userInfo", "");
        assertFalse(stored.contains("token-123"));
        assertEquals("token-123", ((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getToken());
    }

    @Test
    public void damagedStoredLoginReadsAsLoggedOut() {
        // commit writes synchronously, so getUserInfo on the next line reads the damaged value.
        SharedPreferenceUtil.initSharePreference("obranor_teach_userinfo").edit().putString("userInfo", "bm90IDNERVM=").commit();
        assertNull(SharedPreferenceUtil.getUserInfo());
    }
}

/*
 * Pins the pure input rules and formatting helpers to fixed examples, so a change in any rule
 * shows up as a concrete mismatch. It also covers the shared-preferences search history. Only the
 * application context comes from Robolectric; no server is involved.
 */
package com.prinetix.gk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinetix.gk.MainApplication;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.EmailUtils;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.utils.encrypt.StringCipher;
import com.prinetix.gk.utils.encrypt.Xxtea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The input rules register/reset and search rest on, and the play-count format. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class CoreRulesTest {

    @Test
    public void accountRules() {
        // A leading 13 with 11 digits passes, while a leading 12 or a 10-digit number fails.
        assertTrue(EmailUtils.isMobile("13812345678"));
        assertFalse(EmailUtils.isMobile("12812345678"));
        assertFalse(EmailUtils.isMobile("1381234567"));
        assertTrue(EmailUtils.isEmail("li.ming@mail.example.com"));
        assertFalse(EmailUtils.isEmail("li.ming@mail"));
        assertTrue(EmailUtils.isPhoneAccount("13812345678"));
        assertFalse(EmailUtils.isPhoneAccount("a@b.cn"));
        // A space or Chinese characters make a password illegal; underscores and ! are accepted.
        assertTrue(EmailUtils.isIllegalPassword("pass word1"));
        assertTrue(EmailUtils.isIllegalPassword("密码abc12345"));
        assertFalse(EmailUtils.isIllegalPassword("Abc_1234!"));
    }

    @Test
    public void playCounts() {
        // Counts below 10000 stay as plain digits. From 10000 on they are written in 万 with one
        // decimal place, and the decimal is dropped when it is zero: 12345 gives 1.2万 and 10000
        // gives 1万.
        assertEquals("9999", CommonUtils.formatCount(9999));
        assertEquals("1万", CommonUtils.formatCount(10000));
        assertEquals("1.2万", CommonUtils.formatCount(12345));
    }

    @Test
    public void textEncryptedUnderAnotherKeyDecryptsToNull() throws Exception {
        // A key mismatch makes decryptString return null rather than garbled text or an exception.
        String hex = Xxtea.encryptString("{\"success\":true}", "UTF-8", "another-key");
        assertNull(Xxtea.decryptString(hex, "UTF-8", StringCipher.DEFAULT_KEY));
    }

    @Test
    public void searchHistoryKeepsNewestFirstWithoutRepeats() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // addSearchHistory returns true only for a keyword that was already stored. After 北大, 清华,
        // 北大, the comma-joined store holds each keyword once, as 清华,北大.
        assertFalse(CommonUtils.addSearchHistory(ctx, "北大"));
        assertFalse(CommonUtils.addSearchHistory(ctx, "清华"));
        assertTrue(CommonUtils.addSearchHistory(ctx, "北大"));
        assertEquals("清华,北大", SpUtils.get(ctx, "SP_SEARCH_HISTORY", null));
        // Twelve more distinct keywords push the history past its cap, and only 10 entries remain.
        for (int i = 0; i < 12; i++) {
            CommonUtils.addSearchHistory(ctx, "k" + i);
        }
        assertEquals(10, ((String) SpUtils.get(ctx, "SP_SEARCH_HISTORY", "")).split(",").length);
    }
}

/*
 * Robolectric tests for login and for the menus built from the member's rights, run against
 * ServerTestCase's StubServer. The login tests type credentials into LoginActivity and wait on the
 * main looper for the reply. They then check the alert, the started HomePage, and what was stored
 * in UserPrefs, AppConstants and the session preferences. The menu test calls LoginPage's static
 * initMenuMaps and loadRightsMenus directly, with levels and rights set by hand.
 */
package com.norvalia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.EditText;

import com.miratro.HomePage;
import com.miratro.LoginActivity;
import com.miratro.R;
import com.norvalia.common.ApiConfig;
import com.norvalia.common.MenuData;
import com.norvalia.common.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class LoginPageTest extends ServerTestCase {

    private static void login(LoginActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginStoresTheMemberAndOpensHome_wrongPasswordShowsTheServerMessage() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        login(activity, "9876543210", "wrong");
        // Status code 1 comes with a refused login; the alert then holds the server's text, and
        // the mobile number stays empty.
        waitFor(() -> UserPrefs.getStatusCode().equals("1"));
        assertEquals("Invalid mobile number or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", UserPrefs.getMobileNo());

        // The same activity is reused; the right password starts HomePage.
        login(activity, "9876543210", "retail@123");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomePage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9876543210", UserPrefs.getMobileNo());
        // The balance is stored as two amounts joined by a bar.
        assertEquals("1500.00|320.50", UserPrefs.getBalance());
        assertEquals("4321", UserPrefs.getSmsPassword());
        assertEquals(5, AppConstants.memberLevel);
        assertEquals(5, AppConstants.retailerLevel);
        assertTrue(UserPrefs.getRights().length > 0);
        // The session preferences keep a log text that includes MRRESP from the reply.
        assertTrue(activity.getSharedPreferences("session", Context.MODE_PRIVATE).getString("PREF_KEY_CURRENT_LOG", "").contains("MRRESP"));
    }

    @Test
    public void anEmptyReplyClosesTheProgressAndShowsAMessage() throws Exception {
        // The body is empty, and brokenService then sends no length, so the reply has no content.
        ApiConfig.setBaseUrl(brokenService(""));
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        login(activity, "9876543210", "retail@123");
        // Read right after the click, the latest alert is the progress dialog; the cast fails if
        // anything else was shown first.
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);
        // The progress dialog must be dismissed, not just covered by the message.
        assertFalse(progress.isShowing());
        assertEquals(activity.getString(R.string.inconvinience), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static String[] names(List<MenuData> menus) {
        ArrayList<String> names = new ArrayList<>();
        for (MenuData menu : menus) {
            names.add(menu.getName());
        }
        return names.toArray(new String[0]);
    }

    @Test
    public void loadRightsMenusKeepsTheEntriesTheRightsAllow() {
        // The instance is discarded; only the static menu methods are tested.
        new LoginPage(RuntimeEnvironment.getApplication());
        LoginPage.initMenuMaps();
        AppConstants.retailerLevel = 5;

        AppConstants.memberLevel = 5;
        // At member level 5 these rights give DMT one transfer entry, MOB and DTH two recharges,
        // UBE and HQR two utility entries, and BUS travel; none fills finance.
        UserPrefs.setRights(new String[]{"DMT", "MOB", "DTH", "UBE", "HQR", "BUS"});
        LoginPage.loadRightsMenus();
        assertArrayEquals(new String[]{"Money Transfer"}, names(AppConstants.transferMenus));
        assertArrayEquals(new String[]{"Mobile", "DTH"}, names(AppConstants.rechargeMenus));
        assertArrayEquals(new String[]{"Electricity", "UPI QR Code"}, names(AppConstants.utilityMenus));
        // The UPI QR Code entry carries the count 304.
        assertEquals(304, AppConstants.utilityMenus.get(1).getCount());
        assertEquals(0, AppConstants.financeMenus.size());
        assertArrayEquals(new String[]{"Bus"}, names(AppConstants.travelMenus));

        // At member level 4, with retailerLevel still 5, these rights fill the parent transfer,
        // topup and member menus.
        AppConstants.memberLevel = 4;
        UserPrefs.setRights(new String[]{"DTT", "DTL", "DML", "TTR"});
        LoginPage.loadRightsMenus();
        assertArrayEquals(new String[]{"Topup Transfer"}, names(AppConstants.parentTransferMenus));
        assertEquals(701, AppConstants.parentTransferMenus.get(0).getCount());
        assertArrayEquals(new String[]{"Topup List"}, names(AppConstants.topupMenus));
        assertArrayEquals(new String[]{"Member List"}, names(AppConstants.memberMenus));
    }
}

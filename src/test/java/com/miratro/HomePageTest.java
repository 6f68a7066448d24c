/*
 * Robolectric tests of the home screen after a real login against the test server, for two
 * members: a retailer and a lower-level member. Each test logs in through LoginPage, then opens
 * HomePage and checks the sections and menu entries on the Home tab, the Reports list, the Profile
 * wallets, the back-key handling or logout. The helpers read a RecyclerView's entries by creating
 * and binding one view holder for each position. This lets the entries be checked and clicked
 * without a layout pass.
 */
package com.miratro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miratro.fragment.HomeFragment;
import com.miratro.fragment.ReportFragment;
import com.norvalia.AppConstants;
import com.norvalia.BasePage;
import com.norvalia.LoginPage;
import com.norvalia.RequestBuilder;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.norvalia.ServerTestCase;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends ServerTestCase {

    @Before
    public void setUp() {
        // Registers Picasso's content provider under the app's authority, so Picasso has a context
        // when the profile photo loads.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.miratro.com.squareup.picasso");
        // Lists left by an earlier member: HomeFragment rebuilds them from this member's rights.
        AppConstants.transferMenus = null;
        AppConstants.parentTransferMenus = null;
    }

    /** Logs in through LoginPage and opens HomePage on its Home tab. */
    private static HomePage logIn(String mobile, String password) throws InterruptedException {
        // A one-element array lets the callback lambda store the status code. The code stays null
        // until the login reply arrives.
        String[] code = {null};
        new LoginPage(Robolectric.setupActivity(LoginActivity.class)).sendLogin("Login", "MemberLogin", mobile, password,
                RequestBuilder.loginRequest(mobile, password), c -> code[0] = c);
        waitFor(() -> code[0] != null);
        // "0" is the success code that ResponseListener documents.
        assertEquals("0", code[0]);
        BasePage.closeProgressDialog();
        // HomePage is set up only after the login reply, so it is built from the member values
        // that the login left behind.
        return Robolectric.setupActivity(HomePage.class);
    }

    private static Fragment shownTab(HomePage page) {
        // Runs pending main-thread work, including fragment transactions, so the fragment looked
        // up is the tab shown after the last click.
        shadowOf(Looper.getMainLooper()).idle();
        return page.getSupportFragmentManager().findFragmentById(R.id.tab_container);
    }

    /** The list's entries as its adapter binds them, one view each. */
    private static ArrayList<View> entries(HomePage page, int listId) {
        RecyclerView list = page.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each view is bound away from the list. Click listeners set during binding still run
            // on performClick, as the retailer's Water entry shows.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            views.add(holder.itemView);
        }
        return views;
    }

    private static String[] names(ArrayList<View> entries, int nameId) {
        // Returns the text of each entry's name view, in adapter order.
        return entries.stream().map(v -> ((TextView) v.findViewById(nameId)).getText().toString()).toArray(String[]::new);
    }

    private static String text(HomePage page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void retailerSeesFiveSections_billPaymentEntryOpensItsService() throws Exception {
        HomePage page = logIn("9876543210", "retail@123");
        assertTrue(shownTab(page) instanceof HomeFragment);
        // For the retailer, all five section layouts are visible.
        for (int id : new int[]{R.id.layout_transfer, R.id.layout_recharge, R.id.layout_utilitypayment, R.id.layout_finance, R.id.layout_travel}) {
            assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
        }
        // For the retailer, the utility section's title reads "Bill Payment".
        assertEquals("Bill Payment", text(page, R.id.txt_utilitypayment));
        assertArrayEquals(new String[]{"Money Transfer", "Wallet Topup"}, names(entries(page, R.id.rv_transfer), R.id.grid_name));
        assertArrayEquals(new String[]{"Mobile", "DTH"}, names(entries(page, R.id.rv_recharge), R.id.grid_name));
        assertArrayEquals(new String[]{"Electricity", "Water", "Gas", "UPI QR Code"}, names(entries(page, R.id.rv_utilitypayment), R.id.grid_name));
        assertArrayEquals(new String[]{"AEPS"}, names(entries(page, R.id.rv_finance), R.id.grid_name));
        assertArrayEquals(new String[]{"Bus"}, names(entries(page, R.id.rv_travel), R.id.grid_name));

        // Index 1 of the utility list is "Water", following the order asserted above.
        entries(page, R.id.rv_utilitypayment).get(1).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(UtilityServices.class.getName(), started.getComponent().getClassName());
        // The "src" extra carries the name of the tapped entry.
        assertEquals("Water", started.getStringExtra("src"));
    }

    @Test
    public void lowerLevelSeesThreeSectionsAndNineReports() throws Exception {
        HomePage page = logIn("9123456780", "dist@123");
        shownTab(page);
        // For this member the transfer, finance and travel sections are hidden.
        assertEquals(View.GONE, page.findViewById(R.id.layout_transfer).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_finance).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_travel).getVisibility());
        // The recharge section's title becomes "Topup" for this member.
        assertEquals("Topup", text(page, R.id.txt_recharge));
        assertArrayEquals(new String[]{"Topup Transfer", "Fund Request"}, names(entries(page, R.id.rv_transfer), R.id.grid_name));
        assertArrayEquals(new String[]{"Topup List"}, names(entries(page, R.id.rv_recharge), R.id.grid_name));
        assertArrayEquals(new String[]{"Add Member"}, names(entries(page, R.id.rv_utilitypayment), R.id.grid_name));

        page.findViewById(R.id.tab_reports).performClick();
        assertTrue(shownTab(page) instanceof ReportFragment);
        // Nine reports for this member, against the retailer's eight in the next test, with
        // different entries and order.
        assertArrayEquals(new String[]{"Transaction Status", "My Ledger", "Topup Received", "Member Ledger", "Member Outstanding",
                "Topup List", "Discount Matrix", "Complaint Status", "Member Discount Ledger"},
                names(entries(page, R.id.report_recycler_view), R.id.menu_name));

        // One wallet: the whole balance shows as the regular wallet, the money-transfer wallet is hidden.
        page.findViewById(R.id.tab_profile).performClick();
        shownTab(page);
        // The rupee sign followed by the whole balance with two decimals.
        assertEquals("\u20B9 25000.00", text(page, R.id.regular_wallet));
        assertEquals(View.GONE, page.findViewById(R.id.layout_dmrwallet).getVisibility());
        // Picasso's photo load, started on the next frame and delivered in 200 ms batches, ends before the
        // test does, so that its stats thread is idle for the next test.
        ImageView photo = page.findViewById(R.id.profile_pic);
        waitFor(() -> {
            // Each poll advances the main looper 250 ms, more than one 200 ms batch, so every poll
            // lets a pending batch deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return photo.getDrawable() != null;
        });
    }

    @Test
    public void retailerReportsListEight_backBringsHome() throws Exception {
        HomePage page = logIn("9876543210", "retail@123");
        page.findViewById(R.id.tab_reports).performClick();
        assertTrue(shownTab(page) instanceof ReportFragment);
        assertArrayEquals(new String[]{"Transaction Status", "Recharge Report", "Topup Received", "My Ledger", "Offline Services",
                "Discount Matrix", "Complaint Status", "Member Discount Ledger"},
                names(entries(page, R.id.report_recycler_view), R.id.menu_name));

        // Activity handles back on the key-up that follows a tracked key-down, so both events are
        // dispatched.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first back from Reports brings the Home tab back instead of closing the screen.
        assertTrue(shownTab(page) instanceof HomeFragment);
        assertFalse(page.isFinishing());
        // Back on the Home tab then closes the screen.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void profileShowsTheMemberAndBothWallets_logoutOpensLogin() throws Exception {
        HomePage page = logIn("9876543210", "retail@123");
        page.findViewById(R.id.tab_profile).performClick();
        shownTab(page);
        // The name shown is the one the member logged in with.
        assertEquals("9876543210", text(page, R.id.nav_header_name));
        assertEquals("9876543210", text(page, R.id.nav_header_mobile));
        assertEquals("Asha", text(page, R.id.txt_firstname));
        // This retailer has two wallets: the regular balance and the money-transfer wallet.
        assertEquals("\u20B9 1500.00", text(page, R.id.regular_wallet));
        assertEquals("\u20B9 320.50", text(page, R.id.txt_dmrwal));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_dmrwallet).getVisibility());
        // Unlike the wallets, the outstanding amount shows without the rupee sign.
        assertEquals("1250.75", text(page, R.id.outstandingValuenew));

        page.findViewById(R.id.logout).performClick();
        // Logout starts the login screen.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}

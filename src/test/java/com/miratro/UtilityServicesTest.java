/*
 * Robolectric tests for the UtilityServices activity, run against the StubServer that
 * ServerTestCase starts for each test. Each test opens the activity with a service type in the
 * "src" extra and picks an operator from the operator dialog. It then fills the fields built in
 * detail_container, which it finds by their tags, and drives verify and pay through the dialogs
 * that follow. Replies are handled on the main looper, so each step waits with waitFor before it
 * reads the next dialog. The @Before method here runs after ServerTestCase's, which has already
 * cleared UserPrefs, and stores a logged-in member again.
 */
package com.miratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.common.ApiConfig;
import com.norvalia.common.UserPrefs;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.norvalia.ServerTestCase;

@RunWith(RobolectricTestRunner.class)
public class UtilityServicesTest extends ServerTestCase {

    @Before
    public void logIn() {
        // JUnit runs the superclass @Before first, so these values are set on prefs that
        // ServerTestCase has just cleared.
        UserPrefs.setMobileNo("9876543210");
        UserPrefs.setSmsPassword("4321");
        // Off for most tests; aWrongSmsPinStopsThePayment enables it before open() and fills
        // FIELDPIN.
        UserPrefs.setSmsPinEnabled(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Operator images then go to the test's own storage, not the host's data directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Electricity lists the two operators that the search test counts, with Northgrid Power first.
     */
    private static UtilityServices open() {
        return open("Electricity");
    }

    private static UtilityServices open(String serviceType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UtilityServices.class).putExtra("src", serviceType);
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before any test clicks.
        return Robolectric.buildActivity(UtilityServices.class, intent).setup().get();
    }

    private static RecyclerView operatorDialogList(UtilityServices activity) {
        // The list is read from ShadowDialog's latest dialog, so no other dialog may open between
        // this click and the lookup.
        activity.findViewById(R.id.txt_oprList).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator);
    }

    private static String rowName(RecyclerView list, int position) {
        // Robolectric does no layout pass on its own, and without measure and layout
        // findViewHolderForAdapterPosition returns null; a 1000 by 2000 frame is enough for row 0,
        // the only row read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.operator_name)).getText().toString();
    }

    /** Picks Northgrid Power (a consumer number, a zone and an amount) and waits for its fields and zones. */
    private static void pickOperator(UtilityServices activity) throws InterruptedException {
        pickFirstOperator(activity, "Northgrid Power", "FIELD13");
        // FIELD13 shows that the fields are built, but the zone spinner gets its entries
        // separately, so its count of 4 is waited for as well.
        waitFor(() -> spinner(activity, "spinner12").getCount() == 4);
    }

    /** Picks the first operator of the list, which is the named one, and waits for the view tagged lastTag. */
    private static void pickFirstOperator(UtilityServices activity, String name, String lastTag) throws InterruptedException {
        RecyclerView list = operatorDialogList(activity);
        // Row 0 must be the expected operator, so a change in the operator order fails here
        // instead of quietly picking another.
        assertEquals(name, rowName(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waiting for lastTag means every field the test uses exists before it types.
        waitFor(() -> activity.findViewById(R.id.detail_container).findViewWithTag(lastTag) != null);
        assertEquals(name, ((TextView) activity.findViewById(R.id.txt_oprList)).getText().toString());
    }

    private static Spinner spinner(UtilityServices activity, String tag) {
        return activity.findViewById(R.id.detail_container).findViewWithTag(tag);
    }

    /** Verifies, proceeds from the bill and confirms; the confirmation's text. */
    private static String verifyAndPayTheBill(UtilityServices activity) throws InterruptedException {
        activity.findViewById(R.id.verify_btn).performClick();
        // The bill dialog is told apart from other dialogs by its billername view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.billername) != null);
        // button4 in the bill dialog opens the confirmation at once, so the next line reads it
        // without waiting.
        ShadowDialog.getLatestDialog().findViewById(R.id.button4).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The text is read before btn_ok, because the click leads to a newer latest dialog.
        String text = dialogText(confirm, R.id.txt_errormsg);
        confirm.findViewById(R.id.btn_ok).performClick();
        // The result dialog also has txt_errormsg, so it is told apart from the confirmation by
        // identity.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.txt_errormsg) != null);
        return text;
    }

    /**
     * Zone entry 1 is sent as the code NZ, as the first test checks.
     */
    private static void fill(UtilityServices activity, String consumerNo) {
        View fields = activity.findViewById(R.id.detail_container);
        ((EditText) fields.findViewWithTag("FIELD11")).setText(consumerNo);
        ((Spinner) fields.findViewWithTag("spinner12")).setSelection(1);
    }

    /** The latest AlertDialog's text, once it is not the progress indicator. */
    private static String latestMessage() throws InterruptedException {
        // ProgressDialog is an AlertDialog, so while a request runs the latest alert may be the
        // spinner; the wait lasts until another alert replaces it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void verifyShowsTheBill_payShowsTheTransaction_andTheLastPaymentsListIt() throws Exception {
        UtilityServices activity = open();
        pickOperator(activity);
        fill(activity, "1000012345");

        activity.findViewById(R.id.verify_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.billername) != null);
        Dialog bill = ShadowDialog.getLatestDialog();
        assertEquals("Northgrid Power", dialogText(bill, R.id.billername));
        assertEquals("Ravi Kumar", dialogText(bill, R.id.customername));
        // For consumer 1000012345 the server's bill totals 1250.00 and has two entries in
        // rvchekbox.
        assertEquals("1250.00", dialogText(bill, R.id.tvtotalamount));
        assertEquals(2, ((RecyclerView) bill.findViewById(R.id.rvchekbox)).getAdapter().getItemCount());
        EditText ccf = bill.findViewById(R.id.etamountccf);
        // etamountccf is added to the bill: 1250 + 15 gives 1265.0, shown as a double, and a lone
        // "." counts as nothing, so the total goes back to 1250.0.
        ccf.setText("15");
        assertEquals("1265.0", dialogText(bill, R.id.tvamountafterccf));
        ccf.setText(".");
        assertEquals("1250.0", dialogText(bill, R.id.tvamountafterccf));

        bill.findViewById(R.id.button4).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation lists the typed consumer number and NZ, the code of zone entry 1.
        assertTrue(dialogText(confirm, R.id.txt_errormsg).contains("Consumer Number:1000012345\nZone:NZ"));
        confirm.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.txt_errormsg) != null);
        // TRN is followed by digits that vary, so the result is matched as a pattern.
        assertTrue(dialogText(ShadowDialog.getLatestDialog(), R.id.txt_errormsg)
                .matches("Bill payment of Rs 1250.00 for 1000012345 successful. Transaction No: TRN\\d+"));

        // A second activity for the same service lists the payment just made once its reply has
        // arrived.
        ExpandableListView payments = open().findViewById(R.id.exp_list);
        waitFor(() -> payments.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = payments.getExpandableListAdapter();
        // One group, and its first child names the transaction.
        assertEquals(1, adapter.getGroupCount());
        assertTrue(((String) adapter.getChild(0, 0)).startsWith("Transaction No : TRN"));
    }

    @Test
    public void anEmptyMandatoryFieldStopsVerifyAndPay() throws Exception {
        UtilityServices activity = open();
        pickOperator(activity);
        ((Spinner) activity.findViewById(R.id.detail_container).findViewWithTag("spinner12")).setSelection(1);

        activity.findViewById(R.id.verify_btn).performClick();
        assertEquals("Enter Consumer Number", latestMessage());
        // reset forgets the recorded alert, so the second latestMessage cannot return the first
        // message again.
        ShadowAlertDialog.reset();
        // This is the activity's own pay button, not the one inside the bill dialog.
        activity.findViewById(R.id.button4).performClick();
        assertEquals("Enter Consumer Number", latestMessage());
        // The latest dialog of any kind is that alert, so pay opened no confirmation before its
        // check.
        assertSame(ShadowAlertDialog.getLatestAlertDialog(), ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOperatorWithoutAnAmountFieldIsPaidTheBillAmount() throws Exception {
        UtilityServices activity = open("Water");
        // The first Water operator has no amount field, so the payment of 340.00 below comes from
        // the bill.
        pickFirstOperator(activity, "Metro Water Board", "FIELD33");
        ((EditText) activity.findViewById(R.id.detail_container).findViewWithTag("FIELD31")).setText("3000011223");

        verifyAndPayTheBill(activity);
        assertEquals("Bill payment of Rs 340.00 for 3000011223 successful.",
                dialogText(ShadowDialog.getLatestDialog(), R.id.txt_errormsg).split(" Transaction")[0]);
    }

    @Test
    public void twoListFieldsEachShowAndSendTheirOwnEntries() throws Exception {
        UtilityServices activity = open("Gas");
        pickFirstOperator(activity, "City Gas Supply", "FIELD42");
        Spinner area = spinner(activity, "spinner43");
        Spinner type = spinner(activity, "spinner44");
        // Area gets 4 entries and connection type gets 3; getView builds a row whose desc view
        // shows an entry's description, such as Industrial Estate at 3 and Commercial at 2.
        waitFor(() -> area.getCount() == 4 && type.getCount() == 3);
        assertEquals("Industrial Estate", ((TextView) area.getAdapter().getView(3, null, area).findViewById(R.id.desc)).getText().toString());
        assertEquals("Commercial", ((TextView) type.getAdapter().getView(2, null, type).findViewById(R.id.desc)).getText().toString());
        ((EditText) activity.findViewById(R.id.detail_container).findViewWithTag("FIELD41")).setText("4000099887");
        // Entry 2 of each spinner is expected to be sent as the codes NT and COM.
        area.setSelection(2);
        type.setSelection(2);

        // The confirmation lists each field under its own label, in field order.
        assertTrue(verifyAndPayTheBill(activity).contains("BP Number:4000099887\nArea:NT\nConnection Type:COM\nAmount:610.50"));
    }

    @Test
    public void aWrongSmsPinStopsThePayment() throws Exception {
        // The logIn password is 4321, so the 1111 typed into FIELDPIN below does not match.
        UserPrefs.setSmsPinEnabled(true);
        UtilityServices activity = open();
        pickOperator(activity);
        fill(activity, "1000012345");
        View fields = activity.findViewById(R.id.detail_container);
        ((EditText) fields.findViewWithTag("FIELD13")).setText("100");
        ((EditText) fields.findViewWithTag("FIELDPIN")).setText("1111");

        // Pay without verify: btn_ok on the confirmation sends the payment, and the result is the
        // pin alert.
        activity.findViewById(R.id.button4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("Invalid SMS pin", latestMessage());
    }

    @Test
    public void aReplyThatIsNoJsonShowsAParsingError() throws Exception {
        UtilityServices activity = open();
        pickOperator(activity);
        fill(activity, "1000012345");
        // The base URL is changed only after the operator and its fields are loaded, so only the
        // verify request reaches the HTML-answering server.
        ApiConfig.setBaseUrl(brokenService("<html><body>Service Unavailable</body></html>"));

        activity.findViewById(R.id.verify_btn).performClick();
        assertEquals("Data Parsing Error", latestMessage());
    }

    @Test
    public void anUnknownCustomerNumberShowsTheServerMessage() throws Exception {
        UtilityServices activity = open();
        pickOperator(activity);
        // The server has no bill for this number, and its message is shown unchanged.
        fill(activity, "1999999999");

        activity.findViewById(R.id.verify_btn).performClick();
        assertEquals("No bill found for customer number 1999999999", latestMessage());
    }

    @Test
    public void theOperatorSearchFindsByPartOfTheNameFromThreeLetters() throws Exception {
        UtilityServices activity = open();
        RecyclerView list = operatorDialogList(activity);
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_operator);
        assertEquals(2, list.getAdapter().getItemCount());

        // "so" would match Southline alone, yet both operators stay listed, since text under three
        // letters does not filter.
        search.setText("so");
        assertEquals(2, list.getAdapter().getItemCount());
        // From three letters the search matches any part of the name, ignoring case.
        search.setText("ELECTR");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Southline Electric", rowName(list, 0));
    }
}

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
        UserPrefs.setMobileNo("9876543210");
        UserPrefs.setSmsPassword("4321");
        UserPrefs.setSmsPinRequired(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Operator images then go to the test's own storage, not the host's data directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static UtilityServices open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UtilityServices.class).putExtra("src", "Electricity");
        return Robolectric.buildActivity(UtilityServices.class, intent).setup().get();
    }

    private static RecyclerView operatorDialogList(UtilityServices activity) {
        activity.findViewById(R.id.txt_oprList).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operator);
    }

    private static String rowName(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.operator_name)).getText().toString();
    }

    /** Picks Northgrid Power (a consumer number, a zone and an amount) and waits for its fields and zones. */
    private static void pickOperator(UtilityServices activity) throws InterruptedException {
        RecyclerView list = operatorDialogList(activity);
        assertEquals("Northgrid Power", rowName(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.findViewById(R.id.detail_container).findViewWithTag("spinner12") != null
                && ((Spinner) activity.findViewById(R.id.detail_container).findViewWithTag("spinner12")).getCount() == 4);
        assertEquals("Northgrid Power", ((TextView) activity.findViewById(R.id.txt_oprList)).getText().toString());
    }

    private static void fill(UtilityServices activity, String consumerNo) {
        View fields = activity.findViewById(R.id.detail_container);
        ((EditText) fields.findViewWithTag("FIELD11")).setText(consumerNo);
        ((Spinner) fields.findViewWithTag("spinner12")).setSelection(1);
    }

    /** The latest AlertDialog's text, once it is not the progress indicator. */
    private static String latestMessage() throws InterruptedException {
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
        assertEquals("1250.00", dialogText(bill, R.id.tvtotalamount));
        assertEquals(2, ((RecyclerView) bill.findViewById(R.id.rvchekbox)).getAdapter().getItemCount());

        bill.findViewById(R.id.button4).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(confirm, R.id.txt_errormsg).contains("Consumer Number:1000012345\nZone:NZ"));
        confirm.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.txt_errormsg) != null);
        assertTrue(dialogText(ShadowDialog.getLatestDialog(), R.id.txt_errormsg)
                .matches("Bill payment of Rs 1250.00 for 1000012345 successful. Transaction No: TRN\\d+"));

        ExpandableListView payments = open().findViewById(R.id.exp_list);
        waitFor(() -> payments.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = payments.getExpandableListAdapter();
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
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.button4).performClick();
        assertEquals("Enter Consumer Number", latestMessage());
        assertSame(ShadowAlertDialog.getLatestAlertDialog(), ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnknownCustomerNumberShowsTheServerMessage() throws Exception {
        UtilityServices activity = open();
        pickOperator(activity);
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

        search.setText("so");
        assertEquals(2, list.getAdapter().getItemCount());
        search.setText("ELECTR");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Southline Electric", rowName(list, 0));
    }
}

/*
 * Runs a utility bill payment screen for the service type given in the "src" extra. Choosing an
 * operator, from the full list or a local database search, clears the form and fetches that
 * operator's fields over SOAP. Those fields become text inputs and spinners in detailContainer,
 * and the reply decides whether verify, pay or both are offered. Verify and pay each validate the
 * form into fieldData, and both paths end in a confirmation dialog that posts the payment.
 * fieldList, fieldData and operatorId carry state between these steps, and the location strings
 * filled on resume go with every verify and payment request.
 */
package com.miratro;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import com.norvalia.AmountOption;
import com.norvalia.BasePage;
import com.norvalia.RequestBuilder;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.listener.TransactionCallback;
import com.norvalia.common.ApiConfig;
import com.norvalia.model.BillerField;
import com.norvalia.model.OperatorItem;
import com.norvalia.model.TransactionItem;
import com.norvalia.common.UserPrefs;
import com.norvalia.task.LastRechargeTask;
import com.crashlytics.android.Crashlytics;
import com.miratro.adapter.AmountOptionAdapter;
import com.miratro.adapter.OperatorExpandableAdapter;
import com.miratro.adapter.OperatorListAdapter;
import com.miratro.listener.OperatorSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import location.LocationHelper;
import location.LocationUpdateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionCallback;
import permissions.PermissionGroups;
import permissions.PermissionRequest;

/**
 * Acts as its own PermissionCallback for the location permission request. It is also its own
 * OperatorSelectListener, so rows of the operator dialog report back to onOperatorSelected.
 */
public class UtilityServices extends BaseActivity implements PermissionCallback, OperatorSelectListener {

    /**
     * The device location as text, sent with every verify and payment request. These stay empty
     * until fetchLocation or a live location update fills them.
     */
    String latitude = "", longitude = "",accuracy = "";

    /**
     * Bill amount options parsed from AMTOPT; showBillDialog replaces the list each time a bill
     * dialog opens.
     */
    ArrayList<AmountOption> amountOptions = new ArrayList<AmountOption>();

    /**
     * billDialog shows a verified bill. operatorDialog is recreated by each showOperatorDialog
     * call and dismissed by onOperatorSelected.
     */
    Dialog billDialog, operatorDialog;

    /**
     * Views inside the bill dialog, looked up again each time showBillDialog builds a new dialog.
     * totalAmountView holds the BAMT text that the CCF watcher and buildBillConfirmation read
     * back.
     */
    TextView billerNameView, customerNameView, billDateView, billPeriodView, billNumberView , dueDateView, totalAmountView, amountAfterCcfView;

    /**
     * The input whose tag equals amountFieldTag, looked up after each field list loads. It is null
     * when no such view exists, so every use checks for null first.
     */
    EditText amountField;
    /**
     * CCF amount input in the bill dialog; its watcher recomputes amountAfterCcfView on each
     * change.
     */
    private EditText ccfAmountEdit;
    Button payButton;

    TextView operatorSelectView,verifyView,noDataView;
    LinearLayout lastRechargeLayout, detailContainer, contentContainer;
    ExpandableListView expandableList;
    RecyclerView operatorRecycler;
    /**
     * confirmMessage and billSummary hold the confirmation text for the pay button path and the
     * bill dialog path. serviceType, from the "src" extra, filters the operator search and the
     * last recharge request.
     */
    String customerNameFieldTag,confirmMessage,amountFieldTag,serviceType,billSummary = "";
    OperatorListAdapter operatorAdapter;
    /**
     * fieldData is the "FLDID|value" list joined by "$" that the two builders produce and the
     * verify and payment requests send. operatorId is set by onOperatorSelected before the field
     * list is fetched.
     */
    private String fieldData,operatorId;
    /**
     * Field definitions from the latest successful field list reply, in the order their views were
     * added. It stays null until the first such reply, and both builders fail with their error
     * message until then.
     */
    private ArrayList<BillerField> fieldList;
    ArrayList<MasterItem> masterItems;
    /**
     * Every operator for serviceType. The dialog shows this list when the search box is empty, and
     * downloadOperatorImages walks it.
     */
    private ArrayList<OperatorItem> operatorList = new ArrayList<>();
    private LocationHelper locationHelper;
    /**
     * Holds only fine location. onResume, onRequestPermissionsResult and onPermissionsGranted all
     * test it, so onCreate sets it before the first onResume.
     */
    private String[] locationPermissions;
    private PermissionRequest permissionRequest;
    /**
     * Directory under which operator images are looked for, chosen again on each
     * downloadOperatorImages call.
     */
    File storageDir;

    /**
     * Goes to HomePage instead of the previous screen. FLAG_ACTIVITY_CLEAR_TOP closes whatever
     * sits above an existing HomePage, and finish() closes this screen in any case.
     */
    @Override
    public void onBackPressed() {
        Intent iHome = new Intent(UtilityServices.this, HomePage.class);
        iHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        iHome.putExtra("backpage", "home");
        startActivity(iHome);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }


    /**
     * Reads the service type and wires the operator, verify and pay clicks. It then loads the
     * operators for that service and starts the last recharge lookup. Nothing is fetched for the
     * form until an operator is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utility_services);
        getIntent().getStringExtra("TAG");
        // serviceType is null when the extra is missing. The operator search then passes it
        // through String.valueOf, which gives the text "null".
        serviceType = getIntent().getStringExtra("src");
        noDataView = (TextView) findViewById(R.id.nodata);
        lastRechargeLayout = (LinearLayout) findViewById(R.id.lllastrectitle);
        verifyView = (TextView)findViewById(R.id.verify_btn);
        payButton = (Button) findViewById(R.id.button4);
        detailContainer = (LinearLayout) findViewById(R.id.detail_container);
        contentContainer = (LinearLayout) findViewById(R.id.llcontainer);
        operatorSelectView = (TextView) findViewById(R.id.txt_oprList);
        expandableList = (ExpandableListView) findViewById(R.id.exp_list);


        // Set here because onResume, which runs right after onCreate, checks locationPermissions
        // and may call fetchLocation.
        locationHelper = new LocationHelper(this);
        locationPermissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};

        // Tapping the operator text opens the operator picker dialog.
        operatorSelectView.setOnClickListener(new OperatorClickListener());

        operatorList = new ArrayList<>();
        // The list getOperatorList returns for this serviceType replaces the empty one. Its size
        // alone decides whether the no data message shows.
        operatorList = getOperatorList(UtilityServices.this, serviceType, "", "OperatorGrid");
        if (operatorList.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        // Verify validates the form with buildPaymentFieldData, then posts it to UB_VerifyBill.
        // The reply either opens the bill dialog or lists the returned details.
        verifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // buildPaymentFieldData shows its own message when it returns false. That
                    // includes the case where no operator has been chosen and fieldList is still
                    // null.
                    if (!buildPaymentFieldData()) return;
                    if (fieldData.isEmpty()) {
                        BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.allfild), R.drawable.error);
                        return;
                    }
                    // No request is sent offline, so no progress dialog is opened on that path.
                    if (!BasePage.isInternetAvailable(UtilityServices.this)) {
                        BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                    } else {
                        BasePage.showProgressDialog(UtilityServices.this);
                        // The "UBVB" request carries the chosen operator, the field data and the
                        // location strings. buildSoapEnvelope wraps it for the UB_VerifyBill
                        // method, and it is posted to Service.asmx with the SOAP 1.2 content type.
                        String str = RequestBuilder.billRequest("UBVB", operatorId, fieldData, longitude, latitude, accuracy);
                        String strxml = buildSoapEnvelope(str, "UB_VerifyBill");
                        ANRequest.PostRequestBuilder request = AndroidNetworking.post(ApiConfig.getBaseUrl() + "Service.asmx");
                        request.setContentType("application/soap+xml");
                        request.addByteBody(strxml.getBytes());
                        request.setTag("UB_VerifyBill");
                        request.setPriority(Priority.HIGH);
                        // The listener runs when the reply comes, possibly after the user has
                        // changed the form. Every path through it closes the progress dialog
                        // opened above.
                        request.build().getAsString(new StringRequestListener() {
                            @Override
                            public void onError(ANError error) {
                                BasePage.closeProgressDialog();
                                BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.error_occured), R.drawable.error);
                            }

                            @Override
                            public void onResponse(String response) {
                                // Any reply, even one that fails to parse, shows the pay button
                                // and amount field, which loadFieldList hides when ISVBE is 2.
                                payButton.setVisibility(View.VISIBLE);
                                if (amountField != null) {
                                    amountField.setVisibility(View.VISIBLE);
                                }
                                JSONObject jobjt = null;
                                try {
                                    // The reply wraps the JSON in a SOAP envelope, and only the
                                    // text from the first '{' to the last '}' is parsed. A reply
                                    // that is no JSON, braces or not, leaves jobjt null, and the
                                    // "Data Parsing Error" branch runs.
                                    jobjt = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                } catch (JSONException | StringIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                if (jobjt != null) {
                                    try {
                                        // STCODE 0 means success, and STMSG then holds an object.
                                        // Any other code puts the error text in STMSG, which is
                                        // shown as it is.
                                        JSONObject jObjResult = jobjt.getJSONObject("MRRESP");
                                        if (jObjResult.getInt("STCODE") == 0) {
                                            JSONObject jsonObject = jObjResult.getJSONObject("STMSG");

                                            // A BILLRESP object means the bill can be shown in
                                            // full. Without it, every STMSG entry is listed as
                                            // text instead.
                                            if (jsonObject.has("BILLRESP")) {

                                                JSONObject bilRespObj = jsonObject.getJSONObject("BILLRESP");

                                                // With no AMTOPT, an empty array is passed and
                                                // showBillDialog shows no amount options. An AMTOPT
                                                // that is not an array throws here and ends in the
                                                // Data Parsing Error message.
                                                JSONArray netAmountArray;
                                                if (jsonObject.has("AMTOPT")) {
                                                    netAmountArray = jsonObject.getJSONArray("AMTOPT");
                                                } else {
                                                    netAmountArray = new JSONArray();
                                                }
                                                String billerName = jsonObject.getString("REQID");
                                                showBillDialog(bilRespObj, netAmountArray, billerName, jsonObject);
                                            } else {
                                                // Each STMSG key becomes one "key : value" line with
                                                // hyphens turned into spaces. For example,
                                                // "Due-Amount" holding 250 gives "Due Amount : 250".
                                                StringBuilder builder = new StringBuilder();
                                                Iterator<String> keysItr = jsonObject.keys();
                                                while (keysItr.hasNext()) {
                                                    String fieldKey = keysItr.next();
                                                    String value = jsonObject.getString(fieldKey);
                                                    builder.append(fieldKey.replace("-", " ")).append(" : ").append(value).append("\n");
                                                }
                                                ViewGroup layout = detailContainer;
                                                if (amountField != null) {
                                                    // The prefilled amount is BAMT from MRRESP if
                                                    // present, else Due-Amount from STMSG. A Net-amount
                                                    // key inside STMSG then overrides either.
                                                    if (jObjResult.has("BAMT")) {
                                                        String amount = jObjResult.getString("BAMT");
                                                        amountField.setText(amount);
                                                    } else if (jsonObject.has("Due-Amount")) {
                                                        String amount = jsonObject.getString("Due-Amount");
                                                        amountField.setText(amount);
                                                    }

                                                    if (jsonObject.has("Net-amount")) {
                                                        String amount = jsonObject.getString("Net-amount");
                                                        amountField.setText(amount);
                                                    }
                                                }

                                                payButton.setVisibility(View.VISIBLE);
                                                if (amountField != null) {
                                                    amountField.setVisibility(View.VISIBLE);
                                                }
                                                // The listed details go into an information dialog
                                                // whose buttons only dismiss it.
                                                showSuccessDialog(UtilityServices.this, builder.toString(), R.drawable.confirmation);
                                            }
                                        } else {
                                            // A failed verify leaves the form as it is, so the
                                            // user can correct it and verify again.
                                            BasePage.showMessage(UtilityServices.this, jObjResult.getString("STMSG"), R.drawable.error);
                                            BasePage.closeProgressDialog();
                                        }
                                        BasePage.closeProgressDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.showMessage(UtilityServices.this, "Data Parsing Error", R.drawable.error);
                                        BasePage.closeProgressDialog();
                                    }
                                } else {
                                    BasePage.showMessage(UtilityServices.this, "Data Parsing Error", R.drawable.error);
                                }
                                BasePage.closeProgressDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Closes the progress dialog in case it was opened before the failure.
                    e.printStackTrace();
                    BasePage.closeProgressDialog();
                }
            }
        });

        // Pay validates with buildVerifiedFieldData, which also adds the SMS pin. It then builds
        // one "Name:value" line per field and asks for confirmation before anything is sent.
        payButton.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View v) {
                try {
                    if (!buildVerifiedFieldData()) return;
                    if (fieldData.isEmpty()) {
                        BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.allfild), R.drawable.error);
                        return;
                    }
                    String smspin = "";

                    // This input exists only when loadFieldList added it under the same setting;
                    // buildVerifiedFieldData has already put the pin into fieldData.
                    if (UserPrefs.isSmsPinEnabled()) {
                        EditText etSMSPin = (EditText) detailContainer.findViewWithTag("FIELDPIN");
                        smspin = etSMSPin.getText().toString();
                    }
                    try {
                        StringBuilder builder = new StringBuilder();
                        ViewGroup layout = (ViewGroup) findViewById(R.id.detail_container);
                        BillerField field;
                        // Lines follow fieldList order, and spinner fields show the selected
                        // item's value, not its label. For example, a field "Consumer No" holding
                        // 12345 gives "Consumer No:12345".
                        for (int i = 0; i < fieldList.size(); i++) {
                            field = fieldList.get(i);
                            EditText et;
                            if (field.getFieldType().equalsIgnoreCase("master") || field.getFieldType().equalsIgnoreCase("choice") ) {
                                Spinner sp = (Spinner) layout.findViewWithTag("spinner" + field.getFieldId());
                                builder.append(field.getFieldName()).append(":").append(((MasterItem) sp.getSelectedItem()).getValue());
                            } else {
                                et = (EditText) layout.findViewWithTag("FIELD" + field.getFieldId());
                                builder.append(field.getFieldName()).append(":").append(et.getText().toString());
                            }
                            builder.append("\n");
                        }

                        // Drops the trailing newline. The confirmation dialog's OK then posts
                        // fieldData, which buildVerifiedFieldData has already set.
                        confirmMessage = builder.toString().substring(0, builder.length() - 1);
                        showPaymentConfirmDialog(UtilityServices.this, confirmMessage, R.drawable.confirmation);

                    } catch (NullPointerException e) {
                        // Reached when a field view cannot be found by its tag or a spinner has no
                        // selected item. The message is shown instead of the confirmation.
                        e.printStackTrace();
                        BasePage.showMessage(UtilityServices.this, getString(R.string.error_occured), R.drawable.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BasePage.closeProgressDialog();
                }
        }
    });

        // Runs last, after the views its callback fills have been looked up.
        loadLastRecharge();

    }

    /**
     * Fills a new bill dialog from BILLRESP and the AMTOPT options, then lets the user add a CCF
     * amount and proceed. A missing BILLRESP key stops the filling at that point, but the dialog
     * is still shown.
     */
    private void showBillDialog(JSONObject bilRespObj, Object netAmountArray, String billerName, JSONObject respObj) {
        billDialog = new Dialog(UtilityServices.this, R.style.DialogSlideAnim);
        billDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        billDialog.setContentView(R.layout.billavnue_layout);
        billDialog.setCancelable(true);

        // Each call finds the views in the new dialog, replacing any references to those of an
        // earlier one.
        billerNameView = (TextView) billDialog.findViewById(R.id.billername);
        customerNameView = (TextView) billDialog.findViewById(R.id.customername);
        billDateView = (TextView) billDialog.findViewById(R.id.billdate);
        billPeriodView = (TextView) billDialog.findViewById(R.id.billperiod);
        billNumberView = (TextView) billDialog.findViewById(R.id.billnumber);
        dueDateView = (TextView) billDialog.findViewById(R.id.duedate);
        totalAmountView = (TextView) billDialog.findViewById(R.id.tvtotalamount);
        // Holds the amount options. It gets a vertical LinearLayoutManager and an adapter only
        // when there are options to show.
        RecyclerView recyclerView = (RecyclerView) billDialog.findViewById(R.id.rvchekbox);
        amountAfterCcfView = (TextView) billDialog.findViewById(R.id.tvamountafterccf);
        ccfAmountEdit = (EditText) billDialog.findViewById(R.id.etamountccf);

        Button proceedButton = (Button) billDialog.findViewById(R.id.button4);
        try {

            // Every one of these keys must be present. getString throws on a missing key, and the
            // remaining views, the CCF watcher and the proceed listener are then skipped.
            String billername = bilRespObj.getString("Biller-Name");
            billerNameView.setText(billername);
            String totalamount = bilRespObj.getString("BAMT");
            totalAmountView.setText(totalamount);
            String customername = bilRespObj.getString("Customer-Name");
            customerNameView.setText(customername);
            String billdate = bilRespObj.getString("Bill-Date");
            billDateView.setText(billdate);
            String billperiod = bilRespObj.getString("Bill-Period");
            billPeriodView.setText(billperiod);
            String billnumber = bilRespObj.getString("Bill-Number");
            billNumberView.setText(billnumber);
            String duedate = bilRespObj.getString("DueDate");
            dueDateView.setText(duedate);
            String baseAmount = bilRespObj.getString("BAMT");

            // Started empty so options from an earlier dialog never carry over.
            amountOptions = new ArrayList<AmountOption>();



            // AMTOPT can be an array, giving one option per entry, or a single object, giving one
            // option. An empty array leaves the option list without an adapter.
            if (respObj.has("AMTOPT")) {

                AmountOptionAdapter checkboxAdapter;
                if (netAmountArray instanceof JSONArray) {
                    netAmountArray = respObj.getJSONArray("AMTOPT");
                    if (((JSONArray) netAmountArray).length() > 0) {
                        for (int i = 0; i < ((JSONArray) netAmountArray).length(); i++) {
                            // Each entry gives the option name from AMTNM and its value from
                            // AMTVAL.
                            JSONObject amtObj = ((JSONArray) netAmountArray).getJSONObject(i);
                            AmountOption checkbox = new AmountOption();
                            checkbox.setName(amtObj.getString("AMTNM"));
                            checkbox.setValue(amtObj.getString("AMTVAL"));
                            amountOptions.add(checkbox);
                        }
                        checkboxAdapter = new AmountOptionAdapter(UtilityServices.this, amountOptions, R.layout.billavenue_row);
                        recyclerView.setLayoutManager(new LinearLayoutManager(UtilityServices.this));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(checkboxAdapter);
                    }
                } else if (netAmountArray instanceof JSONObject) {
                    JSONObject amtObj = respObj.getJSONObject("AMTOPT");
                    AmountOption checkbox = new AmountOption();
                    checkbox.setName(amtObj.getString("AMTNM"));
                    checkbox.setValue(amtObj.getString("AMTVAL"));
                    amountOptions.add(checkbox);
                    checkboxAdapter = new AmountOptionAdapter(UtilityServices.this, amountOptions, R.layout.billavenue_row);
                    recyclerView.setLayoutManager(new LinearLayoutManager(UtilityServices.this));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(checkboxAdapter);
                }
            }

            ccfAmountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The CCF amount is added to the bill total, and an empty field, or text that is
                    // no number such as a lone ".", counts as 0. E.g. total "250" with CCF "15"
                    // shows "265.0".
                    Double ccfAmount;
                    try {
                        ccfAmount = ccfAmountEdit.getText().toString().isEmpty() ? 0 : Double.valueOf(ccfAmountEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        ccfAmount = 0d;
                    }
                    Double baseAmount = Double.valueOf(totalAmountView.getText().toString());
                    Double totalAmount = ccfAmount + baseAmount;
                    amountAfterCcfView.setText(String.valueOf(totalAmount));

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Before any CCF is typed, the after-CCF total equals the bill total in Double form;
            // for example, "250" shows "250.0". A BAMT that is not a number throws here, which
            // skips the proceed listener below.
            Double amount = Double.valueOf(totalAmountView.getText().toString());
            amountAfterCcfView.setText(String.valueOf(amount));


            // buildBillConfirmation runs first so that each amount field already holds the bill
            // total when buildVerifiedFieldData reads the form into fieldData. It returns nothing,
            // so its error message does not stop the steps that follow.
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    buildBillConfirmation();
                    if (!buildVerifiedFieldData()) return;

                    // The confirmation shows billSummary, and its OK posts the fieldData just
                    // built.
                    showPaymentConfirmDialog(UtilityServices.this, billSummary, R.drawable.confirmation);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown even when filling failed part way, with the views set so far.
        billDialog.show();

    }

    /**
     * Wraps the list that one spinner's adapter also holds, so items inserted here are the ones
     * the adapter draws. insertItem follows ArrayList.add, so an index beyond the current size
     * throws.
     */
    public class ItemList {
        private ArrayList<MasterItem> items;
        ItemList() {
            items = new ArrayList<MasterItem>();
        }
        public void insertItem(int i, MasterItem mstitem) {
            items.add(i, mstitem);
        }

        public MasterItem getItem(int i) {
            return items.get(i);
        }

        public ArrayList<MasterItem> getItems() {
            return items;
        }
    }
    /**
     * One spinner entry: label is the text shown, and value is what goes into fieldData and the
     * confirmation text.
     */
    class MasterItem {
        String label,value;
        String getLabel() {
            return this.label;
        }
        String getValue() { return this.value; }
        void setLabel(String label) {
            this.label = label;
        }
        void setValue(String value) {this.value = value;}
    }

    /**
     * Appends a caption and a spinner tagged "spinner" plus the field id to detailContainer, then
     * fetches the field's choices from UB_GetMasterList. The spinner is placed at once but stays
     * empty until the reply fills it, and stays empty if the request fails.
     */
    private void addMasterSpinner(String strLabel, String ID) {
        try
        {
            // Each spinner has its own list, which its reply fills.
            final ItemList itemList = new ItemList();
            // Caption above the spinner. The wrapper below carries the bordered background.
            final TextView textview = new TextView(this);
            textview.setText(strLabel);
            LinearLayout.LayoutParams lParams = createLayoutParams(0);
            textview.setLayoutParams(lParams);
            detailContainer.addView(textview, lParams);

            Spinner spinner = new Spinner(this);

            // The tag lets the builders and buildBillConfirmation find this spinner by field id.
            spinner.setTag("spinner"+ID);
            // ItemAdapter keeps this same list for drawing rows, while its count comes from what
            // addAll later copies in.
            final ItemAdapter adapter = new ItemAdapter(this, R.layout.listview_raw, itemList.getItems());
            spinner.setAdapter(adapter);
            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so these are 8 px whatever the screen density.
            params.setMargins(0,8,8,0);
            // The two-argument getDrawable with a theme exists from Lollipop on; older versions
            // use the one-argument form.
            linearLayout.setBackground((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getResources().getDrawable(R.drawable.white_border_gray, null) : getResources().getDrawable(R.drawable.white_border_gray));
            linearLayout.setLayoutParams(params);
            linearLayout.addView(spinner);
            detailContainer.addView(linearLayout);

            try {

                // Offline, a message is shown instead of the request and the spinner is left
                // empty.
                if (!BasePage.isInternetAvailable(UtilityServices.this)) {
                    BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                } else {
                    // The request names the field id whose list of choices is wanted.
                    String Str = RequestBuilder.masterListRequest(ID);
                    String strxml = buildSoapEnvelope(Str, "UB_GetMasterList");
                    ANRequest.PostRequestBuilder request = AndroidNetworking.post(ApiConfig.getBaseUrl() + "Service.asmx");
                    request.setContentType("application/soap+xml");
                    request.addByteBody(strxml.getBytes());
                    request.setTag("UB_GetMasterList");
                    request.setPriority(Priority.HIGH);
                    request.build().getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError error) {
                            // No progress dialog was opened for this request, so the error only
                            // shows a message.
                            BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.error_occured), R.drawable.error);
                        }

                        @Override
                        public void onResponse(String response) {
                            // This reply may arrive after later fields were added, or after
                            // another operator was chosen. It fills this spinner's own list and
                            // adds any label to whatever detailContainer then holds.
                            JSONObject jobjt = null;
                            try {
                                jobjt = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                            } catch (JSONException | StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }

                            if (jobjt != null) {
                                try {
                                    JSONObject jObjResult = jobjt.getJSONObject("MRRESP");
                                    if (jObjResult.getInt("STCODE") == 0) {
                                        // STMSG holds either an array of DF/VF entries or a single
                                        // such object.
                                        Object object = jObjResult.get("STMSG");
                                        masterItems = new ArrayList<MasterItem>();
                                        if (object instanceof JSONArray) {
                                            JSONArray jsonArray = jObjResult.getJSONArray("STMSG");
                                            MasterItem mstitem;
                                            JSONObject msgobj;
                                            // The "--- Select ---" entry takes position 0, the received items follow it
                                            int i = 0;
                                            // The do-while reads entry 0 before checking the
                                            // length, so an empty array throws, ends in the
                                            // "Exception Generate_" label and leaves the spinner
                                            // empty. For two entries, the list becomes "--- Select
                                            // ---", entry 0 and entry 1 at positions 0, 1 and 2.
                                            do {
                                                if (i == 0) {
                                                    mstitem = new MasterItem();
                                                    mstitem.setLabel("--- Select ---");
                                                    mstitem.setValue("");
                                                    itemList.insertItem(0, mstitem);
                                                }
                                                mstitem = new MasterItem();
                                                msgobj = jsonArray.getJSONObject(i);
                                                // DF is the text shown and VF the value sent.
                                                mstitem.setLabel(msgobj.getString("DF"));
                                                mstitem.setValue(msgobj.getString("VF"));
                                                i++;
                                                itemList.insertItem(i, mstitem);
                                            } while (i < jsonArray.length());
                                        }
                                        else if (object instanceof JSONObject) {
                                            // A single object gives the placeholder plus that one
                                            // entry at position 1.
                                            JSONObject msgobj = jObjResult.getJSONObject("STMSG");
                                            MasterItem mstitem;
                                            mstitem = new MasterItem();
                                            mstitem.setLabel("--- Select ---");
                                            mstitem.setValue("");
                                            itemList.insertItem(0, mstitem);
                                            mstitem = new MasterItem();
                                            mstitem.setLabel(msgobj.getString("DF"));
                                            mstitem.setValue(msgobj.getString("VF"));
                                            itemList.insertItem(0 + 1, mstitem);
                                        }
                                        // Copies the entries into the adapter, which is what makes
                                        // them count as spinner items. The adapter also draws from
                                        // the same list, so the positions line up.
                                        adapter.addAll(itemList.getItems());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // On a failed code, the placeholder goes into the list but
                                        // addAll is never called, so the spinner stays without
                                        // items. The server message joined to the field name is
                                        // added as a line of text at the end of detailContainer.
                                        MasterItem mstitem;
                                        mstitem = new MasterItem();
                                        mstitem.setLabel("--- Select ---");
                                        mstitem.setValue("");
                                        itemList.insertItem(0, mstitem);
                                        addLabel(jObjResult.getString("STMSG") + "_" + strLabel);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A malformed entry ends here. Entries read before it are in
                                    // the list but never copied to the adapter, so the spinner
                                    // stays empty.
                                    addLabel("Exception Generate_" + strLabel);
                                }
                            }
                        }
                    });
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the screen's display metrics and drops the fraction. For example,
     * 7 dp at density 1.5 gives 10.5, returned as 10.
     */
    public static int dpToPx(float dp, Context context){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }



    /**
     * Spinner adapter for MasterItem rows. The super call gets no list, so the count and the
     * selected item come from the adapter's own list, filled by addAll, while rows are drawn from
     * items. Both must hold the same entries in the same order.
     */
    public class ItemAdapter extends ArrayAdapter<MasterItem> {

        int layout;
        ArrayList<MasterItem> items;
        public ItemAdapter(Context context, int textViewResourceId, ArrayList<MasterItem> objects) {
            super(context, textViewResourceId);
            items = objects;
            layout = textViewResourceId;
        }

        /**
         * Dropdown rows and the closed spinner use the same row layout.
         */
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getItemView(pos, cnvtView, prnt);
        }
        /**
         * Inflates a new row on every call without reusing convertView and puts the item's label
         * in R.id.desc. The ViewHolder is only used as a local holder.
         */
        public View getItemView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layout, parent, false);
            holder.text = (TextView) view.findViewById(R.id.desc);
            MasterItem item = items.get(position);
            holder.text.setText(item.getLabel());
            return view;
        }

        class ViewHolder {
            public TextView text;
        }

    }
    /**
     * Full width with the given height, or wrap content when dp is 0. A non-zero value is used as
     * pixels without conversion, so 40 gives a view 40 px tall.
     */
    public LinearLayout.LayoutParams createLayoutParams(final int dp) {

        LinearLayout.LayoutParams layoutParams;

        if (dp != 0) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp);
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    /**
     * Fetches the field list with "UBGFL" for the operatorId field, which onOperatorSelected sets
     * just before the call, and builds one view per field in reply order. It appends to
     * detailContainer, so callers clear it first; otherwise old and new views would share tags and
     * lookups could find the old ones.
     */
    private void loadFieldList(String operatorID) {
        try {
            if (!BasePage.isInternetAvailable(UtilityServices.this)) {
                BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.checkinternet), R.drawable.error);
            } else {
                // The progress dialog stays up until this reply is handled or the request fails.
                BasePage.showProgressDialog(UtilityServices.this);
                String Str = RequestBuilder.serviceRequest("UBGFL", operatorId);
                String strxml = buildSoapEnvelope(Str, "UB_GetFieldList");
                ANRequest.PostRequestBuilder request = AndroidNetworking.post(ApiConfig.getBaseUrl() + "Service.asmx");
                request.setContentType("application/soap+xml");
                request.addByteBody(strxml.getBytes());
                request.setTag("UB_GetFieldList");
                request.setPriority(Priority.HIGH);
                request.build().getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        BasePage.closeProgressDialog();
                        BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.error_occured), R.drawable.error);
                    }

                    @Override
                    public void onResponse(String response) {
                        JSONObject jobjt = null;
                        try {
                            jobjt = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                        } catch (JSONException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        if (jobjt != null) {
                            try {
                                BillerField field;
                                JSONObject jObjResult = jobjt.getJSONObject("MRRESP");
                                if (jObjResult.getInt("STCODE") == 0) {
                                    // A successful reply replaces fieldList, so the builders see
                                    // only the fields of the last operator loaded.
                                    fieldList = new ArrayList<BillerField>();
                                    Object object = jObjResult.get("STMSG");

                                    // Both containers are shown before any field views are added.
                                    detailContainer.setVisibility(View.VISIBLE);
                                    contentContainer.setVisibility(View.VISIBLE);
                                    // STMSG is an array when there are several fields, or one
                                    // object for a single field. Both branches build the same
                                    // model and view.
                                    if (object instanceof JSONArray) {

                                        JSONArray jsonArray = jObjResult.getJSONArray("STMSG");

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject msgobj = jsonArray.getJSONObject(i);

                                            field = new BillerField();
                                            field.setFieldId(msgobj.getString("FLDID"));
                                            field.setFieldName(msgobj.getString("FLDNAME"));
                                            field.setFieldType(msgobj.getString("FLDTYPE"));
                                            field.setMaxLength(msgobj.getInt("MAXLEN"));
                                            // ISPF and ISAF are kept on the field as 0 or 1. ISPF
                                            // decides which text inputs verify requires, and ISAF
                                            // marks the amount field.
                                            field.setIsPF(msgobj.getInt("ISPF"));
                                            field.setIsAF(msgobj.getInt("ISAF"));

                                            // Only ISMND equal to 1 makes the field mandatory.
                                            // buildVerifiedFieldData checks that flag for pay and
                                            // proceed, and buildPaymentFieldData checks it for
                                            // spinners on verify.
                                            if (msgobj.getInt("ISMND") == 1) {
                                                field.setMandatory(true);
                                            } else {
                                                field.setMandatory(false);
                                            }
                                            fieldList.add(field);
                                            // Only an exact "Customer Name" field name records its
                                            // tag, and only in this array branch.
                                            if (msgobj.getString("FLDNAME").equals("Customer Name")) {
                                                customerNameFieldTag = "FIELD" + msgobj.getString("FLDID");
                                            }

                                            // If several fields have ISAF 1, the tag of the last
                                            // one wins.
                                            if (msgobj.getInt("ISAF") == 1) {
                                                amountFieldTag = "FIELD" + msgobj.getString("FLDID");
                                            }

                                            // Master and choice fields, in any letter case, become
                                            // spinners; every other type becomes a text input.
                                            // Only "Numeric" gets the number keyboard, and MAXLEN
                                            // is the length cap.
                                            if (msgobj.getString("FLDTYPE").equalsIgnoreCase("master") || msgobj.getString("FLDTYPE").equalsIgnoreCase("choice")) {
                                                addMasterSpinner(msgobj.getString("FLDNAME"), msgobj.getString("FLDID"));
                                            } else {

                                                addInputField(msgobj.getString("FLDNAME"), msgobj.getString("FLDID"), msgobj.getString("FLDTYPE").equalsIgnoreCase("Numeric") ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT, msgobj.getInt("MAXLEN"));
                                            }
                                        }

                                    }
                                    else {

                                        JSONObject msgobj = jObjResult.getJSONObject("STMSG");
                                        field = new BillerField();
                                        field.setFieldId(msgobj.getString("FLDID"));
                                        field.setFieldName(msgobj.getString("FLDNAME"));
                                        field.setFieldType(msgobj.getString("FLDTYPE"));
                                        field.setMaxLength(msgobj.getInt("MAXLEN"));
                                        field.setIsPF(msgobj.getInt("ISPF"));
                                        field.setIsAF(msgobj.getInt("ISAF"));

                                        if (msgobj.getInt("ISMND") == 1) {
                                            field.setMandatory(true);
                                        } else {
                                            field.setMandatory(false);
                                        }
                                        fieldList.add(field);
                                        if (msgobj.getInt("ISAF") == 1) {
                                            amountFieldTag = "FIELD" + msgobj.getString("FLDID");
                                        }

                                        if (msgobj.getString("FLDTYPE").equalsIgnoreCase("master") || msgobj.getString("FLDTYPE").equalsIgnoreCase("choice")) {
                                            addMasterSpinner(msgobj.getString("FLDNAME"), msgobj.getString("FLDID"));
                                        } else {

                                            addInputField(msgobj.getString("FLDNAME"), msgobj.getString("FLDID"), msgobj.getString("FLDTYPE").equalsIgnoreCase("Numeric") ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT, msgobj.getInt("MAXLEN"));
                                        }
                                    }

                                    // The SMS pin input comes after every server field and is
                                    // tagged FIELDPIN, the tag buildVerifiedFieldData reads.
                                    if (UserPrefs.isSmsPinEnabled()) {
                                        addInputField("SMS Pin", "FIELDPIN", InputType.TYPE_CLASS_NUMBER, getResources().getInteger(R.integer.smspin_length));
                                    }
                                    ViewGroup layout = detailContainer;
                                    // Looked up only after every field view exists; it is null
                                    // when no view carries amountFieldTag.
                                    amountField = (EditText) layout.findViewWithTag(amountFieldTag);

                                    // ISVBE 1 offers both verify and pay. ISVBE 2 offers verify
                                    // only and hides pay and the amount until a verify reply shows
                                    // them. Any other value offers pay only.
                                    if (jObjResult.getInt("ISVBE") == 1) {
                                        verifyView.setVisibility(View.VISIBLE);
                                        payButton.setVisibility(View.VISIBLE);
                                        if (amountField != null) {
                                            amountField.setVisibility(View.VISIBLE);
                                        }
                                    } else if (jObjResult.getInt("ISVBE") == 2) {
                                        verifyView.setVisibility(View.VISIBLE);
                                        payButton.setVisibility(View.GONE);
                                        if (amountField != null) {
                                            amountField.setVisibility(View.GONE);
                                        }
                                    } else {
                                        verifyView.setVisibility(View.GONE);
                                        payButton.setVisibility(View.VISIBLE);
                                        if (amountField != null) {
                                            amountField.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // A failed reply removes any fields already shown, shows the
                                    // server message and hides both actions, so nothing can be
                                    // sent for this operator.
                                    if (detailContainer.getChildCount() > 0) {
                                        detailContainer.removeAllViews();
                                    }
                                    BasePage.showMessage(UtilityServices.this, jObjResult.getString("STMSG"), R.drawable.error);

                                    verifyView.setVisibility(View.GONE);
                                    payButton.setVisibility(View.GONE);
                                    if (amountField != null) {
                                        amountField.setVisibility(View.GONE);
                                    }
                                }
                                BasePage.closeProgressDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.closeProgressDialog();
                            }
                        }
                        // Also reached when the reply did not parse, a path that closes the
                        // progress dialog nowhere else.
                        BasePage.closeProgressDialog();
                    }
                });

            }

        } catch (Exception e) {
            // Closes the progress dialog if anything failed after it was opened.
            e.printStackTrace();
            BasePage.closeProgressDialog();
        }
    }

    /**
     * Builds fieldData for verification as "FLDID|value" pairs joined by "$". Text fields are
     * required only when ISPF is 1, and a mandatory spinner is rejected only when it has no items,
     * so "--- Select ---" passes with an empty value. Fields 101 holding 12345 and spinner 102 on
     * value "A" give "101|12345$102|A". No pin is added. Any exception, such as from a null or
     * empty fieldList, shows a message and returns false.
     */
    private boolean buildPaymentFieldData() {
        try {

            StringBuilder builder = new StringBuilder();
            ViewGroup layout = detailContainer;
            EditText et;
            BillerField field;
            for (int i = 0; i < fieldList.size(); i++) {
                field = fieldList.get(i);

                // Looked up for every field. For a spinner field it is null, and only the spinner
                // is used.
                et = (EditText) layout.findViewWithTag("FIELD" + field.getFieldId());
                if (field.getFieldType().equalsIgnoreCase("master") || field.getFieldType().equalsIgnoreCase("choice")) {
                    Spinner sp = (Spinner) layout.findViewWithTag("spinner" + field.getFieldId());
                    field.getIsPF();
                    // getSelectedItemPosition is -1 only when the spinner has no items, for
                    // example when its master list failed or has not arrived.
                    if (field.isMandatory() && sp.getSelectedItemPosition() < 0) {
                        BasePage.showMessage(UtilityServices.this, "Please Select " + field.getFieldName(), R.drawable.error);
                        sp.requestFocus();
                        return false;
                    }
                } else {
                    if ((fieldList.get(i).getIsPF() == 1) && (et.getText().toString().length() <= 0)) {
                        et.requestFocus();
                        BasePage.showMessage(UtilityServices.this, "Enter " + field.getFieldName(), R.drawable.error);
                        return false;
                    }
                }

                if (field.getFieldType().equalsIgnoreCase("master") || field.getFieldType().equalsIgnoreCase("choice")) {
                    Spinner sp = (Spinner) layout.findViewWithTag("spinner" + field.getFieldId());
                    builder.append(field.getFieldId()).append("|").append(((MasterItem) sp.getSelectedItem()).getValue());
                } else {
                    et = (EditText) layout.findViewWithTag("FIELD" + field.getFieldId());
                    builder.append(fieldList.get(i).getFieldId()).append("|").append(et.getText().toString());
                }
                builder.append("$");

            }
            // Drops the last "$" separator.
            fieldData = builder.toString().substring(0, builder.length() - 1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.showMessage(UtilityServices.this, "Error Occured - Get Field Data", R.drawable.error);
            return false;
        }
    }

    /**
     * Builds fieldData for the payment request in the same "id|value$id|value" format. Here text
     * fields are required when marked mandatory (ISMND), and a mandatory spinner left on position
     * 0, the "--- Select ---" entry, is rejected. The SMS pin, when enabled, is added last as
     * "PIN|pin". It returns false after showing a message when a check fails or on any exception,
     * including an empty fieldList.
     */
    private boolean buildVerifiedFieldData() {
        try {

            StringBuilder builder = new StringBuilder();
            ViewGroup layout = detailContainer;
            EditText et;
            BillerField field;
            for (int i = 0; i < fieldList.size(); i++) {
                field = fieldList.get(i);

                if (field.getFieldType().equalsIgnoreCase("master") || field.getFieldType().equalsIgnoreCase("choice")) {
                    Spinner sp = (Spinner) layout.findViewWithTag("spinner" + fieldList.get(i).getFieldId());
                    // Position 0 is the "--- Select ---" entry. An empty spinner reports -1 and
                    // passes this check, but it has no selected item and fails with the error
                    // message below.
                    if (field.isMandatory() && sp.getSelectedItemPosition()==0) {
                        BasePage.showMessage(UtilityServices.this, "Please Select " + fieldList.get(i).getFieldName(), R.drawable.error);
                        sp.requestFocus();
                        return false;
                    }
                } else {
                    et = (EditText) layout.findViewWithTag("FIELD" + field.getFieldId());

                    // Here the mandatory flag decides, not ISPF as in buildPaymentFieldData.
                    if ((fieldList.get(i).isMandatory()) && (et.getText().toString().length() <= 0)) {
                        BasePage.showMessage(UtilityServices.this, "Enter " + field.getFieldName(), R.drawable.error);
                        et.requestFocus();
                        return false;
                    }
                }


                if (field.getFieldType().equalsIgnoreCase("master") || field.getFieldType().equalsIgnoreCase("choice")) {
                    Spinner sp = (Spinner) layout.findViewWithTag("spinner" + fieldList.get(i).getFieldId());
                    builder.append(field.getFieldId()).append("|").append(((MasterItem) sp.getSelectedItem()).getValue());
                } else {
                    et = (EditText) layout.findViewWithTag("FIELD" + field.getFieldId());
                    builder.append(fieldList.get(i).getFieldId()).append("|").append(et.getText().toString());
                }
                builder.append("$");
            }
            // The SMS pin, when it is asked for, goes with the payment as the field "PIN".
            if (UserPrefs.isSmsPinEnabled()) {
                et = (EditText) layout.findViewWithTag("FIELDPIN");
                builder.append("PIN|").append(et.getText().toString()).append("$");
            }
            // Drops the last "$"; for example, the result is "101|12345$PIN|1234" when the pin is
            // on.
            fieldData = builder.toString().substring(0, builder.length() - 1);

            return true;
        } catch (Exception e){
            e.printStackTrace();
            BasePage.showMessage(UtilityServices.this, "Error Occured - Get Field Data", R.drawable.error);
            return false;
        }
    }


    /**
     * Adds one text input to detailContainer, wrapped in its own LinearLayout, for the field with
     * fieldId; inputType is the keyboard class.
     */
    private void addInputField(String strLabel, String fieldId, int inputType, int inputLength) {
        try {
            // Padding comes from dimension resources in pixels: 8sdp on the input's left, and
            // 10sdp on its other sides and above the wrapper.
            int vertical = getResources().getDimensionPixelOffset(R.dimen._8sdp);
            int vertical2 = getResources().getDimensionPixelOffset(R.dimen._12sdp);
            int vertical3 = getResources().getDimensionPixelOffset(R.dimen._10sdp);
            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = createLayoutParams(0);
            final EditText editText = new EditText(this);
            String tag;
            // The SMS pin keeps FIELDPIN as its tag, while server fields get "FIELD" before their
            // id, the form every lookup by tag expects.
            if (fieldId.equals("FIELDPIN")) {
                tag = fieldId;
            } else {
                tag = "FIELD" + fieldId;
            }
            editText.setTag(tag);
            editText.setInputType(inputType);
            // Caps the text at inputLength characters: MAXLEN for server fields, or the pin length
            // resource for the pin.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
            editText.setHint(strLabel);
            editText.setMaxLines(1);
            editText.setPadding(vertical, vertical3, vertical3, vertical3);
            // The size is in sp.
            editText.setTextSize(13);
            editText.setBackground((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getResources().getDrawable(R.drawable.white_border_gray, null) : getResources().getDrawable(R.drawable.white_border_gray));
            editText.setLayoutParams(params);
            editText.setTextColor(getResources().getColor(R.color.textview_all));
            linearLayout.setPadding(0, vertical3, 0, 0);
            linearLayout.addView(editText);
            detailContainer.addView(linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a plain text line at the end of detailContainer; the master list code uses it to
     * report failures.
     */
    private void addLabel(String strLabel) {

        try {
            final TextView textview = new TextView(this);
            textview.setText(strLabel);
            detailContainer.addView(textview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by an operator row. It stores the id before loadFieldList reads it, clears the
     * previous form so no old tags remain, then closes the picker.
     */
    @Override
    public void onOperatorSelected(String textname, String idname) {
        operatorId = idname;
        operatorSelectView.setText(textname);

        if (detailContainer.getChildCount() > 0) {
            detailContainer.removeAllViews();
        }

        loadFieldList(operatorId);
        operatorDialog.dismiss();
    }


    /**
     * Starts LastRechargeTask for this serviceType through its GetLastRecharge call. On success,
     * the expandable list is fed LastRechargeTask.reportList, while trnlist only decides whether
     * the section shows.
     */
    public void loadLastRecharge() {
        try {
            // Offline, a message is shown instead of starting the task.
            if (BasePage.isInternetAvailable(UtilityServices.this)) {
                new LastRechargeTask(UtilityServices.this, new TransactionCallback() {
                    @Override
                    public void onResult(ArrayList<TransactionItem> trnlist) {

                        // A response status other than "0" shows the not found message and leaves
                        // the section as it was.
                        if (((UserPrefs.getResponseStatus().equals("0")))) {
                            if (trnlist.size() > 0) {
                                OperatorExpandableAdapter operatorExpandableAdapter = new OperatorExpandableAdapter(UtilityServices.this, LastRechargeTask.reportList);
                                expandableList.setAdapter(operatorExpandableAdapter);

                                lastRechargeLayout.setVisibility(View.VISIBLE);
                            } else {
                                lastRechargeLayout.setVisibility(View.GONE);
                            }
                        } else {
                            BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.trnnotfound), R.drawable.error);
                        }
                    }
                }, "", "", "", "", "TRNNO", "TRNDATE", "CUSTNO", "AMT", "STATUS", "SERNAME","OPRID","SERID","SERTYPE", "STATUSMSG",serviceType).callService("GetLastRecharge");
            } else {
                BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.checkinternet), R.drawable.error);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Downloads the image of each operator in operatorList that has no .jpg yet under storageDir
     * and ApiConfig.getFolderName, refreshing operatorAdapter after each. Without storage
     * permission it only asks for it with request code 1. onRequestPermissionsResult does not call
     * this again, so the images wait for the next call.
     */
    public void downloadOperatorImages() {
        String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (!BasePage.hasPermissions(this, PERMISSIONS)) {

            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            if (operatorList != null && operatorList.size() > 0) {
                // With an SD card the public DCIM directory is used, otherwise the device data
                // directory; the image path below has the same form under either.
                if (isSdCardAvailable()) {
                    storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                } else {
                    storageDir = Environment.getDataDirectory();
                }

                for (int i = 0; i < operatorList.size(); i++) {
                    // An image already present at that path is not downloaded again.
                    if (!new File(storageDir.getAbsoluteFile() + "/" + ApiConfig.getFolderName() + "/" + operatorList.get(i).getImageName() + ".jpg").exists()) {
                        try {
                            if (BasePage.isInternetAvailable(this)) {
                                downloadImage(UtilityServices.this, operatorList.get(i).getImageName(),"0","PayUMoneySDK Sample");
                                // operatorAdapter must already exist; the operator dialog sets it
                                // before each call here.
                                operatorAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure is logged to Crashlytics and shown, and the loop goes on
                            // with the next operator.
                            Crashlytics.logException(e);
                            BasePage.showMessage(UtilityServices.this, "PayUMoneySDK Sample - " + getResources().getString(R.string.error_occured), R.drawable.error);
                        }
                    }
                }

            }
        }

    }
    /**
     * Opens the operator dialog for the operator text view.
     */
    class OperatorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            operatorSelectView.setOnClickListener(new OperatorClickListener());
            showOperatorDialog(operatorSelectView);
        }

    }
    /**
     * Builds a new operator picker on each call, starting with operatorList. Typing three or more
     * characters replaces the rows with a database search by name within serviceType, and clearing
     * the box restores operatorList. Picking a row calls onOperatorSelected.
     */
    void showOperatorDialog(TextView et) {
        operatorDialog = new Dialog(UtilityServices.this, R.style.DialogSlideAnim);

        // Both branches set the same transparent background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            operatorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } else {
            operatorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        operatorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout supplies the search box, the list and the no operator text.
        operatorDialog.setContentView(R.layout.select_opertor);
        operatorDialog.setCancelable(true);
        final EditText editText =  operatorDialog.findViewById(R.id.dialog_et_operator);
        operatorRecycler = (RecyclerView)operatorDialog.findViewById(R.id.dialog_operator);
        final TextView noOperator = (TextView)operatorDialog.findViewById(R.id.dialog_et_nooperator);

        TextWatcher fieldWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strText = s.toString();
                Log.d("text", "" + strText);
                int strlenght = strText.length();

                Cursor cursor = null;

                if (operatorList != null) {
                    // Shorter text leaves the current rows as they are; "el" changes nothing,
                    // while "ele" searches.
                    if (strlenght >= 3) {
                        try {
                            // A helper is opened for each search and closed in finally together
                            // with its cursor.
                            dbHelper = new DatabaseHelper(UtilityServices.this);
                            // The search text and service type are written as escaped SQL string literals
                            cursor = dbHelper.query("Select * From " + DatabaseHelper.operatorTable + " Where ServiceName like " + DatabaseUtils.sqlEscapeString("%" + strText + "%") + " AND ServiceType=" + DatabaseUtils.sqlEscapeString(String.valueOf(serviceType)));
                            OperatorItem operator;
                            ArrayList<OperatorItem> operators = new ArrayList<>();

                            // Rows are read only when there is at least one, so the do-while
                            // always starts on a real row.
                            if (cursor != null && cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                cursor.moveToFirst();
                                do {
                                    operator = new OperatorItem();
                                    // Columns are read by name, and each row becomes one
                                    // OperatorItem.
                                    operator.setServiceId(cursor.getString(cursor.getColumnIndex("ServiceID")));
                                    operator.setServiceName(cursor.getString(cursor.getColumnIndex("ServiceName")));
                                    operator.setSmsCode(cursor.getString(cursor.getColumnIndex("SMSCode")));
                                    operator.setServiceMode(cursor.getString(cursor.getColumnIndex("ServiceMode")));
                                    operator.setUbServices(cursor.getInt(cursor.getColumnIndex("UBServices")));

                                    operators.add(operator);
                                } while (cursor.moveToNext());

                                operatorRecycler.setVisibility(View.VISIBLE);
                                noOperator.setVisibility(View.GONE);

                                // The search results replace the adapter, and their rows report
                                // picks to onOperatorSelected.
                                operatorAdapter = new OperatorListAdapter(UtilityServices.this, R.layout.utispinner_item_row, operators, "", UtilityServices.this::onOperatorSelected);
                                operatorRecycler.setLayoutManager(new GridLayoutManager(UtilityServices.this, 1));
                                operatorRecycler.setItemAnimator(new DefaultItemAnimator());
                                operatorRecycler.setAdapter(operatorAdapter);
                                operatorAdapter.notifyDataSetChanged();

                                // Image downloads walk the full operatorList, not only the rows
                                // shown.
                                downloadOperatorImages();

                            } else {
                                // With no match, the earlier rows stay in place.
                                BasePage.showMessage(UtilityServices.this, "Operator Not Found,Please try after sometime or Invalid Operator Character", R.drawable.error);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            cursor.close();
                            dbHelper.close();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores the full operator list; afterTextChanged follows
                // onTextChanged on each edit.
                if (editText.getText().toString().equals(""))
                {
                    try {
                        operatorAdapter = new OperatorListAdapter(UtilityServices.this, R.layout.utispinner_item_row, operatorList, "", UtilityServices.this::onOperatorSelected);
                        operatorRecycler.setLayoutManager(new GridLayoutManager(UtilityServices.this, 1));
                        operatorRecycler.setItemAnimator(new DefaultItemAnimator());
                        operatorRecycler.setAdapter(operatorAdapter);

                        downloadOperatorImages();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        };
        editText.addTextChangedListener(fieldWatcher);
        // The keyboard starts hidden until the search box is tapped.
        operatorDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // With no operators, the search box and list are hidden and only the no operator text
        // shows.
        if (operatorList.size() > 0) {
            operatorAdapter = new OperatorListAdapter(UtilityServices.this, R.layout.utispinner_item_row, operatorList, "", UtilityServices.this::onOperatorSelected);
            operatorRecycler.setLayoutManager(new GridLayoutManager(UtilityServices.this, 1));
            operatorRecycler.setItemAnimator(new DefaultItemAnimator());
            operatorRecycler.setAdapter(operatorAdapter);
        } else {

            operatorRecycler.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            noOperator.setVisibility(View.VISIBLE);
        }
        operatorDialog.show();
    }


    /**
     * Shows the message with OK and Cancel, and only OK sends: it posts fieldData as a "UBBP"
     * UB_BillPayment request with the location strings. Callers show this dialog only after a
     * builder succeeded, so fieldData matches the form being confirmed. Back and outside touches
     * cannot dismiss it.
     */
    public void showPaymentConfirmDialog(Context context, String message, int imgRes) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.toast_sucessmsg_dialog);
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView text = (TextView) dialog.findViewById(R.id.txt_errormsg);
            Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok);
            Button CancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
            // Cancel is shown so the user can decline; it only dismisses the dialog.
            CancelButton.setVisibility(View.VISIBLE);
            ImageView imgview = (ImageView) dialog.findViewById(R.id.error_icon);
            imgview.setBackgroundResource(imgRes);
            text.setText(message);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismissing before sending leaves no OK button to tap again while the request
                    // is in flight.
                    dialog.dismiss();

                    if (!BasePage.isInternetAvailable(UtilityServices.this)) {
                        BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.checkinternet), R.drawable.error);
                    } else {
                        BasePage.showProgressDialog(UtilityServices.this);
                        // trim removes only whitespace at the two ends of the whole string, not
                        // around each value.
                        String Str = RequestBuilder.billRequest("UBBP", operatorId, fieldData.trim(), longitude, latitude, accuracy);
                        String strxml = buildSoapEnvelope(Str, "UB_BillPayment");
                        ANRequest.PostRequestBuilder request = AndroidNetworking.post(ApiConfig.getBaseUrl() + "Service.asmx");
                        request.setContentType("application/soap+xml");
                        request.addByteBody(strxml.getBytes());
                        request.setTag("UB_BillPayment");
                        request.setPriority(Priority.HIGH);
                        request.build().getAsString(new StringRequestListener() {
                            @Override
                            public void onError(ANError error) {
                                BasePage.closeProgressDialog();
                                BasePage.showMessage(UtilityServices.this, getResources().getString(R.string.error_occured), R.drawable.error);
                            }

                            @Override
                            public void onResponse(String response) {
                                // The progress dialog is closed as soon as any reply arrives.
                                BasePage.closeProgressDialog();
                                JSONObject jobjt = null;
                                try {
                                    jobjt = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                } catch (JSONException | StringIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                if (jobjt != null) {
                                    try {
                                        JSONObject jObjResult = jobjt.getJSONObject("MRRESP");
                                        if (jObjResult.getInt("STCODE") == 0) {
                                            // Success is shown through showErrorDialog with the
                                            // success icon, whose OK returns to HomePage, and
                                            // confirmMessage is cleared.
                                            showErrorDialog(UtilityServices.this, jObjResult.getString("STMSG"), R.drawable.success);
                                            confirmMessage = "";
                                        }
                                        else {
                                            // A failed payment shows the server text and keeps the
                                            // form, so the user can try again.
                                            BasePage.showMessage(UtilityServices.this, jObjResult.getString("STMSG"), R.drawable.error);
                                        }
                                        BasePage.closeProgressDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.closeProgressDialog();
                                        BasePage.showMessage(UtilityServices.this, "Data Parsing Error", R.drawable.error);
                                    }
                                } else {
                                    BasePage.showMessage(UtilityServices.this, "Data Parsing Error", R.drawable.error);
                                }
                                BasePage.closeProgressDialog();
                            }
                        });
                    }
                }
            });

            CancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.showMessage(context, context.getResources().getString(R.string.error_occured), R.drawable.error);
        }
    }

    /**
     * Result dialog whose OK returns to HomePage with the same flag and extra as onBackPressed,
     * but without finish(). FLAG_ACTIVITY_CLEAR_TOP closes this screen only if a HomePage is
     * already below it in the task.
     */
    public void showErrorDialog(Context context, String message, int imgRes) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.toast_error_dialog);
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView text = (TextView) dialog.findViewById(R.id.txt_errormsg);
            Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok);
            Button CancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
            ImageView imgview = (ImageView) dialog.findViewById(R.id.error_icon);
            imgview.setBackgroundResource(imgRes);
            text.setText(message);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent iHome = new Intent(UtilityServices.this, HomePage.class);
                    iHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    iHome.putExtra("backpage", "home");
                    startActivity(iHome);
                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                }
            });

            CancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.showMessage(context, context.getResources().getString(R.string.error_occured), R.drawable.error);
        }
    }

    /**
     * Information dialog used for the verify details; both buttons only dismiss it.
     */
    public void showSuccessDialog(Context context, String message, int imgRes) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.toast_sucess_dialog);
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView text = (TextView) dialog.findViewById(R.id.txt_errormsg);
            Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok);
            Button CancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
            ImageView imgview = (ImageView) dialog.findViewById(R.id.error_icon);
            imgview.setBackgroundResource(imgRes);
            text.setText(message);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            CancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.showMessage(context, context.getResources().getString(R.string.error_occured), R.drawable.error);
        }
    }

    /**
     * Copies the bill total text into every ISAF 1 input, then builds billSummary from a header
     * line and one "Name:value" line per field, with spinners giving their selected value.
     * billSummary is rewritten on every pass, so it ends without a newline. With an empty
     * fieldList it keeps its earlier value, and a failure leaves it as last set.
     */
    private void buildBillConfirmation() {
        try {

            StringBuilder builder = new StringBuilder();
            ViewGroup layout = detailContainer;
            EditText et;
            BillerField field;

            for (int i = 0; i < fieldList.size(); i++) {
                et = (EditText) layout.findViewWithTag("FIELD" + fieldList.get(i).getFieldId());
                // An ISAF field that is a spinner has no input with this tag, so et is null and
                // the catch below runs.
                if (fieldList.get(i).getIsAF()==1) {
                    // Uses totalAmountView, the BAMT text, not the after-CCF total.
                    et.setText(totalAmountView.getText().toString());
                }
            }

            builder.append("Please conform bill payment details");
            builder.append("\n");
            for (int i = 0; i < fieldList.size(); i++) {
                field = fieldList.get(i);

                if (field.getFieldType().equalsIgnoreCase("master") || field.getFieldType().equalsIgnoreCase("choice")) {
                    Spinner sp = (Spinner) layout.findViewWithTag("spinner" + field.getFieldId());
                    builder.append(field.getFieldName()).append(":").append(((MasterItem) sp.getSelectedItem()).getValue());
                } else {
                    et = (EditText) layout.findViewWithTag("FIELD" + field.getFieldId());
                    builder.append(field.getFieldName()).append(":").append(et.getText().toString());
                }
                builder.append("\n");
                billSummary = builder.toString().substring(0, builder.length() - 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            BasePage.showMessage(UtilityServices.this, "Error Occured - Get Field Data", R.drawable.error);
        }
    }

    /**
     * Reads the last known location only when both fine and coarse location are granted, and does
     * nothing otherwise. The provider is picked for coarse accuracy without cost, with disabled
     * providers allowed. With no stored fix, it falls back to live updates through
     * requestLocationPermission.
     */
    private void fetchLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
            if (location != null) {
                // Stored as text, the form the request builders take.
                latitude = "" + location.getLatitude();
                longitude = "" + location.getLongitude();
                accuracy = "" + location.getAccuracy();


            } else {

                // A new helper replaces the one from onCreate before live updates are requested.
                locationHelper = new LocationHelper(UtilityServices.this);
                locationPermissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};

                requestLocationPermission(locationPermissions);
            }
        }
    }

    /**
     * Without the permissions, it starts a PermissionRequest with code 5000 and the LOCATION
     * group, whose grant comes back to onPermissionsGranted. With them, and when locationHelper
     * reports location enabled, it asks for fine accuracy updates and stops after the first fix,
     * so the strings hold one reading. Otherwise nothing changes.
     */
    private void requestLocationPermission(String[] permissions) {
        if (!BasePage.hasPermissions(this, permissions)) {
            PermissionRequest.Builder requestBuilder = PermissionRequest.builder().setActivity(this).setRequestCode(5000)
                    .setCallback(this).setPermissions(PermissionGroups.LOCATION);
            requestBuilder.setRationale("Permissions are required for app to work properly");
            permissionRequest = requestBuilder.build();
            permissionRequest.request();
        } else {
            if (locationHelper.isLocationEnabled()) {
                locationHelper.setAccuracy(Criteria.ACCURACY_FINE);
                locationHelper.startLocationUpdates(new LocationUpdateListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        latitude = String.valueOf(location.getLatitude());
                        longitude = String.valueOf(location.getLongitude());
                        accuracy = String.valueOf(location.getAccuracy());


                        locationHelper.stopLocationUpdates();
                    }

                    @Override
                    public void onStatus(String status) {

                    }
                });
            }
        }

    }



    /**
     * Retries only when as many permissions were granted as locationPermissions holds, one here,
     * so the second call finds them held and starts updates.
     */
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> permissions) {
        if (locationPermissions.length == permissions.size()) {
            requestLocationPermission(locationPermissions);
        }
    }


    /**
     * Runs for every system permission result, including the storage request; only a held fine
     * location permission leads anywhere, to fetchLocation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BasePage.hasPermissions(this, locationPermissions)) {
            fetchLocation();
        }
    }

    /**
     * Refreshes the location on every return to the screen, before super.onResume, so the strings
     * can change between verify and payment.
     */
    @Override
    protected void onResume() {
        if (BasePage.hasPermissions(this, locationPermissions)) {
            fetchLocation();
        }
        super.onResume();
    }



}

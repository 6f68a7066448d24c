package com.norvalia.task;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.miratro.BaseActivity;
import com.norvalia.RequestBuilder;
import com.norvalia.common.ApiConfig;
import com.norvalia.common.UserPrefs;
import com.norvalia.listener.TransactionCallback;
import com.norvalia.model.TransactionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the server for the member's last payments of one service type. The context is the
 * BaseActivity whose SOAP envelope the call uses.
 */
public class LastRechargeTask {

    /** The payments of the latest reply. */
    public static ArrayList<TransactionItem> reportList = new ArrayList<>();

    private final Context context;
    private final TransactionCallback callback;
    private final String fromDate, toDate, customerNo, transactionNo, serviceType;
    /** The reply keys, in the order of TransactionItem's constructor. */
    private final String[] keys;

    /**
     * The four request values filter the payments (empty: no filter); the ten keys name each reply
     * entry's transaction no, date, customer no, amount, status, service name, operator id, service
     * id, service type and status message.
     */
    public LastRechargeTask(Context context, TransactionCallback callback, String fromDate, String toDate, String customerNo,
                            String transactionNo, String transactionNoKey, String dateKey, String customerNoKey, String amountKey,
                            String statusKey, String serviceNameKey, String operatorIdKey, String serviceIdKey,
                            String serviceTypeKey, String statusMessageKey, String serviceType) {
        this.context = context;
        this.callback = callback;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.customerNo = customerNo;
        this.transactionNo = transactionNo;
        this.serviceType = serviceType;
        keys = new String[]{transactionNoKey, dateKey, customerNoKey, amountKey, statusKey, serviceNameKey, operatorIdKey,
                serviceIdKey, serviceTypeKey, statusMessageKey};
    }

    /**
     * Calls the SOAP method. The reply's STCODE goes to UserPrefs.setResponseStatus and its entries
     * (STMSG) to reportList, then the callback gets them on the main thread. A failed call or an
     * unreadable reply is only logged.
     */
    public void callService(String method) {
        String request = RequestBuilder.lastRechargeRequest(fromDate, toDate, customerNo, transactionNo, serviceType);
        String envelope = ((BaseActivity) context).buildSoapEnvelope(request, method);
        ANRequest.PostRequestBuilder builder = AndroidNetworking.post(ApiConfig.getBaseUrl() + "Service.asmx");
        builder.setContentType("application/soap+xml");
        builder.addByteBody(envelope.getBytes());
        builder.setTag(method);
        builder.setPriority(Priority.HIGH);
        builder.build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1))
                            .getJSONObject("MRRESP");
                    JSONArray entries = result.optJSONArray("STMSG");
                    ArrayList<TransactionItem> payments = new ArrayList<>();
                    for (int i = 0; entries != null && i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        payments.add(new TransactionItem(entry.optString(keys[0]), entry.optString(keys[1]), entry.optString(keys[2]),
                                entry.optString(keys[3]), entry.optString(keys[4]), entry.optString(keys[5]), entry.optString(keys[6]),
                                entry.optString(keys[7]), entry.optString(keys[8]), entry.optString(keys[9])));
                    }
                    UserPrefs.setResponseStatus(result.getString("STCODE"));
                    reportList = payments;
                    callback.onResult(payments);
                } catch (JSONException | StringIndexOutOfBoundsException e) {
                    Crashlytics.logException(e);
                }
            }

            @Override
            public void onError(ANError error) {
                Crashlytics.logException(error);
            }
        });
    }
}

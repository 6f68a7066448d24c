/*
 * Shows the member's last payments in an ExpandableListView. Each group row is one payment: the
 * service name on the first line, and on the second line the customer number and amount formatted
 * by last_payment_summary. Expanding a group lists one line per label in the last_payment_details
 * array, pairing each label with the detail at the same index. The number of children comes from
 * the labels alone, so the labels and details must keep the same length and order.
 */
package com.miratro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.miratro.R;
import com.norvalia.model.TransactionItem;

import java.util.ArrayList;

/**
 * The member's last payments: a group per payment (service name, customer number and amount), its
 * details as children, one "label : value" line each.
 */
public class OperatorExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final ArrayList<TransactionItem> payments;
    private final String[] labels;

    public OperatorExpandableAdapter(Context context, ArrayList<TransactionItem> payments) {
        this.context = context;
        this.payments = payments;
        // The labels are loaded once here, so every group has as many children as this array has
        // entries.
        labels = context.getResources().getStringArray(R.array.last_payment_details);
    }

    /** The details in the order of the labels in last_payment_details. */
    private String[] details(TransactionItem payment) {
        // These values must match last_payment_details one for one. With more labels than these
        // seven values, getChild would index past the array; with fewer labels, the last details
        // never show.
        return new String[]{payment.getTransactionNo(), payment.getTransactionDate(), payment.getStatus(), payment.getStatusMessage(),
                payment.getServiceType(), payment.getOperatorId(), payment.getServiceId()};
    }

    @Override
    public int getGroupCount() {
        return payments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return labels.length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return payments.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The detail array is rebuilt on each call. For child 2, the third label is joined to the
        // payment's status, giving "label : status".
        return labels[childPosition] + " : " + details(payments.get(groupPosition))[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions, which change when the list changes; that is why
        // hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView is reused; only when none is offered is the platform's two-line
        // layout inflated.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        TransactionItem payment = payments.get(groupPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(payment.getServiceName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                context.getString(R.string.last_payment_summary, payment.getCustomerNo(), payment.getAmount()));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText((String) getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail lines are for reading only; taps on them are not handled.
        return false;
    }
}

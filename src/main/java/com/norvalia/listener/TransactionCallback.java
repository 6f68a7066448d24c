package com.norvalia.listener;

import com.norvalia.model.TransactionItem;

import java.util.ArrayList;

/**
 * Receives the member's last payments once LastRechargeTask has read them.
 */
public interface TransactionCallback {

    void onResult(ArrayList<TransactionItem> list);
}

/*
 * Immutable record of one payment. The constructor sets ten strings once, and the getters read
 * them back. LastRechargeTask builds one item from each entry of its reply, using optString, so a
 * key missing from an entry becomes "" rather than null.
 */
package com.norvalia.model;

/**
 * One of the member's last payments, as the GetLastRecharge reply lists it.
 */
public class TransactionItem {

    private final String transactionNo, transactionDate, customerNo, amount, status, serviceName,
            operatorId, serviceId, serviceType, statusMessage;

    /**
     * All ten parameters are Strings, so swapping two of them still compiles. The argument order
     * must match the key order in LastRechargeTask's keys array, which lists transaction no, date,
     * customer no, amount, status, service name, operator id, service id, service type and status
     * message.
     */
    public TransactionItem(String transactionNo, String transactionDate, String customerNo, String amount, String status,
                           String serviceName, String operatorId, String serviceId, String serviceType, String statusMessage) {
        this.transactionNo = transactionNo;
        this.transactionDate = transactionDate;
        this.customerNo = customerNo;
        this.amount = amount;
        this.status = status;
        this.serviceName = serviceName;
        this.operatorId = operatorId;
        this.serviceId = serviceId;
        this.serviceType = serviceType;
        this.statusMessage = statusMessage;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}

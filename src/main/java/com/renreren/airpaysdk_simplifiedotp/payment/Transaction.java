/*
 * Serializable holder for one transaction read from a response XML by TransactionXmlParser, which
 * calls the setter matching each closing element. It keeps five string values: status, status
 * message, transaction id, transaction status and merchant transaction id. Each of these is set by
 * its setter and read back by the matching getter.
 */
package com.renreren.airpaysdk_simplifiedotp.payment;

import java.io.Serializable;
import java.util.Map;

public class Transaction implements Serializable
{
    /**
     * Text of the STATUS element. Like every field here, it stays null when its element never
     * appears.
     */
    String status;
    /**
     * Text of the STATUSMSG element.
     */
    String statusMsg;
    /**
     * Text of the TRANSACTIONID element.
     */
    String transactionId;
    /**
     * Text of the TRANSACTIONSTATUS element, kept apart from status because the response carries
     * both elements.
     */
    String transactionStatus;
    /**
     * Text of the MERCHANTTRANSACTIONID element.
     */
    String merchantTransactionId;

    public void setExtraFields(Map<String, String> fields) {
    }

    public void setChMode(String currentText) {
    }

    public void setBankName(String currentText) {
    }

    public void setCardIssuer(String currentText) {
    }

    public void setFullName(String currentText) {
    }

    public void setEmail(String currentText) {
    }

    public void setContactNo(String currentText) {
    }

    public void setMerchantName(String currentText) {
    }

    public void setSettlementDate(String currentText) {
    }

    public void setSurcharge(String currentText) {
    }

    public void setBilledAmount(String currentText) {
    }

    public void setIsRisk(String currentText) {
    }

    public void setCustomerVpa(String currentText) {
    }

    public void setTxnMode(String currentText) {
    }

    public void setCustomVar(String currentText) {
    }

    public void setSecureHash(String currentText) {
    }

    public void setTxnDateTime(String currentText) {
    }

    public void setCurrencyCode(String currentText) {
    }

    public void setTransactionVariant(String currentText) {
    }

    /**
     * The value is stored exactly as the parser collected it, without trimming.
     */
    public void setTransactionId(String currentText) {
        this.transactionId=currentText;
    }

    public void setTransactionAmount(String currentText) {
    }

    public void setTransactionStatus(String currentText) {
        this.transactionStatus=currentText;
    }

    public void setMerchantTransactionId(String currentText) {
        this.merchantTransactionId=currentText;
    }

    public void setMerchantPostType(String currentText) {
    }

    public void setMerchantKey(String currentText) {
    }

    public void setStatus(String currentText) {
        status=currentText;
    }

    public void setStatusMsg(String currentText) {
        statusMsg=currentText;
    }

    /**
     * Null when no STATUS element was parsed, and an empty string when the element was present but
     * had no text, because the parser resets its text at each start tag.
     */
    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }
}

/*
 * Builds the XML request strings sent to the service. Each request is one MRREQ element whose
 * child tags follow a fixed order. Every request except the login starts through member(), which
 * reads the mobile number and SMS password from UserPrefs. Those two values must therefore be set
 * before any other request is built; otherwise their tags come out empty.
 */
package com.norvalia;

import com.norvalia.common.UserPrefs;

/**
 * The request XML of each service call. Every call but the login carries the member's mobile
 * number and SMS password.
 */
public class RequestBuilder {

    public static String loginRequest(String mobileNo, String password) {
        return "<MRREQ><REQTYPE>LOGIN</REQTYPE>" + tag("MOBILENO", mobileNo) + tag("PASSWORD", password) + "</MRREQ>";
    }

    public static String billRequest(String reqType, String operatorId, String fieldData, String longitude, String latitude, String accuracy) {
        return member(reqType) + tag("SERID", operatorId) + tag("FIELDDATA", fieldData)
                + tag("LONG", longitude) + tag("LAT", latitude) + tag("ACC", accuracy) + "</MRREQ>";
    }

    public static String masterListRequest(String fieldId) {
        return member("UBGML") + tag("FLDID", fieldId) + "</MRREQ>";
    }

    public static String serviceRequest(String reqType, String operatorId) {
        return member(reqType) + tag("SERID", operatorId) + "</MRREQ>";
    }

    public static String lastRechargeRequest(String fromDate, String toDate, String customerNo, String transactionNo, String serviceType) {
        return member("GLR") + tag("FDATE", fromDate) + tag("TDATE", toDate) + tag("CUSTNO", customerNo)
                + tag("TRNNO", transactionNo) + tag("SERTYPE", serviceType) + "</MRREQ>";
    }

    private static String member(String reqType) {
        // Both values are trimmed. A value that was never stored reads as "" from UserPrefs, which
        // gives an empty tag such as <SMSPWD></SMSPWD>.
        return "<MRREQ>" + tag("REQTYPE", reqType) + tag("MOBILENO", UserPrefs.getMobileNo().trim())
                + tag("SMSPWD", UserPrefs.getSmsPassword().trim());
    }

    /**
     * Values go in as given, so tag("SERID", "12") returns "<SERID>12</SERID>".
     */
    private static String tag(String name, String value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }
}

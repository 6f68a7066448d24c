/*
 * Holds the logged-in member's values in one static map for the life of the process. Each value
 * sits under a short key code. Every setter puts its value under its own key, and each getter
 * reads a key back through text, which turns a missing value into "" and any other value into its
 * toString. The int and boolean setters store boxed values; of these, only SMSPINREQ has a reader,
 * isSmsPinEnabled. The two rights arrays are kept outside the map, and clear resets the map and
 * both arrays together.
 */
package com.norvalia.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in member's values, kept for the app's lifetime. Each value is read under the key it
 * is stored under; a value that nothing stored reads as "".
 */
public class UserPrefs {

    /**
     * Every caller in the process shares this map. Values survive screen changes until clear runs,
     * and setting a key again replaces the earlier value.
     */
    private static final Map<String, Object> VALUES = new HashMap<>();
    /**
     * Both arrays start empty, so getRights returns an empty array rather than null until
     * setRights stores something else.
     */
    private static String[] rights = new String[0];
    private static String[] allRights = new String[0];

    private static String text(String key) {
        Object value = VALUES.get(key);
        // A stored null reads as "", the same as a key that was never set. A non-String value
        // reads as its toString, so a boxed 5 reads as "5".
        return value == null ? "" : value.toString();
    }

    public static void setStatusMessage(String value) { VALUES.put("STMSG", value); }
    public static void setStatusCode(String value) { VALUES.put("STCODE", value); }
    public static void setUserName(String value) { VALUES.put("USERNAME", value); }
    public static void setPassword(String value) { VALUES.put("PASSWORD", value); }
    public static void setBalance(String value) { VALUES.put("BAL", value); }
    public static void setMemberCode(String value) { VALUES.put("MEMBERCODE", value); }
    public static void setFirstName(String value) { VALUES.put("FNAME", value); }
    public static void setLastName(String value) { VALUES.put("LNAME", value); }
    public static void setBirthDate(String value) { VALUES.put("BDATE", value); }
    public static void setCommission(String value) { VALUES.put("COMM", value); }
    public static void setCity(String value) { VALUES.put("CITY", value); }
    public static void setEmail(String value) { VALUES.put("EMAIL", value); }
    public static void setPattern(String value) { VALUES.put("PATTERN", value); }
    public static void setFirm(String value) { VALUES.put("FIRM", value); }
    public static void setAddress(String value) { VALUES.put("ADD", value); }
    /**
     * Read back by getMobileNo. RequestBuilder trims that value into every member request,
     * together with the SMS password stored below.
     */
    public static void setMobileNo(String value) { VALUES.put("MOBNO", value); }
    public static void setSmsPassword(String value) { VALUES.put("SMSPWD", value); }
    public static void setSmsTo(String value) { VALUES.put("SMSTO", value); }
    public static void setMemberLevel(String value) { VALUES.put("MEMBERTYPE", value); }
    public static void setMemberId(String value) { VALUES.put("MEMBERID", value); }
    public static void setLoginLogId(String value) { VALUES.put("LOGINLOGID", value); }
    public static void setCuNo(String value) { VALUES.put("CUNO", value); }
    public static void setCuEmail(String value) { VALUES.put("CUEMAIL", value); }
    public static void setCuSite(String value) { VALUES.put("CUSITE", value); }
    public static void setCuAddress1(String value) { VALUES.put("CUADD1", value); }
    public static void setCuAddress2(String value) { VALUES.put("CUADD2", value); }
    public static void setCuAddress3(String value) { VALUES.put("CUADD3", value); }
    public static void setCuCity(String value) { VALUES.put("CUCITY", value); }
    public static void setCuState(String value) { VALUES.put("CUSTATE", value); }
    public static void setParentId(String value) { VALUES.put("PARENTID", value); }
    public static void setParentFirm(String value) { VALUES.put("PARENTFIRM", value); }
    public static void setRetailerLevel(String value) { VALUES.put("RTLEVEL", value); }
    public static void setCwt(String value) { VALUES.put("CWT", value); }
    public static void setLoginFlag(String value) { VALUES.put("LOGINFLAG", value); }
    public static void setCti(String value) { VALUES.put("CTI", value); }
    public static void setVersion(String value) { VALUES.put("VER", value); }
    public static void setMver(String value) { VALUES.put("MVER", value); }
    public static void setPath(String value) { VALUES.put("PATH", value); }
    public static void setPgs(String value) { VALUES.put("PGS", value); }
    public static void setOutstanding(String value) { VALUES.put("OS", value); }
    public static void setAn(String value) { VALUES.put("AN", value); }
    public static void setPcn(String value) { VALUES.put("PCN", value); }
    public static void setPc(String value) { VALUES.put("PC", value); }
    public static void setCcn(String value) { VALUES.put("CCN", value); }
    public static void setDeviceId(String value) { VALUES.put("DEVID", value); }
    public static void setResponseStatus(String value) { VALUES.put("RESPSTATUS", value); }
    /**
     * The int setters store boxed Integers.
     */
    public static void setStId(int value) { VALUES.put("STID", value); }
    public static void setWt(int value) { VALUES.put("WT", value); }
    public static void setChn(int value) { VALUES.put("CHN", value); }
    public static void setGle(int value) { VALUES.put("GLE", value); }
    public static void setOtp(int value) { VALUES.put("OTP", value); }
    /**
     * The boolean setters store boxed Booleans.
     */
    public static void setAts(boolean value) { VALUES.put("ATS", value); }
    public static void setCtcs(boolean value) { VALUES.put("CTCS", value); }
    public static void setSmsPinEnabled(boolean value) { VALUES.put("SMSPINREQ", value); }

    public static String getStatusMessage() { return text("STMSG"); }
    public static String getStatusCode() { return text("STCODE"); }
    public static String getUserName() { return text("USERNAME"); }
    public static String getBalance() { return text("BAL"); }
    public static String getFirstName() { return text("FNAME"); }
    public static String getCity() { return text("CITY"); }
    public static String getEmail() { return text("EMAIL"); }
    public static String getAddress() { return text("ADD"); }
    public static String getMobileNo() { return text("MOBNO"); }
    public static String getSmsPassword() { return text("SMSPWD"); }
    public static String getMemberLevel() { return text("MEMBERTYPE"); }
    public static String getRetailerLevel() { return text("RTLEVEL"); }
    /**
     * LastRechargeTask stores each reply's STCODE here through setResponseStatus.
     */
    public static String getResponseStatus() { return text("RESPSTATUS"); }
    public static String getLoginLogId() { return text("LOGINLOGID"); }
    public static String getOutstanding() { return text("OS"); }
    public static String getState() { return text("STATE"); }
    public static String getPincode() { return text("PINCODE"); }

    /**
     * Returns false both when nothing was stored and when false was stored. It returns true only
     * after setSmsPinEnabled(true).
     */
    public static boolean isSmsPinEnabled() { return Boolean.TRUE.equals(VALUES.get("SMSPINREQ")); }

    /**
     * Keeps the caller's array itself, not a copy, so later changes to that array show through
     * getRights. Passing null makes getRights return null.
     */
    public static void setRights(String[] value) { rights = value; }

    public static void setAllRights(String[] value) { allRights = value; }

    /**
     * Returns the held array itself, so a caller that changes it changes the stored rights.
     */
    public static String[] getRights() { return rights; }

    /**
     * Empties every map value and puts back empty arrays rather than null, so getRights stays
     * non-null after clear.
     */
    public static void clear() {
        VALUES.clear();
        rights = new String[0];
        allRights = new String[0];
    }
}

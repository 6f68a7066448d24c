/*
 * Signs a user in and turns the rights the server grants into the menu lists the rest of the app
 * reads. sendLogin posts one request, and on status code "0" copies the response's profile fields
 * into UserPrefs, saves session values and sets the member and retailer levels in AppConstants.
 * initMenuMaps indexes each lettered name, count and rights list by right, and loadRightsMenus
 * uses those maps to keep only entries whose right the user holds, filling AppConstants lists
 * chosen by level. The methods share static state: the context the constructor stores, the maps,
 * and the rights and levels a successful login leaves behind.
 */
package com.norvalia;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.norvalia.HelperLib.SessionManage;
import com.norvalia.common.ApiConfig;
import com.norvalia.common.MenuData;
import com.norvalia.common.MenuEntry;
import com.norvalia.common.UserPrefs;
import com.norvalia.listener.ResponseListener;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPage extends BasePage {

    /**
     * Created anew on each successful login inside the response callback.
     */
    SessionManage sessionManager;
    /**
     * Scratch holders for initMenuMaps: each loop reuses one, so after a call each field holds
     * only the last entry put into its map.
     */
    static MenuEntry menuItemA;
    static MenuEntry menuItemB;
    static MenuEntry menuItemC;
    static MenuEntry menuItemD;
    static MenuEntry menuItemE;
    static MenuEntry menuItemF;
    static MenuEntry menuItemG;
    static MenuEntry menuItemH;
    static MenuEntry menuItemI;
    static MenuEntry menuItemJ;
    static MenuEntry menuItemK;
    /**
     * Right-to-entry maps that initMenuMaps creates. A map's letter names the lettered source it
     * was built from, not the filtered array of the same letter, so menuMapG feeds menuNamesD and
     * menuMapK feeds menuNamesG.
     */
    static HashMap<String, MenuEntry> menuMapA;
    static HashMap<String, MenuEntry> menuMapG;
    static HashMap<String, MenuEntry> menuMapJ;
    static HashMap<String, MenuEntry> menuMapI;
    static HashMap<String, MenuEntry> menuMapH;
    static HashMap<String, MenuEntry> menuMapB;
    static HashMap<String, MenuEntry> menuMapC;
    static HashMap<String, MenuEntry> menuMapE;
    static HashMap<String, MenuEntry> menuMapD;
    static HashMap<String, MenuEntry> menuMapF;
    static HashMap<String, MenuEntry> menuMapK;
    /**
     * Static, so every new LoginPage replaces the context that the static methods and the
     * callbacks of earlier requests use.
     */
    static Context appContext;

    /**
     * Filtered name and count pairs built by loadRightsMenus. Each array has the length of its
     * whole source list, and kept entries are packed at the front, so the tail holds null names
     * and zero counts.
     */
    static String[] menuNamesA;
    static int[] menuCountsA;
    static String[] menuNamesD;
    static int[] menuCountsD;
    static String[] menuNamesH;
    static int[] menuCountsH;
    static String[] menuNamesG;
    static int[] menuCountsG;
    static String[] menuNamesE;
    static int[] menuCountsE;
    static String[] menuNamesB;
    static int[] menuCountsB;
    static String[] menuNamesC;
    static int[] menuCountsC;
    static String[] menuNamesF;
    static int[] menuCountsF;



    /**
     * Holds only the MenuData most recently added; every list element is a separate object created
     * in its loop.
     */
    static MenuData currentMenuData;

    /**
     * Storing the context here is what prepares initMenuMaps and loadRightsMenus to run, since
     * both pass appContext to the menu-source methods.
     */
    public LoginPage(Context _context){
        appContext = _context;
    }

    /**
     * Linear scan using equals, so matching is exact and case-sensitive; an empty array gives
     * false.
     */
    public static boolean containsItem(String[] array, String item) {
        return Arrays.asList(array).contains(item);
    }

    // Builds the menu lists for the entries allowed by the user's rights
    public static void loadRightsMenus(){

        // Each filtered array gets its own write counter starting at zero, so kept entries land at
        // 0, 1, 2 and so on; cnt is later reused as an array length.
        int i;
        int cnt=0; int acnt=0; int bcnt=0; int ccnt=0; int dcnt=0;
        int ecnt=0; int fcnt=0; int gcnt=0; int hcnt=0;

        // Only three level cases fill arrays: at or above retailerLevel, exactly two below it, and
        // exactly one below it.
        if ((AppConstants.memberLevel >= AppConstants.retailerLevel)) {

            String[] rgtA3;
            // In this branch source G is filtered into the D arrays, later the transfer list.
            rgtA3 = getMenuNamesG(appContext);
            menuNamesD = new String[rgtA3.length];
            // Sized from the count list rather than the name list, so the count list must be at
            // least as long as the number of entries kept.
            menuCountsD = new int[getMenuCountsG().length];
            for (i=0 ; i<rgtA3.length; i++) {
                // Relies on the name list and rights list being aligned by index; a rights list
                // shorter than the name list throws ArrayIndexOutOfBoundsException. Example: names
                // [n0, n1, n2, n3] with the user holding the rights at 0 and 2 gives menuNamesD
                // [n0, n2, null, null] and dcnt 2.
                if (containsItem(UserPrefs.getRights(), getMenuRightsG()[i])) {
                    // Name and count come from the map, not from index i, so initMenuMaps must
                    // have run; if a right appears twice in its list, both matches get the entry
                    // stored last for that right.
                    MenuEntry menuData = menuMapG.get(getMenuRightsG()[i]);
                    menuNamesD[dcnt] = menuData.getName();
                    menuCountsD[dcnt] = menuData.getCount();
                    dcnt++;
                }
            }

            String[] rgtB3;
            // Source H into the F arrays, later the recharge list.
            rgtB3 = getMenuNamesH(appContext);
            menuNamesF = new String[rgtB3.length];
            menuCountsF = new int[getMenuCountsH().length];
            for (i=0 ; i<rgtB3.length; i++) {
                if (containsItem(UserPrefs.getRights(), getMenuRightsH()[i])) {
                    MenuEntry menuData1 = menuMapH.get(getMenuRightsH()[i]);
                    menuNamesF[fcnt] = menuData1.getName();
                    menuCountsF[fcnt] = menuData1.getCount();
                    fcnt++;
                }
            }

            String[] rgtC3;
            // Source J into the H arrays, later the utility list.
            rgtC3 = getMenuNamesJ(appContext);
            menuNamesH = new String[rgtC3.length];
            menuCountsH = new int[getMenuCountsJ().length];
            for (i=0 ; i<rgtC3.length; i++) {
                if (containsItem(UserPrefs.getRights(), getMenuRightsJ()[i])) {
                    MenuEntry menuData2 = menuMapJ.get(getMenuRightsJ()[i]);
                    menuNamesH[hcnt] = menuData2.getName();
                    menuCountsH[hcnt] = menuData2.getCount();
                    hcnt++;
                }
            }

            String[] rgtD3;
            // Source K into the G arrays, later the finance list.
            rgtD3 = getMenuNamesK(appContext);
            menuNamesG = new String[rgtD3.length];
            menuCountsG = new int[getMenuCountsK().length];
            for (i=0 ; i<rgtD3.length; i++) {
                if (containsItem(UserPrefs.getRights(), getMenuRightsK()[i])) {
                    MenuEntry menuData3 = menuMapK.get(getMenuRightsK()[i]);
                    menuNamesG[gcnt] = menuData3.getName();
                    menuCountsG[gcnt] = menuData3.getCount();
                    gcnt++;
                }
            }

            String[] rgtE3;
            rgtE3 = getMenuNamesI(appContext);
            menuNamesE = new String[rgtE3.length];
            menuCountsE = new int[getMenuCountsI().length];
            for (i=0 ; i<rgtE3.length; i++) {
                if (containsItem(UserPrefs.getRights(), getMenuRightsI()[i])) {
                    MenuEntry menuData4 = menuMapI.get(getMenuRightsI()[i]);
                    menuNamesE[ecnt] = menuData4.getName();
                    menuCountsE[ecnt] = menuData4.getCount();
                    ecnt++;
                }
            }

        } else if(AppConstants.memberLevel == AppConstants.retailerLevel - 2){

            String[] rgtA1;
            rgtA1 = getMenuNamesA(appContext);
            menuNamesA = new String[rgtA1.length];
            menuCountsA = new int[getMenuCountsA().length];
            for (i=0 ; i<rgtA1.length; i++) {
                if (containsItem(UserPrefs.getRights(), getMenuRightsA()[i])) {
                    MenuEntry menuData5 = menuMapA.get(getMenuRightsA()[i]);
                    menuNamesA[cnt] = menuData5.getName();
                    menuCountsA[cnt] = menuData5.getCount();
                    cnt++;
                }
            }

            String[] rgtB1;
            rgtB1 = getMenuNamesB(appContext);
            menuNamesB = new String[rgtB1.length];
            menuCountsB = new int[getMenuCountsB().length];
            for (i=0 ; i<rgtB1.length; i++) {
                if (containsItem(UserPrefs.getRights(), getMenuRightsB()[i])) {
                    MenuEntry menuData6 = menuMapB.get(getMenuRightsB()[i]);
                    menuNamesB[bcnt] = menuData6.getName();
                    menuCountsB[bcnt] = menuData6.getCount();
                    bcnt++;
                }
            }

            String[] rgtC1;
            rgtC1 = getMenuNamesC(appContext);
            menuNamesC = new String[rgtC1.length];
            menuCountsC = new int[getMenuCountsC().length];
            for (i=0 ; i<rgtC1.length; i++) {
                if (containsItem(UserPrefs.getRights(), getMenuRightsC()[i])) {
                    MenuEntry menuData6 = menuMapC.get(getMenuRightsC()[i]);
                    menuNamesC[ccnt] = menuData6.getName();
                    menuCountsC[ccnt] = menuData6.getCount();
                    ccnt++;
                }
            }

        } else if(AppConstants.memberLevel == AppConstants.retailerLevel - 1){

            String[] rgtA2;
            rgtA2 = getMenuNamesD(appContext);
            menuNamesA = new String[rgtA2.length];
            // Counts are sized from list A while entries come from list D, so list A's count list
            // must be at least as long as the number of D entries kept.
            menuCountsA = new int[getMenuCountsA().length];
            for (i=0 ; i<rgtA2.length; i++) {
                if (containsItem(UserPrefs.getRights(), getMenuRightsD()[i])) {
                    MenuEntry menuData6 = menuMapD.get(getMenuRightsD()[i]);
                    menuNamesA[acnt] = menuData6.getName();
                    menuCountsA[acnt] = menuData6.getCount();
                    acnt++;
                }
            }
            String[] rgtB2;
            rgtB2 = getMenuNamesE(appContext);
            menuNamesB = new String[rgtB2.length];
            // Same pairing as above: the count length comes from list B, the entries from list E.
            menuCountsB = new int[getMenuCountsB().length];
            for (i=0 ; i<rgtB2.length; i++) {
                if (containsItem(UserPrefs.getRights(), getMenuRightsE()[i])) {
                    MenuEntry menuData7 = menuMapE.get(getMenuRightsE()[i]);
                    menuNamesB[bcnt] = menuData7.getName();
                    menuCountsB[bcnt] = menuData7.getCount();
                    bcnt++;
                }
            }

            String[] rgtC2;
            rgtC2 = getMenuNamesF(appContext);
            menuNamesC = new String[rgtC2.length];
            menuCountsC = new int[getMenuCountsC().length];
            for (i=0 ; i<rgtC2.length; i++) {
                if (containsItem(UserPrefs.getRights(), getMenuRightsF()[i])) {
                    MenuEntry menuData7 = menuMapF.get(getMenuRightsF()[i]);
                    menuNamesC[ccnt] = menuData7.getName();
                    menuCountsC[ccnt] = menuData7.getCount();
                    ccnt++;
                }
            }

        }

        // Second phase: turns the packed arrays into AppConstants lists, replacing each list with
        // a new one so entries from an earlier call do not remain.
        if ((AppConstants.memberLevel >= AppConstants.retailerLevel)) {

            // cnt now holds the full array length, so the loop also visits the empty tail and
            // relies on the check below to skip it.
            cnt = menuNamesD.length;
            AppConstants.transferMenus = new ArrayList<>();
            for (i = 0; i < cnt; i++) {
                // Skips the unused tail and also any kept entry whose count is zero. Continuing
                // the example, names [n0, n2, null, null] with counts [c0, c2, 0, 0] add two items
                // when c0 and c2 are nonzero.
                if(menuNamesD[i]!=null && menuCountsD[i]!=0) {
                    currentMenuData = new MenuData();
                    currentMenuData.setName(menuNamesD[i]);
                    currentMenuData.setCount(menuCountsD[i]);
                    AppConstants.transferMenus.add(currentMenuData);
                }
            }

            cnt = menuNamesF.length;
            // Recharge list, from the F arrays.
            AppConstants.rechargeMenus = new ArrayList<>();
            for (i = 0; i < cnt; i++) {
                if(menuNamesF[i]!=null && menuCountsF[i]!=0) {
                    currentMenuData = new MenuData();
                    currentMenuData.setName(menuNamesF[i]);
                    currentMenuData.setCount(menuCountsF[i]);
                    AppConstants.rechargeMenus.add(currentMenuData);
                }
            }

            cnt = menuNamesH.length;
            // Utility list, from the H arrays.
            AppConstants.utilityMenus = new ArrayList<>();
            for (i = 0; i < cnt; i++) {
                if(menuNamesH[i]!=null && menuCountsH[i]!=0) {
                    currentMenuData = new MenuData();
                    currentMenuData.setName(menuNamesH[i]);
                    currentMenuData.setCount(menuCountsH[i]);
                    AppConstants.utilityMenus.add(currentMenuData);
                }
            }

            cnt = menuNamesG.length;
            // Finance list, from the G arrays.
            AppConstants.financeMenus = new ArrayList<>();
            for (i = 0; i < cnt; i++) {
                if(menuNamesG[i]!=null && menuCountsG[i]!=0) {
                    currentMenuData = new MenuData();
                    currentMenuData.setName(menuNamesG[i]);
                    currentMenuData.setCount(menuCountsG[i]);
                    AppConstants.financeMenus.add(currentMenuData);
                }
            }

            cnt = menuNamesE.length;
            // Travel list, from the E arrays.
            AppConstants.travelMenus = new ArrayList<>();
            for (i = 0; i < cnt; i++) {
                if(menuNamesE[i]!=null && menuCountsE[i]!=0) {
                    currentMenuData = new MenuData();
                    currentMenuData.setName(menuNamesE[i]);
                    currentMenuData.setCount(menuCountsE[i]);
                    AppConstants.travelMenus.add(currentMenuData);
                }
            }

        } else {

            // Runs for every level below retailerLevel and reads the A, B and C arrays that both
            // lower branches above fill.
            cnt = menuNamesA.length;
            // Parent transfer list, from the A arrays.
            AppConstants.parentTransferMenus = new ArrayList<>();
            for (i = 0; i < cnt; i++) {
                if(menuNamesA[i]!=null && menuCountsA[i]!=0) {
                    currentMenuData = new MenuData();
                    currentMenuData.setName(menuNamesA[i]);
                    currentMenuData.setCount(menuCountsA[i]);
                    AppConstants.parentTransferMenus.add(currentMenuData);
                }
            }

            cnt = menuNamesB.length;
            // Top-up list, from the B arrays.
            AppConstants.topupMenus = new ArrayList<>();
            for (i = 0; i < cnt; i++) {
                if(menuNamesB[i]!=null && menuCountsB[i]!=0) {
                    currentMenuData = new MenuData();
                    currentMenuData.setName(menuNamesB[i]);
                    currentMenuData.setCount(menuCountsB[i]);
                    AppConstants.topupMenus.add(currentMenuData);
                }
            }
            cnt = menuNamesC.length;
            // Member list, from the C arrays.
            AppConstants.memberMenus = new ArrayList<>();
            for (i = 0; i < cnt; i++) {
                if(menuNamesC[i]!=null && menuCountsC[i]!=0) {
                    currentMenuData = new MenuData();
                    currentMenuData.setName(menuNamesC[i]);
                    currentMenuData.setCount(menuCountsC[i]);
                    AppConstants.memberMenus.add(currentMenuData);
                }
            }
        }

    }

    /**
     * Builds all eleven maps from their lettered name, count and rights lists, pairing the three
     * by index; it needs appContext from the constructor and must run before loadRightsMenus.
     */
    public static void initMenuMaps()
    {

        int i;

        String[] rgtMenuA;
        // A fresh map on every call, so running it again drops entries from the previous build.
        menuMapA = new HashMap<>();
        rgtMenuA = getMenuNamesA(appContext);
        for (i=0 ; i<rgtMenuA.length; i++)  {
            menuItemA = new MenuEntry();
            menuItemA.setName(rgtMenuA[i]);
            // The count and right at index i must belong to the name at index i, and the count and
            // rights lists must be at least as long as the name list.
            menuItemA.setCount(getMenuCountsA()[i]);
            // HashMap.put replaces the value on a repeated key, so if a right appears twice the
            // later index wins; rights [r1, r1] keep only the second entry.
            menuMapA.put(getMenuRightsA()[i], menuItemA);
        }

        String[] rgtMenuB;
        menuMapB = new HashMap<>();
        rgtMenuB = getMenuNamesB(appContext);
        for (i=0 ; i<rgtMenuB.length; i++)  {
            menuItemB = new MenuEntry();
            menuItemB.setName(rgtMenuB[i]);
            menuItemB.setCount(getMenuCountsB()[i]);
            menuMapB.put(getMenuRightsB()[i], menuItemB);
        }

        String[] rgtMenuC;
        menuMapC = new HashMap<>();
        rgtMenuC = getMenuNamesC(appContext);
        for (i=0 ; i<rgtMenuC.length; i++)  {
            menuItemC = new MenuEntry();
            menuItemC.setName(rgtMenuC[i]);
            menuItemC.setCount(getMenuCountsC()[i]);
            menuMapC.put(getMenuRightsC()[i], menuItemC);
        }

        String[] rgtMenuD;
        menuMapD = new HashMap<>();
        rgtMenuD = getMenuNamesD(appContext);
        for (i=0 ; i<rgtMenuD.length; i++)  {
            menuItemD = new MenuEntry();
            menuItemD.setName(rgtMenuD[i]);
            menuItemD.setCount(getMenuCountsD()[i]);
            menuMapD.put(getMenuRightsD()[i], menuItemD);
        }

        String[] rgtMenuE;
        menuMapE = new HashMap<>();
        rgtMenuE = getMenuNamesE(appContext);
        for (i=0 ; i<rgtMenuE.length; i++)  {
            menuItemE = new MenuEntry();
            menuItemE.setName(rgtMenuE[i]);
            menuItemE.setCount(getMenuCountsE()[i]);
            menuMapE.put(getMenuRightsE()[i], menuItemE);
        }

        String[] rgtMenuF;
        menuMapF = new HashMap<>();
        rgtMenuF = getMenuNamesF(appContext);
        for (i=0 ; i<rgtMenuF.length; i++)  {
            menuItemF = new MenuEntry();
            menuItemF.setName(rgtMenuF[i]);
            menuItemF.setCount(getMenuCountsF()[i]);
            menuMapF.put(getMenuRightsF()[i], menuItemF);
        }

        String[] rgtMenuG;
        menuMapG = new HashMap<>();
        rgtMenuG = getMenuNamesG(appContext);
        for (i=0 ; i<rgtMenuG.length; i++)  {
            menuItemG = new MenuEntry();
            menuItemG.setName(rgtMenuG[i]);
            menuItemG.setCount(getMenuCountsG()[i]);
            menuMapG.put(getMenuRightsG()[i], menuItemG);
        }

        String[] rgtMenuK;
        menuMapK = new HashMap<>();
        rgtMenuK = getMenuNamesK(appContext);
        for (i=0 ; i<rgtMenuK.length; i++)  {
            menuItemK = new MenuEntry();
            menuItemK.setName(rgtMenuK[i]);
            menuItemK.setCount(getMenuCountsK()[i]);
            menuMapK.put(getMenuRightsK()[i], menuItemK);
        }

        String[] rgtMenuJ;
        menuMapJ = new HashMap<>();
        rgtMenuJ = getMenuNamesJ(appContext);
        for (i=0 ; i<rgtMenuJ.length; i++)  {
            menuItemJ = new MenuEntry();
            menuItemJ.setName(rgtMenuJ[i]);
            menuItemJ.setCount(getMenuCountsJ()[i]);
            menuMapJ.put(getMenuRightsJ()[i], menuItemJ);
        }

        String[] rgtMenuH;
        menuMapH = new HashMap<>();
        rgtMenuH = getMenuNamesH(appContext);
        for (i=0 ; i<rgtMenuH.length; i++)  {
            menuItemH = new MenuEntry();
            menuItemH.setName(rgtMenuH[i]);
            menuItemH.setCount(getMenuCountsH()[i]);
            menuMapH.put(getMenuRightsH()[i], menuItemH);
        }

        String[] rgtMenuI;
        menuMapI = new HashMap<>();
        rgtMenuI = getMenuNamesI(appContext);
        for (i=0 ; i<rgtMenuI.length; i++)  {
            menuItemI = new MenuEntry();
            menuItemI.setName(rgtMenuI[i]);
            menuItemI.setCount(getMenuCountsI()[i]);
            menuMapI.put(getMenuRightsI()[i], menuItemI);
        }
    }

    /**
     * Posts the login request asynchronously and returns at once; the outcome reaches
     * _respListener or an on-screen message later. _userName and _password are not sent by this
     * method, only stored after a success; the request body carries only _request.
     */
    public void sendLogin(final String _tag, final String _servicetag, final String _userName, final String _password, final String _request, final ResponseListener _respListener) {

        // Opened before queuing; the failure paths below close it, while the path that calls the
        // listener leaves it open.
        showProgressDialog(appContext);
        String tag_string_req = "Send_Login";
        String _url;

        try {

            // A _servicetag of X is posted to the base URL followed by service.asmx/X.
            _url = ApiConfig.getBaseUrl() + "service.asmx/" + _servicetag;

            Request<String> strReq = new StringRequest(Request.Method.POST, _url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Cancels any other request queued under the same tag, so an earlier
                            // login still in flight cannot deliver a second result after this one.
                            AppController.getInstance().getRequestQueue().cancelAll(tag_string_req);

                            String loginResponse;
                            // A null or empty body skips parsing and shows the generic error; the
                            // listener is not called.
                            if (null != response && !response.isEmpty()) {
                                try {
                                    // Keeps only the text from the first { through the last }, so
                                    // anything around the JSON is ignored: abc{...}xyz becomes
                                    // {...}. With no { at all, indexOf gives -1, substring throws,
                                    // and the general catch shows the generic error.
                                    JSONObject jsonObj = new JSONObject(response.substring(response.indexOf("{"),response.lastIndexOf("}")+1));
                                    // Every field read below comes from the MRRESP object.
                                    JSONObject jRespObj = jsonObj.getJSONObject("MRRESP");
                                    UserPrefs.setStatusMessage(jRespObj.getString("STMSG"));
                                    UserPrefs.setStatusCode(jRespObj.getString("STCODE"));
                                    // Only code "0" stores the session; any other code still goes
                                    // to the listener below, with the server's message already
                                    // saved in UserPrefs.
                                    if (UserPrefs.getStatusCode().equals("0")) {

                                        sessionManager = new SessionManage(appContext);
                                        String[] rgtArray;

                                        UserPrefs.setUserName(_userName);
                                        UserPrefs.setPassword(_password);
                                        // Saves the whole parsed response object, turned back into
                                        // text, under this key.
                                        sessionManager.saveString("PREF_KEY_CURRENT_LOG", jsonObj.toString());
                                        // Rights arrive as one comma-separated string; split keeps
                                        // surrounding spaces, so each right must match the menu
                                        // rights lists exactly as sent.
                                        rgtArray = jRespObj.getString("MRIGHTS").split(",");

                                        UserPrefs.setRights(rgtArray);
                                        UserPrefs.setAllRights(rgtArray);

                                        UserPrefs.setBalance(jRespObj.getString("BAL"));
                                        UserPrefs.setMemberCode(jRespObj.getString("MEMBERCODE"));
                                        UserPrefs.setFirstName(jRespObj.getString("FNAME"));
                                        UserPrefs.setLastName(jRespObj.getString("LNAME"));
                                        UserPrefs.setBirthDate(jRespObj.getString("BDATE"));
                                        UserPrefs.setCommission(jRespObj.getString("COMM"));
                                        UserPrefs.setCity(jRespObj.getString("CITY"));
                                        UserPrefs.setEmail(jRespObj.getString("EMAIL"));
                                        UserPrefs.setPattern(jRespObj.getString("PATTERN"));
                                        UserPrefs.setFirm(jRespObj.getString("FIRM"));
                                        UserPrefs.setAddress(jRespObj.getString("ADD"));
                                        UserPrefs.setMobileNo(jRespObj.getString("MOBNO"));
                                        UserPrefs.setSmsPassword(jRespObj.getString("SMSPWD"));
                                        UserPrefs.setSmsTo(jRespObj.getString("SMSTO"));
                                        UserPrefs.setMemberLevel(jRespObj.getString("MEMBERTYPE"));
                                        UserPrefs.setMemberId(jRespObj.getString("MEMBERID"));
                                        UserPrefs.setLoginLogId(jRespObj.getString("LOGINLOGID"));
                                        // getBoolean, getInt and getString each throw
                                        // JSONException when their key is absent, so every key
                                        // read this way is required; one missing key stops the
                                        // copy part-way, leaves the fields set before it in
                                        // UserPrefs, and skips the listener.
                                        UserPrefs.setSmsPinEnabled(jRespObj.getBoolean("SMSPINREQ"));
                                        UserPrefs.setCuNo(jRespObj.getString("CUNO"));
                                        UserPrefs.setCuEmail(jRespObj.getString("CUEMAIL"));
                                        UserPrefs.setCuSite(jRespObj.getString("CUSITE"));
                                        UserPrefs.setCuAddress1(jRespObj.getString("CUADD1"));
                                        UserPrefs.setCuAddress2(jRespObj.getString("CUADD2"));
                                        UserPrefs.setCuAddress3(jRespObj.getString("CUADD3"));
                                        UserPrefs.setCuCity(jRespObj.getString("CUCITY"));
                                        UserPrefs.setCuState(jRespObj.getString("CUSTATE"));
                                        UserPrefs.setParentId(jRespObj.getString("PARENTID"));
                                        UserPrefs.setParentFirm(jRespObj.getString("PARENTFIRM"));
                                        UserPrefs.setRetailerLevel(jRespObj.getString("RTLEVEL"));
                                        UserPrefs.setCwt(jRespObj.getString("CWT"));
                                        UserPrefs.setLoginFlag("0");
                                        UserPrefs.setCti(jRespObj.getString("CTI"));
                                        UserPrefs.setVersion(jRespObj.getString("VER"));
                                        UserPrefs.setMver(jRespObj.getString("MVER"));
                                        UserPrefs.setPath(jRespObj.getString("PATH"));
                                        UserPrefs.setPgs(jRespObj.getString("PGS"));
                                        UserPrefs.setOutstanding(jRespObj.getString("OS"));
                                        UserPrefs.setAn(jRespObj.getString("AN"));
                                        UserPrefs.setPcn(jRespObj.getString("PCN"));
                                        UserPrefs.setStId(jRespObj.getInt("STID"));
                                        UserPrefs.setPc(jRespObj.getString("PC"));
                                        UserPrefs.setWt(jRespObj.getInt("WT"));
                                        UserPrefs.setChn(jRespObj.getInt("CHN"));
                                        UserPrefs.setCcn(jRespObj.getString("CCN"));
                                        // ATS is optional and inverted: 1 stores false, while any
                                        // other number or no key stores true.
                                        if(jRespObj.has("ATS")) {
                                            if (jRespObj.getInt("ATS") == 1) {
                                                UserPrefs.setAts(false);
                                            } else {
                                                UserPrefs.setAts(true);
                                            }
                                        } else {
                                            UserPrefs.setAts(true);
                                        }
                                        // CTCS is required; 1 maps to true and anything else to
                                        // false.
                                        if (jRespObj.getInt("CTCS") == 1) {
                                            UserPrefs.setCtcs(true);
                                        } else {
                                            UserPrefs.setCtcs(false);
                                        }
                                        // GLE and OTP default to 0 when absent, and DEVID defaults
                                        // to an empty string.
                                        if(jRespObj.has("GLE")) {
                                            UserPrefs.setGle(jRespObj.getInt("GLE"));
                                        } else {
                                            UserPrefs.setGle(0);
                                        }
                                        if(jRespObj.has("OTP")) {
                                            UserPrefs.setOtp(jRespObj.getInt("OTP"));
                                        } else {
                                            UserPrefs.setOtp(0);
                                        }
                                        UserPrefs.setRights(rgtArray);
                                        if(jRespObj.has("DEVID"))
                                        {
                                            UserPrefs.setDeviceId(jRespObj.getString("DEVID"));
                                        } else {
                                            UserPrefs.setDeviceId("");
                                        }

                                        // Parsed after every field is stored; a non-numeric value
                                        // throws NumberFormatException, which the general catch
                                        // handles, and the session value below is then not saved.
                                        // These two statics choose the branch in loadRightsMenus.
                                        AppConstants.memberLevel = Integer.parseInt(UserPrefs.getMemberLevel());
                                        AppConstants.retailerLevel = Integer.parseInt(UserPrefs.getRetailerLevel());

                                        // Saved last, so it is written only when every step above
                                        // succeeded.
                                        sessionManager.saveString(SessionManage.KEY_SESSION_VALUE, UserPrefs.getLoginLogId());
                                    }

                                    // Reached for both success and non-zero codes, so the listener
                                    // must check for "0" itself.
                                    _respListener.onResponse(UserPrefs.getStatusCode());

                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                    closeProgressDialog();
                                    loginResponse = appContext.getResources().getString(StringResources.inconvinience);
                                    showMessage(appContext,loginResponse, DrawableResources.error);
                                } catch (JSONException e) {
                                    // JSON error
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                    closeProgressDialog();
                                    loginResponse = appContext.getResources().getString(StringResources.inconvinience);
                                    showMessage(appContext,loginResponse, DrawableResources.error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                    closeProgressDialog();
                                    loginResponse = appContext.getResources().getString(StringResources.inconvinience);
                                    showMessage(appContext,loginResponse, DrawableResources.error);
                                }
                            } else {
                                closeProgressDialog();
                                loginResponse = appContext.getResources().getString(StringResources.inconvinience);
                                showMessage(appContext,loginResponse, DrawableResources.error);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    Crashlytics.logException(e);
                    closeProgressDialog();
                    String respMsg = getErrorMessage(appContext, _tag, e);
                    BasePage.showMessage(appContext,respMsg, DrawableResources.error);
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to login url
                    Map<String, String> param = new HashMap<>();
                    param.put(AppConstants.requestParamKey, _request);
                    return param;
                }

            };
            // One retry with backoff multiplier 1.0: Volley adds the current timeout times the
            // multiplier before retrying, so if requestTimeout were 10000 ms the retry would wait
            // 20000 ms.
            strReq.setRetryPolicy(new DefaultRetryPolicy(AppConstants.requestTimeout, 1, 1.0f));
            // The tag ties this request to the cancelAll call in onResponse.
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

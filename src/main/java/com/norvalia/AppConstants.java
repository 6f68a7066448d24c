package com.norvalia;

import com.norvalia.common.MenuData;

import java.util.ArrayList;

public class AppConstants {

    /** The form parameter that carries the request XML. */
    public static final String requestParamKey = "strRequest";
    public static final int requestTimeout = 30000;

    /** The member's level, and the level of a retailer. */
    public static int memberLevel;
    public static int retailerLevel;

    /** A retailer's home menus. */
    public static ArrayList<MenuData> transferMenus, rechargeMenus, utilityMenus, financeMenus, travelMenus;
    /** The home menus of the levels above a retailer. */
    public static ArrayList<MenuData> parentTransferMenus, topupMenus, memberMenus;
}

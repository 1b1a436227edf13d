/*
 * Holds the key names for AppSession's preferences, including the four user values getUserAccount
 * stores, plus two server status strings.
 */
package com.mirilia.util;

public class Preferences {



    public static String CONT = "website_uri";



    public static String USER_UID = "uuid";
    public static String USER_BAN = "uban";
    public static String USER_ISPREMIUM = "ispremium_enabled";
    public static String USER_MAIL = "umail";
    public static String USER_CR = "coin";
    public static String SERVER_OK = "Success";
    public static String SERVER_FAIL = "Failed";

    public static String NONT = "notif";
}

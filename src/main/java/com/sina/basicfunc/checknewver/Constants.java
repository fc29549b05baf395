/*
 * Holds the preference name and keys, the cache file name, the alarm action suffix and the update
 * endpoint used by this package.
 */
package com.sina.basicfunc.checknewver;

class Constants {
    static final String SPNAME = "com.sina.basicfunc.checknewver";
    static final String FN = "com.sina.basicfunc.checknewver.xml";

    static final String SPKEY_BOOLEAN_POPUP = "popup";
    static final String SPKEY_FLOAT_DONTPOPUP_VER = "dont_popup_ver";

    static final String ALARM_ACTION_CHECK_NEW = "com.sina.basicfunc.checknewver.CHECK";

    static final String gUrl = "http://updates.example/app/upgrade.php";

}

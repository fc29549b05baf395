/*
 * Holds the feedback endpoint URL plus the SharedPreferences file name and the keys for the saved
 * contact.
 */
package com.sina.basicfunc.sendsuggestion;

class Constants {
	static final String URL = "http://forecast.app.example/app/feed.php";
	
	static final String SPNAME = "com.sina.basicfunc.sendsuggestion";
	static final String SPKEY_BOOLEAN_SAVE_CONTACT = "should_save";
	static final String SPKEY_STR_CONTACT = "contact";
	
}

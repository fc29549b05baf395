/*
 * Builds a one-shot report of the app version, channel, product name, device model, OS release,
 * network name, IMEI and Wi-Fi MAC, and posts it on a background thread. setProductName must be
 * called before sendInst, which otherwise throws IllegalStateException. The product name is held
 * in a static field and ends up inside the ua string. The wm, from and ua values go both into a
 * query-argument map and into a URL-encoded UTF-8 body, and both are handed to
 * NetworkUtil.sendHttp.
 */
package com.sina.basicfunc.inst;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.sina.basicfunc.App;
import com.sina.basicfunc.utility.EnvUtil;
import com.sina.basicfunc.utility.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class Inst {
	private static String mProductName = null;
	
	private Inst(){
		
	}
	
	public static void setProductName(String name) {
		mProductName = name;
	}
	
	public static void sendInst(Context c){
		if(mProductName == null) {
			throw new IllegalStateException("you have to set ProductName first.");
		}
		
		// The application context is used here because the background thread below keeps a
		// reference to it.
		final Context app = c.getApplicationContext();
		String ver = new StringBuilder().append(App.getCurVer()).toString().replace(".", "");
		if(ver.length() == 2) ver = ver + "0";
		if(ver.length() == 4) ver = ver.substring(0, 3);
		
		final String strUrl = "http://api.stats.example/interface/f/ttt/v3/deallog.php";
		//pd + 版本号 + 渠道号 + pt(5010)
		final String from = new StringBuilder().append(App.getPd()).append(ver).append(App.getAbr()).append("5010").toString();
		
		// The parts are joined with "__" in this order: model, product name, full version with
		// dots, then OS release.
		final String ua = new StringBuilder().append(Build.MODEL).append("__").append(mProductName).append("__").append(App.getCurVer()).append("__")
				.append(Build.VERSION.RELEASE).toString();
		
		final HashMap<String, String> getArgs = new HashMap<String, String>();
		getArgs.put("act", "minfo");
		getArgs.put("wm", App.getPid());
		getArgs.put("from", from);
		getArgs.put("ua", ua);
		
		// If getBytes fails below, this empty array is what gets sent as the body.
		byte[] bs = new byte[0];
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("wm", App.getPid()));
		qparams.add(new BasicNameValuePair("from", from));
		qparams.add(new BasicNameValuePair("ua", ua));
		qparams.add(new BasicNameValuePair("agency", NetworkUtil.getApnName(app)));
		qparams.add(new BasicNameValuePair("imei", EnvUtil.getIMEI(app)));
		qparams.add(new BasicNameValuePair("os", Build.VERSION.RELEASE));
		qparams.add(new BasicNameValuePair("mobile_type", Build.MODEL));
		WifiManager wifim = (WifiManager)app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wifim.getConnectionInfo();
		String mac = wi.getMacAddress();
		// The mac parameter is added only when the platform returns a non-empty address.
		if(mac != null && mac.length() != 0) qparams.add(new BasicNameValuePair("mac", mac));
		String contentAll = URLEncodedUtils.format(qparams, HTTP.UTF_8);
		try {
			bs = contentAll.getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		final byte[] tbs = bs;
		final String turl = strUrl;
		// The request runs off the calling thread, so sendInst returns at once and its caller
		// never sees the response.
		new Thread() {
			public void run() {
				NetworkUtil.HttpResponse hr = NetworkUtil.sendHttp(app, 
						turl, 
						getArgs, 
						tbs);
				int code = hr.code;
			}
		}.start();
	}
}

/*
 * Parses an update description in XML into a NewVersionInfo and turns the user's acceptance into
 * an action. createData reads the code, model and message attributes of the root element and the
 * text of the intro, down, url and version elements. click then dispatches on mModel: it opens
 * mDown, opens mUrl, or opens mDown and also fetches mUrl to a file. Instances come only from
 * createData, since the constructor is private.
 */
package com.sina.basicfunc.checknewver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sina.basicfunc.utility.EnvUtil;
import com.sina.basicfunc.utility.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewVersionInfo {

    public int mCode;
    public String mMessage;

    public String mIntro = null;
    /**
     * Stays 0 when the reply has no version element, and then compares as 0 against the running
     * version.
     */
    public float mVersion;
    private String mDown;
    private String mUrl;
    /**
     * Selects what click does, following the MODEL_ constants; it stays 0 when the root element
     * has no model attribute, and click then does nothing.
     */
    private int mModel;

    private static final int MODEL_DOWNLOAD_LINK = 1;
    private static final int MODEL_OUTSIDE_LINK = 2;
    private static final int MODEL_BG_LINK = 3;

    private NewVersionInfo() {

    }

    /**
     * Example: model 3 opens mDown through downloadApk and also fetches mUrl into tmp.html in the
     * SD directory. Model 2 opens mUrl directly, and a missing handler is only printed.
     */
    public void click(Activity activity) {

        switch (this.mModel) {
            case MODEL_DOWNLOAD_LINK:
                downloadApk(activity, mDown, null);
                break;
            case MODEL_OUTSIDE_LINK:
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(mUrl);
                    intent.setData(uri);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case MODEL_BG_LINK:
                downloadApk(activity, mDown, null);
                File sddir = EnvUtil.getSDDir();
                File file = new File(sddir, "tmp.html");
                NetworkUtil.download(activity.getApplicationContext(), mUrl, file);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast instead of opening the link when external storage is unavailable; otherwise it
     * hands the URL to any activity that handles VIEW.
     */
    private static void downloadApk(Activity activity, String url, File f) {

        if (!EnvUtil.sdAvailible()) {
            Toast.makeText(activity, "sd卡不可用", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null for a null stream or malformed XML. An IOException, or a non-numeric code,
     * model or version value (NumberFormatException), propagates to the caller.
     */
    public static NewVersionInfo createData(Context context, InputStream is) throws IOException {
        NewVersionInfo nvi = null;
        if (is == null) {
            nvi = null;
        } else {
            nvi = new NewVersionInfo();

            XmlPullParser xpp;
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                xpp = factory.newPullParser();

                // A null encoding lets the parser detect the encoding from the stream.
                xpp.setInput(is, null);
                int resp = -1;
                int eventType = xpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (xpp.getName().equals("root")) {
                                for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                    String n = xpp.getAttributeName(i);
                                    String v = xpp.getAttributeValue(i);
                                    if (n.equals("code")) {
                                        resp = Integer.parseInt(v);
                                        nvi.mCode = resp;
                                    } else if (n.equals("model")) {
                                        int model = Integer.parseInt(v);
                                        nvi.mModel = model;
                                    } else if (n.equals("message")) {
                                        nvi.mMessage = v;
                                    }
                                }

                            } else if (xpp.getName().equals("intro")) {
                                // Steps to the event after the start tag and takes its text, so
                                // the element's content must follow directly as text; the loop's
                                // own next then moves past it.
                                xpp.next();
                                nvi.mIntro = xpp.getText();
                            } else if (xpp.getName().equals("down")) {
                                xpp.next();
                                nvi.mDown = xpp.getText();
                            } else if (xpp.getName().equals("url")) {
                                xpp.next();
                                nvi.mUrl = xpp.getText();
                            } else if (xpp.getName().equals("version")) {
                                xpp.next();
                                String tmp = xpp.getText();
                                // Example: the text 2.5 becomes 2.5f, which CheckNewVersion
                                // compares against App.getCurVer().
                                nvi.mVersion = Float.parseFloat(tmp);
                            }
                            break;
                        default:
                            break;
                    }

                    eventType = xpp.next();
                }
            } catch (XmlPullParserException e) {
                nvi = null;
            }
        }
        return nvi;
    }

}

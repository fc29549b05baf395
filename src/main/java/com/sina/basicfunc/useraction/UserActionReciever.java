package com.sina.basicfunc.useraction;

import com.sina.basicfunc.alarm.AlarmReciever;

/**
 * 注意：该类需要在AndroidManifest.xml中声明。如：<br />
         <pre>
        &lt;receiver
            android:name="com.sina.basicfunc.useraction.UserActionReciever"
            &gt;
            &lt;intent-filter &gt;
                &lt;action android:name="com.example.app.UserActionReciever" /&gt;
            &lt;/intent-filter&gt;
        &lt;/receiver&gt;
        </pre>
 *
 */
@Deprecated
public class UserActionReciever extends AlarmReciever {

}

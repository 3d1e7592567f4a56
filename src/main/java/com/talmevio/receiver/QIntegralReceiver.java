/*
 * Broadcast receiver that turns an incoming intent into a QihooIntegralInfo, calls displayInfo on
 * it and, for type 5, also shows a long toast ending with the granted credit.
 */
package com.talmevio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qihoo.gamead.QihooIntegralInfo;

public class QIntegralReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
     
	    QihooIntegralInfo showInfo = QihooIntegralInfo.parse(context, intent);
        // A null result from parse means nothing is displayed.
        if (showInfo != null) {
            showInfo.displayInfo();
            
            // type 5: an app was activated
            if(5==showInfo.getType()){
            	Toast.makeText(context, "亲，您成功激活了一个应用，赠送: "+showInfo.getCredit(), Toast.LENGTH_LONG).show();
            }
        }
	    
	}
}

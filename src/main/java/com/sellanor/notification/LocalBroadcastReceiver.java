/*
 * Handles a local-notification broadcast: it logs the intent's parameters, and only when
 * PushNotification reports the app is not in the foreground, it builds the notification on a
 * CreateNotificationTask. Any exception is printed and dropped.
 */
package com.sellanor.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
	    
	    try {
	        String parameters = Util.getParametersFromIntent(intent);
	        Util.log("Received local notification with parameters: " + parameters);
	        
	        if(PushNotification.getInstance().isInForeground==false){
	        	new CreateNotificationTask(context, intent).execute();
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
    	
    }

}

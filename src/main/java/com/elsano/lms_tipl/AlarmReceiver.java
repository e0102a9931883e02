/*
 * Posts a follow-up reminder notification whenever the broadcast arrives, showing the
 * followUpCustomer extra as its text and opening HomeActivity when tapped.
 */
package com.elsano.lms_tipl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Random rand = new Random();

		// The notification id is random in 0 to 99, so reminders usually stack. Two reminders can
		// still share an id, and the later one then replaces the earlier.
		int n = rand.nextInt(100);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.i("CEMS","Alarm Received");
        
        Intent intentA = new Intent(context, HomeActivity.class);
        intentA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every reminder shares one PendingIntent.
        // The clear-top and single-top flags bring an existing HomeActivity in the task to the
        // front instead of starting another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,intentA, PendingIntent.FLAG_UPDATE_CURRENT);
        
        Notification notification = new Notification.Builder(context)
                .setContentIntent(pendingIntent)
                .setContentTitle("Follow up reminder")
                .setContentText(intent.getStringExtra("followUpCustomer"))
                .setSmallIcon(R.drawable.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        
    	notification.flags |= Notification.FLAG_AUTO_CANCEL;    	
    	notificationManager.notify(n, notification);		

	}

	
	
}

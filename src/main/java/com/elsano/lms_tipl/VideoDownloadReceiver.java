/*
 * Receives one broadcast and turns it into a notification. On receipt it unregisters itself, so it
 * fires only once and must have been registered through a Context at runtime. The notification
 * opens VideoViewActivity with the video name given to the constructor. A random number from 0 to
 * 99 serves as both the PendingIntent request code and the notification ID, so separate
 * notifications usually stay distinct.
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

public class VideoDownloadReceiver extends BroadcastReceiver
{
	String vidname, title;
	/**
	 * No-argument form leaves vidname and title null, which produces a notification with no title
	 * and no video name.
	 */
	public VideoDownloadReceiver()
	{
	
	}
	public VideoDownloadReceiver(String vname, String tit)
	{
		this.vidname = vname;
		this.title = tit;
	}
	@Override
	public void onReceive(Context context, Intent arg1) {
		Log.i("In", "BroadcastReceiver");
	
		// unregisterReceiver throws IllegalArgumentException if this instance was not registered
		// on that context.
		context.unregisterReceiver(this);
		Random rand = new Random();
		int n = rand.nextInt(100);
		Intent in = new Intent(context, VideoViewActivity.class);
		in.putExtra("vidname", vidname);
		// CLEAR_TOP with SINGLE_TOP reuses an existing VideoViewActivity at the top of the task
		// instead of stacking another one.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
		          Intent.FLAG_ACTIVITY_SINGLE_TOP);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);		
		// FLAG_UPDATE_CURRENT replaces the extras of a pending intent that already has the same
		// request code.
		PendingIntent intent = PendingIntent.getActivity(context, n, in, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification notification  = new Notification.Builder(context)
        .setContentIntent(intent)
        .setContentTitle(title)
        .setContentText("Video downloaded successfully")
        .setSmallIcon(R.drawable.ic_launcher)
        .setDefaults(Notification.DEFAULT_ALL)
        .build();
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notificationManager.notify(n,notification);
	}

}

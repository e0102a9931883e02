/*
 * Checks connectivity and, when no acceptable network is up, shows a dialog that offers the device
 * settings. The same check also runs on each broadcast this receiver gets. Wi-Fi counts whenever
 * the active network is available, while mobile data counts only when the
 * "sync_condition_checkbox" preference is false.
 */
package com.elsano.lms_tipl.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.elsano.lms_tipl.R;

public class NetworkState extends BroadcastReceiver{

    String TAG = "IsReachable";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=cm.getActiveNetworkInfo();
        // isSync is the inverse of the preference, which defaults to true. So with the preference
        // unset, isSync is false and mobile data alone is not enough.
        boolean isSync=!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sync_condition_checkbox", true);
        if(networkInfo==null){  //this one checks if there is any active network
            showInternetAlert(context);
        } else if(networkInfo.isAvailable()&&cm.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED){  //this one checks if wifi is connected
            return true;
        }else if(isSync&&networkInfo.isAvailable()&&cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED){  //this one checks if mobile data is connected
            return true;
        }else{
            showInternetAlert(context);
        }
        // Reached only after an alert has been shown, either because there is no active network or
        // because neither accepted type is connected.
        return false;
    }

    /**
     * The context must be an Activity, since it is cast to one so the dialog can be posted to the
     * UI thread. This also lets callers on a background thread use the method.
     */
    public static void showInternetAlert(final Context context) {
        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(context).setTitle("Connectivity Error")
                        .setMessage(context.getString(R.string.error_internet_unavailable))
                        .setNegativeButton(R.string.btn_settings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // goto to settings page
                                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    public static String getMacAddress(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        // Reads the Wi-Fi interface's MAC address from the current connection info.
        return info.getMacAddress();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The result is ignored. The broadcast only serves to show the alert when no accepted
        // network is connected.
        isNetworkAvailable(context);
    }
}

/*
 * Plays a video stored under Downloads/LMSVideos, named by the "vidname" intent extra. If that
 * file already exists, onCreate plays it at once with a MediaController attached. ProgressBack is
 * a background task that downloads the file from the file_location URL into the same folder, shows
 * percent progress, and then plays it. setAnchorView adds a FullScreen button that sends a
 * broadcast when clicked.
 */
package com.elsano.lms_tipl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoViewActivity extends Activity
{
	private VideoView videoView;
	String vidname="";
	Context context;
	/**
	 * Public Downloads directory plus LMSVideos; downloads are written here and playback reads
	 * from here.
	 */
	String RootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+File.separator+"LMSVideos";
	@Override
	protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        context=this;
         vidname = getIntent().getStringExtra("vidname");
         videoView = (VideoView) findViewById(R.id.news_details_vid);
         videoView.requestFocus();
         MediaController videocontrol = new MediaController(this);
         videocontrol.setAnchorView(videoView);
         videoView.setMediaController(videocontrol);
         
         // Playback starts only when the file is already on disk.
         boolean exists = (new File(RootDir+ File.separator+vidname)).exists();
         if (exists) 
         {
        	 videoView.setVideoPath(RootDir+File.separator+vidname);
        	 videoView.start();
         } 
         
	}
	   /**
	    * Adds a FullScreen button to the window. Its left margin is set to the given view's width
	    * and it uses right gravity.
	    */
	   public void setAnchorView(View view) 
	    {
		Button fullScreenButton = new Button(context);

		fullScreenButton.setText("FullScreen");

	     

		Log.e("media controller", "Set anchorView");

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(

		LinearLayout.LayoutParams.WRAP_CONTENT,

		LinearLayout.LayoutParams.WRAP_CONTENT);

		      params.setMargins(view.getWidth(), 0, 5, 20);

		params.gravity = android.view.Gravity.RIGHT;

		addContentView(fullScreenButton, params);

		      fullScreenButton.setOnClickListener(new View.OnClickListener() {

		    public void onClick(View v) {
		    	
		    	 Log.e("media controller","full screen onclick");

		        Intent intent=new Intent("xyxyxyxhx");
		    	// Sends a broadcast with the action above through the activity context.
		    	context.sendBroadcast(intent);
		          }
		      });

	     

	}
	 class ProgressBack extends AsyncTask<Void, Integer, Boolean>
	 {

		 ProgressDialog pDialog;
		 String fileURL="";
		@Override
		protected void onPreExecute() 
		{
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Downloading file. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@SuppressWarnings("resource")
		@Override
		protected Boolean doInBackground(Void... args) 
		{
			try {
				
				// Spaces in the file name become %20 so the name can be used in the URL path.
				fileURL = getString(R.string.file_location)+ vidname.replaceAll(" ", "%20");
				File rootDir = new File(RootDir);
				// mkdir creates only the last directory and does nothing if it already exists.
				rootDir.mkdir();
				
				URL url = new URL(fileURL);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				// Connecting and reading each give up after 30 seconds and throw, which the catch
				// below logs.
				urlConnection.setConnectTimeout(30000);
				urlConnection.setReadTimeout(30000);
				urlConnection.setInstanceFollowRedirects(true);
				FileOutputStream f = new FileOutputStream(new File(rootDir,vidname));
				InputStream in = urlConnection.getInputStream();
				byte[] buffer = new byte[1024];
				int len1 = 0;
				long total = 0;
				// Content length reported by the server, used as the denominator for percent
				// progress.
				int fileLength = urlConnection.getContentLength();
				while ((len1 = in.read(buffer)) != -1) {
					total += len1;
					// total is a long, so total * 100 does not overflow int for large files; for
					// example, 524288 bytes of 1048576 gives 50.
					publishProgress((int) (total * 100 / fileLength));
					f.write(buffer, 0, len1);
				}
				f.flush();
				f.close();
				in.close();
								

			} catch (Exception e) {
				Log.d("Error....", e.toString());
			}

			return false;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Receives the percentage computed in doInBackground; the dialog's maximum is 100.
			pDialog.setProgress(values[0]);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			// Plays whatever file is now at the download path, whatever the value of result.
			videoView.setVideoPath(RootDir+File.separator+vidname);
        	videoView.start();
		}
		 
	 }
	 public boolean DownloadFile(String downloadurl, String newpath)
	 {
	    boolean downloadStatus=false;
		
		return downloadStatus;
	 }

	
}

/*
 * Displays the news item held in RawData: title, description, date as day, short month and year or
 * N/A, an optional image from the server file location, an optional YouTube thumbnail and an
 * optional video button. The thumbnail opens YouTubeAPIActivity with the video ID. The video
 * button plays a file already saved in the public Downloads/LMSVideos folder through
 * VideoViewActivity, or, once the user confirms, queues a DownloadManager request into that
 * folder. downloadVid registers a VideoDownloadReceiver for the download-complete broadcast.
 */
package com.elsano.lms_tipl;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.elsano.lms_tipl.data.NewsDataModel;
import com.elsano.lms_tipl.data.RawData;
import com.elsano.lms_tipl.image.ImageLoader;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;

public class NewsDetailsActivity extends AppCompatActivity {
	TextView txtTitle;
	TextView txtDate;
	TextView txtDes;
	/**
	 * Holds the ID that enqueue returns for the latest request.
	 */
	private long downloadReference;
	private DownloadManager downloadManager;
	ImageView imgNews;
	VideoView vidView;
	NewsDataModel newsData;
	SimpleDateFormat sdfUsers;
	String youtubeID = "";
	Context context;
	/**
	 * Set to true once downloadVid registers a receiver.
	 */
	boolean flgisReceiver = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tipl_news_details);
		if (Build.VERSION.SDK_INT > 11) { // backbutton
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		context = this;

		txtTitle = (TextView) findViewById(R.id.news_details_txt_title);
		txtDate = (TextView) findViewById(R.id.news_details_txt_date);
		txtDes = (TextView) findViewById(R.id.news_details_txt_description);
		imgNews = (ImageView) findViewById(R.id.news_details_img);
		newsData = RawData.getNewsDataModel();

		// The play button is shown only when the news item names a video.
		if (newsData.getVidName() != null && !newsData.getVidName().equalsIgnoreCase("")) {
			final Button btn = (Button) findViewById(R.id.news_details_play_vid);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This folder must match the destination set in downloadVid, so a finished
					// download is found by the exists check below.
					String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "LMSVideos";
					File file = new File(path);
					// mkdir creates only this last folder level, and its result is not checked.
					file.mkdir();
					File readFile = new File(path + File.separator + newsData.getVidName());
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					if (readFile.exists()) {

						Intent intent = new Intent(context, VideoViewActivity.class);
						intent.putExtra("vidname", newsData.getVidName());
						startActivity(intent);
					} else {
						builder.setMessage("Are you sure, You want to Download the video.").setCancelable(false)
								.setNegativeButton("No", null)
								.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										downloadVid(newsData.getVidName(), newsData.getTitle());
									}
								}).show();
					}
				}
			});
		}

		if (newsData.getyLink() != null && !newsData.getyLink().equalsIgnoreCase("")) {
			RelativeLayout lay = (RelativeLayout) findViewById(R.id.news_details_youtube_lay);
			lay.setVisibility(View.VISIBLE);
			try {
				// Links containing "?v=" are parsed for the v parameter; any other value is used
				// as the ID itself.
				if (newsData.getyLink().contains("?v=")) {
					// May yield null; the thumbnail click handler checks for null and empty before
					// opening the player.
					youtubeID = extractYoutubeId(newsData.getyLink());
				} else {
					youtubeID = newsData.getyLink();
				}
				ImageView imgYoutube = (ImageView) findViewById(R.id.news_details_youtube_img);
				ProgressBar imgProgressBar = (ProgressBar) findViewById(R.id.news_details_youtube_img_pb);
				ImageLoader imageLoader = new ImageLoader(NewsDetailsActivity.this);
				String url = "http://img.youtube.com/vi/" + youtubeID + "/0.jpg";
				imageLoader.DisplayImage(url, imgYoutube, imgProgressBar);
				imgYoutube.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						if (youtubeID != null && !youtubeID.equalsIgnoreCase("")) {
							Intent intent = new Intent(context, YouTubeAPIActivity.class);
							intent.putExtra("yid", youtubeID);
							startActivity(intent);
						}
					}
				});
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		txtTitle.setText(newsData.getTitle());
		txtDes.setText(newsData.getDescription());
		setTitle(newsData.getTitle());
		sdfUsers = new SimpleDateFormat("dd MMM yyyy");
		if (newsData.getWhnEnt() != null)
			txtDate.setText(sdfUsers.format(newsData.getWhnEnt()));
		else
			txtDate.setText("N/A");
		// The image comes from the file_location prefix plus the name; with no name the whole
		// image layout is hidden.
		if (newsData.getImgName() != null && !newsData.getImgName().equalsIgnoreCase("")) {
			ProgressBar imgProgressBar = (ProgressBar) findViewById(R.id.news_details_img_pb);
			ImageLoader imageLoader = new ImageLoader(NewsDetailsActivity.this);
			imageLoader.DisplayImage(getString(R.string.file_location) + newsData.getImgName(), imgNews, imgProgressBar);
		} else {
			RelativeLayout lay = (RelativeLayout) findViewById(R.id.news_details_img_lay);
			lay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			return true;
		}
		// Other menu items return false instead of reaching the superclass.
		return false;
	}

	/**
	 * Splits the query on "&" and each pair on "=", keeping the value of the last "v" key; a query
	 * of "v=abc&t=10" gives "abc". Returns null for a malformed URL, a URL without a query, or a
	 * "v" with no value, since those exceptions are caught.
	 */
	public String extractYoutubeId(String url) {
		String youtubeId = null;
		try {
			URL aURL = new URL(url);
			String[] url_parts = aURL.getQuery().split("&");
			for (String part : url_parts) {
				String[] keyval = part.split("=");
				if (keyval[0].equals("v")) {
					youtubeId = keyval[1];
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		return youtubeId;
	}

	void downloadVid(String fileName, String title) {
		try {
			Toast t = Toast.makeText(context, "Downloading File...", Toast.LENGTH_LONG);
			t.setGravity(Gravity.TOP, 0, 200);
			t.show();
			downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			// Only spaces are escaped, as %20; other characters in the name pass through
			// unchanged.
			Uri uri = Uri.parse(getString(R.string.file_location) + fileName.replaceAll(" ", "%20"));
			DownloadManager.Request request = new DownloadManager.Request(uri);
			// Either Wi-Fi or mobile data may be used, but not while roaming.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);
			request.setTitle(title);
			request.setDescription("LMS");
			// The relative path LMSVideos/fileName under public Downloads is the same path the
			// play button checks.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, new File("LMSVideos" + File.separator + fileName).getPath());
			downloadReference = downloadManager.enqueue(request);
			flgisReceiver = true;
			IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			// Each call registers a new receiver for the given file name and title.
			VideoDownloadReceiver downloadReceiver = new VideoDownloadReceiver(fileName, title);
			registerReceiver(downloadReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Syncs broadcast news from a server JSON array into the local TIPLNEWS table, and also serves as
 * a plain holder for one news item. parseNewsModel walks the array once, collecting the IDs into a
 * comma list and each item into one row of a multi-row insert. It then deletes rows with those IDs
 * before inserting, so a re-sent item replaces its old row instead of adding a second one.
 */
package com.elsano.lms_tipl.data;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsDataModel {
	int id;
	String title,description,yLink,imgName,vidName;
	Date date,whnEnt;
	/**
	 * Shared by all instances; parseNewsModel sets it to the 12-hour server pattern on each call.
	 */
	static SimpleDateFormat sdfServer;
	
	
	@Override
	public String toString() {
		// The string form is the title alone, or null if no title was set.
		return title;
	}
	public NewsDataModel(){}

	public NewsDataModel(int id, String title, String description, String yLink, String imgName,
			String vidName, Date date, Date whnEnt) {
		super();
		this.id = id;
		this.title = title;
		this.description = description;
		this.yLink = yLink;
		this.imgName = imgName;
		this.vidName = vidName;
		this.date = date;
		this.whnEnt = whnEnt;
	}

	

	public static void parseNewsModel(JSONArray popularArray,Context ctx) throws JSONException{
		String comm = "";
		String insertQ = "";
		sdfServer = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS a", Locale.US);
        for (int i = 0; i < popularArray.length(); i++) {
            // For IDs 5 and 9 this yields "5,9", which feeds the IN list of the delete below.
            comm  = comm + (comm.length()== 0 ? "" : ",") + popularArray.getJSONObject(i).getInt("EmployeeBroadcastID");
        	int newsID =  popularArray.getJSONObject(i).getInt("EmployeeBroadcastID");
        	// double quotes are doubled so the values stay inside the quoted SQL literals
        	String title =  popularArray.getJSONObject(i).getString("Title").replace("\"", "\"\"");
        	// The description has double quotes and apostrophes removed entirely instead of
        	// doubled, so the stored text can differ from the server text.
        	String desc =  popularArray.getJSONObject(i).getString("Description").replaceAll("\"", "").replaceAll("'", "");
        	String yLink =  popularArray.getJSONObject(i).getString("YoutubeLink").replace("\"", "\"\"");
        	String img =  popularArray.getJSONObject(i).getString("Photo").replace("\"", "\"\"");
        	String vid =  popularArray.getJSONObject(i).getString("Video").replace("\"", "\"\"");
        	int isActive =  popularArray.getJSONObject(i).getInt("IsActive");
        	String whnModified =  popularArray.getJSONObject(i).getString("WhenModified");
        	// Stays 0 if WhenModified fails to parse; the stack trace is printed and the row is
        	// still inserted with "0".
        	long msDate=0;
			try {
				
				Date newsDate = sdfServer.parse(whnModified);
				msDate = newsDate.getTime();
			} catch (ParseException e) {

				e.printStackTrace();
			}
			// The first row has no leading comma and later rows start with ", ", giving " (5,...),
			// (9,...)"; the eighth value, NewsDate, is always the literal "0", and the ninth is
			// msDate.
			insertQ = insertQ + ( insertQ.equalsIgnoreCase("") ? 
					" ("+newsID+",\""+title+"\",\""+desc+"\",\""+yLink+"\",\""+img+"\","+isActive+",\""+vid+"\",\"0\",\""+msDate+"\")" :
					", ("+newsID+",\""+title+"\",\""+desc+"\",\""+yLink+"\",\""+img+"\","+isActive+",\""+vid+"\",\"0\",\""+msDate+"\")");
        }
        // With an empty array both built strings stay empty, so the delete gets an empty IN list
        // and the insert gets no value rows.
        DatabaseOprations dbo = new DatabaseOprations(ctx);
        dbo.executeQuery("Delete from TIPLNEWS where NewsID IN ("+comm+")");
        dbo.executeQuery("Insert into TIPLNEWS (NewsID,title,Description,yLink,ImgName,IsActive,VidName,NewsDate,WhenModified) values "+insertQ);
	}
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getyLink() {
		return yLink;
	}
	public void setyLink(String yLink) {
		this.yLink = yLink;
	}
	public String getImgName() {
		return imgName;
	}
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	public String getVidName() {
		return vidName;
	}
	public void setVidName(String vidName) {
		this.vidName = vidName;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public Date getWhnEnt() {
		return whnEnt;
	}
	public void setWhnEnt(Date whnEnt) {
		this.whnEnt = whnEnt;
	}
	
	
}

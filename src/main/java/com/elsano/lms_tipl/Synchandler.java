/*
 * Reads a sync reply held in an XML string. The constructor wraps the string, and parse walks the
 * pull-parser events, filling one Syncstatus object. Tag names are compared without regard to
 * case: the "sync" element's text becomes the status and the "lactid" element's text becomes the
 * id. getQuotes returns the status, so it has to be called after parse has created the object.
 */
package com.elsano.lms_tipl;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Synchandler {
	 
	    private final String status = "sync";
	    String status2;
	    private StringReader xmlReader;
	    Syncstatus currentQuote;
	    String Actid = "lactid";
	 
	    public Synchandler(String xml) {
	        xmlReader = new StringReader(xml);
	    }
	 
	    public void parse() throws XmlPullParserException, IOException {
	        // Get a PullParser
	        XmlPullParser xpp = Xml.newPullParser();
	 
	        // Open up the xml document for parsing
	        xpp.setInput(xmlReader);
	 
	        // Parse each xml element until the end of data is reached
	        currentQuote = null;
	        // Steps through events until END_DOCUMENT; each START_TAG may fill one field.
	        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
	            switch (eventType) {
	            case XmlPullParser.START_DOCUMENT: {
	                break;
	            }
	            case XmlPullParser.START_TAG: {
	                String tag = xpp.getName();
	                // Created on the first start tag only, so every matching tag in the document
	                // writes into the same object, and a repeated tag keeps the last value.
	                if (currentQuote == null) {
	                    currentQuote = new Syncstatus();
	                }
	                  
	                if (tag.equalsIgnoreCase(status)) {
	                    // nextText reads the element's text and moves the parser to its end tag.
	                    currentQuote.setStatus(xpp.nextText());
	                } 
	                else if (tag.equalsIgnoreCase(Actid)) {
	                    currentQuote.setActid(xpp.nextText());
	                }
	                break;
	            }
	            case XmlPullParser.END_TAG: {
	                if (xpp.getName().equalsIgnoreCase(status)) {
	                    if (status2.equalsIgnoreCase(status)) {
	                    }
	                }
	                break;
	            }
	            case XmlPullParser.TEXT: {
	                break;
	            }
	            }
	        }
	    } 
	    /**
	     * Returns the parsed status; before parse has seen any start tag, currentQuote is null.
	     */
	    public String getQuotes() {
	        	return currentQuote.getStatus();
	    	        }
	    	}

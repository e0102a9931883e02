/*
 * Copies the body fetched from a URL into a local file, returning true once the whole stream is
 * written and false after printing a caught URL or I/O error.
 */
package com.elsano.lms_tipl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    private static final int  MEGABYTE = 1024 * 1024;
    /**
     * The File argument is opened as the output file itself and overwritten, so it must name a
     * file; a folder makes FileOutputStream throw FileNotFoundException, giving false.
     */
    public static boolean downloadFile(String fileUrl, File directory){
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(directory);
            urlConnection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at end of stream, ending the loop; each pass writes only the bytes
            // actually read, at most one megabyte.
            while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            inputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs after a successful return; the connection is null only when the URL could
            // not be parsed or opened.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return false;
    }
}

/*
 * Sends POST requests to the server, either as a URL-encoded form (getResponse) or as a multipart
 * body with an optional JPEG (sendDataMultipart). httpResponseToString turns a response body into
 * text. Each request builds its own client through httpClient, which knows only the http scheme.
 * The caller gets the raw HttpResponse and reads its entity itself.
 */
package com.elsano.lms_tipl.connection;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * Posts form data to the LMS server and reads its answers.
 */
public class ConnectServer {
    private Context context;

    public ConnectServer(Context context) {
        this.context = context;
    }

    public HttpResponse getResponse(String url, List<? extends NameValuePair> nameValuePairs) throws IOException {
        HttpPost httpPost = new HttpPost(url);
        // Names and values are percent-encoded as UTF-8.
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        return httpClient().execute(httpPost);
    }

    public HttpResponse sendDataMultipart(String url, List<? extends NameValuePair> nameValuePairs, Bitmap bitmap) throws IOException {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for (NameValuePair pair : nameValuePairs) {
            // Every pair becomes a plain-text part in UTF-8.
            builder.addTextBody(pair.getName(), pair.getValue(), ContentType.TEXT_PLAIN.withCharset("UTF-8"));
        }
        // Without a bitmap, the body holds only the text parts.
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compressed at JPEG quality 90 and sent as a part named "Photo" with the file name
            // photo.jpg.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            builder.addBinaryBody("Photo", stream.toByteArray(), ContentType.create("image/jpeg"), "photo.jpg");
        }
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(builder.build());
        return httpClient().execute(httpPost);
    }

    /** A client for plain HTTP; the platform's own org.apache.http.conn.ssl classes would clash with HttpClient 4.5's TLS set-up. */
    private static CloseableHttpClient httpClient() {
        // Only "http" is registered, so a URL with any other scheme finds no socket factory and
        // the request fails.
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
        // A new client, with a manager that holds a single connection, is built for each call.
        return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(registry)).build();
    }

    public String httpResponseToString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder builder = new StringBuilder();
        String line;
        // readLine drops each line ending and a "\n" is put back, so "a\r\nb" comes out as
        // "a\nb\n"; an empty body gives "".
        while ((line = reader.readLine()) != null) {
            builder.append(line).append("\n");
        }
        // Closing the reader also closes the response stream it wraps.
        reader.close();
        return builder.toString();
    }
}

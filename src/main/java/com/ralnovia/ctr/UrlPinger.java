/*
 * Sends a single HTTP request to the URL in params[0] and discards the response. The connect and
 * read timeouts are set only when one was given. Any error is swallowed, and onPostExecute reports
 * "fail" for a null result or "ready" otherwise to a listener when one is set.
 */
package com.ralnovia.ctr;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlPinger extends AsyncTask<String, Void, String>{
    /**
     * -1 leaves the HttpURLConnection default timeouts in place.
     */
    private int timeoutMs = -1;
    public interface ResultListener {
        void onResult(String result, String status);
    }
    private ResultListener listener;

    public UrlPinger(int timeoutMs){
        this.timeoutMs = timeoutMs;
    }
    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        InputStream stream = null;
        try {
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            if(timeoutMs != -1){
                urlConnection.setReadTimeout(timeoutMs);
                urlConnection.setConnectTimeout(timeoutMs);
            }
            // Asks the server not to keep the connection open after the response.
            urlConnection.setRequestProperty("Connection", "close");
            // getInputStream sends the request and waits for the response headers; the body is
            // never read.
            stream=urlConnection.getInputStream();
            stream.close();
        } catch (Exception e) {
        } finally {
            try{
                if(stream!=null) stream.close();
            } catch(IOException ioe){}
            // disconnect runs even after an exception, releasing the connection on every path.
            if(urlConnection != null) urlConnection.disconnect();
        }
        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        if(listener != null){
            if(result == null){
                listener.onResult(null, "fail");
            }else{
                listener.onResult(result, "ready");
            }
        }
    }
}

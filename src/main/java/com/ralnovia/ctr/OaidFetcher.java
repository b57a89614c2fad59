/*
 * Runs as an AsyncTask that takes a query URL in params[0] and asks MdidSdkHelper for the OAID. It
 * then sends one UrlPinger request: with "&OAID=..." appended when the identifier arrives, or with
 * the bare query on failure. The reported flag makes the first report win between the error codes
 * handled in doInBackground and the OnSupport callback.
 */
package com.ralnovia.ctr;

import android.app.Activity;
import android.os.AsyncTask;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidFetcher extends AsyncTask<String, Void, String> implements IIdentifierListener {
    private Activity activity;
    private String query = "";
    /**
     * A second report is ignored, so at most one request goes out per instance.
     */
    private boolean reported = false;

    public OaidFetcher(Activity activity) {
        this.activity = activity;
    }
    @Override
    protected String doInBackground(String... params) {
        // Stored before InitSdk, because OnSupport appends to it.
        query = params[0];

        int errCode = MdidSdkHelper.InitSdk(activity, true, this);

        // Four of the listed codes report failure at once; 1008614 and any unlisted code leave the
        // report to OnSupport.
        if (errCode == 1008612) {
            reportOaid(null,"fail");
        } else if (errCode == 1008613) {
            reportOaid(null,"fail");
        } else if (errCode == 1008611) {
            reportOaid(null,"fail");
        } else if (errCode == 1008614) {

        } else if (errCode == 1008615) {
            reportOaid(null,"fail");

        }
        return "";
    }
    private void reportOaid(String oaidStr,String status){
        if (reported) return;
        reported = true;
        if(status.equals("ready")){
            // Uses a 4000 ms connect and read timeout.
            UrlPinger oaidPinger = new UrlPinger(4000);
            oaidPinger.execute(appendOaid(oaidStr));
        }else {
            UrlPinger oaidPinger = new UrlPinger(4000);
            oaidPinger.execute(query);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier != null && isSupport) {
            reportOaid(supplier.getOAID(),"ready");
        } else {
            reportOaid(null,"fail");
        }
    }
    /**
     * With a query ending in "?id=7", an OAID "abc" gives "?id=7&OAID=abc", while null or "" gives
     * "?id=7&OAID=none".
     */
    private String appendOaid(String oaid) {
        if(oaid==null || oaid.equals("")){
            query += "&OAID=none";
        }else{
            query += "&OAID="+oaid;
        }
        return query;
    }

    @Override
    protected void onPostExecute(String result) {
    }
}

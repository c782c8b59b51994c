/*
 * Fetches item counts and an image URL from the server through HttpPoster and stores them in
 * preferences. syncWithServer sends the stored cache value and blocks the calling thread for the
 * request. Only when success is 1 does it write the counts, the new cache value and the URL, and
 * set the BitmapSaver.dataKey flag to false.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SuitDataLoader {

    Activity activity;
    String response;
    private ActivityHelper prefs;

    public SuitDataLoader(Activity activity) {
        this.activity = activity;
        prefs = new ActivityHelper(activity);
    }

    public void syncWithServer() {
        // A missing cache key reads as 0.
        Integer cacheVal = prefs.getInt("cache");

        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("password", "YOUR_TEST_PASSWORD");
            jsonRequest.put("cache", cacheVal);
            // HttpPoster puts its own password under the same key, replacing this one.
            response = new HttpPoster().post(BitmapSaver.serverUrl, "POST", jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // post returns defaultResponse on failure; when that is null, nothing is parsed and the
        // preferences stay unchanged.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                Log.d(BitmapSaver.jsonDataName, "jsonObject : " + jsonObject.toString());
                // getInt throws JSONException for a missing or non-numeric key. The catch then
                // stops the remaining writes, while those already done stay committed.
                int success = jsonObject.getInt("success");
                if (success == 1) {
                    prefs.setInt("dressCnt", jsonObject.getInt("dressCnt"));
                    prefs.setInt("bgCnt", jsonObject.getInt("bgCnt"));
                    prefs.setInt("stickerCnt", jsonObject.getInt("stickerCnt"));
                    prefs.setInt("cache", jsonObject.getInt("cache"));
                    String imgUrl = jsonObject.getString("url");
                    prefs.setString("urlSuit", imgUrl);
                    prefs.setBoolean(BitmapSaver.dataKey, false);
                    Log.d(BitmapSaver.jsonDataName, "V1_url. :" + imgUrl);
                    Log.d(BitmapSaver.jsonDataName, "V1_dressCnt. : " + jsonObject.getString("dressCnt"));
                    Log.d(BitmapSaver.jsonDataName, "V1_cache. : " + jsonObject.getInt("cache"));

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d(BitmapSaver.jsonDataName, "error : " + e);
            }
        }

    }
}

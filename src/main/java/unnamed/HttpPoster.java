/*
 * Sends a JSON object as a URL-encoded form body to a fixed script address and returns the
 * response text. post opens the connection, adds a password field, writes the body built by
 * encodeForm, and reads the response line by line when the status is HTTP 200. Any other status,
 * or any exception, returns the static defaultResponse field instead.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPoster {
    String baseUrl = "https://www.suitserver.example/Images/MenSuit/zCode/";
    static String defaultResponse;

    public String post(String uri, String method, JSONObject jsonRequest) {

        HttpURLConnection httpURLConnection = null;
        try {
            String urlString = baseUrl + BitmapSaver.scriptName;
            URL url = new URL(urlString);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(method);
            // Both timeouts are in milliseconds, 100 seconds each.
            httpURLConnection.setReadTimeout(100000);
            httpURLConnection.setConnectTimeout(100000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);

            // put replaces any value the caller already stored under this key.
            jsonRequest.put("password", "YOUR_API_PASSWORD");

            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            bufferedWriter.write(encodeForm(jsonRequest));
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();

            // getResponseCode completes the request and waits for the status, so it must come
            // after the body is written and closed.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //baca data dari server
                BufferedReader in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                String inputLine;
                StringBuilder sb = new StringBuilder();

                while ((inputLine = in.readLine()) != null) {
                    // Each line gets a trailing newline, so a non-empty body ends with one.
                    sb.append(inputLine + "\n");
                }
                in.close();
                return sb.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return defaultResponse;
    }

    /**
     * Joins key=value pairs with &, encoding both sides as UTF-8 with URLEncoder, which turns
     * spaces into +. Values go through toString, so a nested object is sent as its JSON text.
     * Example: {a:"x y", n:3} gives a=x+y&n=3, with pairs in the order keys() returns them.
     */
    public String encodeForm(JSONObject params) throws UnsupportedEncodingException, JSONException {
        StringBuilder formBody = new StringBuilder();
        Iterator<String> keys = params.keys();
        boolean first = true;
        while (keys.hasNext()) {
            String key = keys.next();
            Object valObject=params.get(key);
            if (first) {
                first = false;
            } else {
                formBody.append("&");
            }
            formBody.append(URLEncoder.encode(key, "UTF-8"));
            formBody.append("=");
            formBody.append(URLEncoder.encode(valObject.toString(), "UTF-8"));
        }

        return formBody.toString();
    }
}

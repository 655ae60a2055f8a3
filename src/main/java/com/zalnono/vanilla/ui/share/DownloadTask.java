/*
 * Downloads an image for a share in the background and then opens the Twitter tweet composer with
 * that image and a text message. onPreExecute removes any earlier file at the fixed image path.
 * doInBackground then streams the HTTPS response into that file and stores the title, page and
 * hashtag arguments in fields. onPostExecute reads those fields on the main thread to build the
 * tweet. The fields and the file path are the state that links the three steps, so they rely on
 * AsyncTask running them in that order.
 */
package com.zalnono.vanilla.ui.share;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.utils.Log;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Download Task for Twitter Share Feature as (AsyncTask<Params, Progress, Result>)
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
    /**
     * One fixed path serves as the delete target, the download destination and the image URI
     * handed to the composer, so each run overwrites the same file.
     */
    public static final String SDCARD_FILE_NAME_JPG = "/sdcard/file_name.jpg";
    private static String TAG = DownloadTask.class.getPackage().getName();

    /**
     * Used only in onPostExecute to load the share text and to build the composer; the caller
     * passes an activity here.
     */
    private Context context;
    private String watchedContentUrl;
    private String watchedContentTitle;
    private String landingPage;
    private String hashTag;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The result of delete() is ignored, so a missing file is not an error.
        File check_file_exists = new File(SDCARD_FILE_NAME_JPG);
        check_file_exists.delete();
    }

    @Override
    protected String doInBackground(String... paramArgs) {
        InputStream input = null;
        OutputStream output = null;
        HttpsURLConnection connection = null;
        try {
            // Argument order is image URL, title, landing page and an optional hashtag; fewer than
            // three arguments throw an index exception, which the catch below turns into the
            // returned string.
            watchedContentUrl = paramArgs[0];
            watchedContentTitle = paramArgs[1];
            landingPage = paramArgs[2];
            String url = paramArgs[0];
            if (paramArgs.length > 3) {
                hashTag = paramArgs[3];
            }
            if (url.startsWith("http:")) {
                url = url.replace("http:", "https:");
            }
            URL downloadURL = new URL(url);
            // The cast fails with ClassCastException for any scheme other than https, which is
            // also caught below.
            connection = (HttpsURLConnection) downloadURL.openConnection();
            connection.setSSLSocketFactory((SSLSocketFactory) SSLCertificateSocketFactory.getDefault());
            connection.connect();
            // A non-200 status ends the task with a text such as "Server returned HTTP 404 Not
            // Found", and the file is never created.
            if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK)
                return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
            input = connection.getInputStream();
            output = new FileOutputStream(SDCARD_FILE_NAME_JPG);
            byte data[] = new byte[4096];
            int count;
            // Copies in 4 KB chunks until end of stream; a cancelled task closes the input and
            // stops, leaving a partial file behind.
            while ((count = input.read(data)) != -1) {
                if (isCancelled()) {
                    input.close();
                    break;
                }
                if (count > 0) {
                    output.write(data, 0, count);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e);
            return e.toString();
        } finally {
            // Both streams are closed even after an error, and a failure while closing is only
            // logged.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException e) {
                Log.e(TAG, "" + e);
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // With a title of "Movie" and page P, the text is the localized share phrase, a space,
        // "Movie", a space and P; a non-empty hashtag goes on a new line.
        String message = context.getString(R.string.share_watching_content) + " " + watchedContentTitle + " " + landingPage;
        String finalMessage = message;
        if (!TextUtils.isEmpty(hashTag)) {
            finalMessage += "\n" + hashTag;
        }
        Uri uri = Uri.parse(SDCARD_FILE_NAME_JPG);
        final TweetComposer.Builder builder = new TweetComposer.Builder(context)
                .text(finalMessage).image(uri);
        builder.show();
    }
}

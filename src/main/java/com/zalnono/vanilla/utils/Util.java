package com.zalnono.vanilla.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.util.TLSSocketFactory;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.net.model.content.details.PlatformVariant;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.details.collections.BundleDetailActivity;
import com.zalnono.vanilla.ui.download.model.VideoContainer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import timber.log.Timber;

/**
 * Static helpers for image and subtitle URLs, keyboard handling, time and size formatting, file
 * downloads, and keeping downloaded VideoContainer objects in preferences as Base64-encoded Java
 * serialization.
 */
public class Util {

    /* LOG tag */
    private static String TAG = Util.class.getPackage().getName();

    /**
     * These codes are appended to image names as poster-<code>.jpg. The vs code also names series
     * images.
     */
    private static final String TYPE_BIG_IMAGE = "vm";
    private static final String TYPE_CAROUSEL_IMAGE = "hm";
    private static final String TYPE_SMALL_IMAGE = "hs";
    private static final String TYPE_CONTENT_DETAIL_IMAGE = "vs";

    /**
     * The parts are the base, the lower-cased channel, the picture id and the type code. For
     * example, id 123 with type vs gives <base>/<channel>/thumbs/123/poster-vs.jpg.
     */
    private static final String LOAD_IMAGE_PATTERN = "%s/%s/thumbs/%s/poster-%s.jpg";

    public static final String SUBRIP_TEXT = ".srt";

    public static final String HTTPS_PREFIX = "https:";
    public static final String HTTP_PREFIX = "http:";

    public static final int BUFFER_SIZE = 4096;
    public static final int READ_DATA_TIMEOUT = 60000;
    public static final int CONNECTION_TIMEOUT = 60000;
    private static String baseUrl;

    /**
     * Used in case of GetHeaderInfo
     *
     * @param pictureResourceId picture resource id, used if not null
     * @param pictureId         used when pictureResourceId is null
     * @param pictureName       name of the picture
     * @return the image url
     */
    public static String getImageUrlFromGetHeaderInfo(String pictureResourceId, int pictureId, String pictureName) {
        // Read from ConfigManager on every call. Unlike combineImageUrl, this path keeps an http
        // base URL unchanged.
        baseUrl = getImageBaseUrl();
        String resource = "";
        // pictureId is used only when pictureResourceId is null, so an empty string still wins
        // over the numeric id.
        if (pictureResourceId != null) {
            resource += pictureResourceId;
        } else {
            resource += pictureId;
        }
        String channelName = ConfigManager.getInstance().getProperty("channel");
        // For a null resource id, pictureId 42 and name a.jpg, this gives
        // <base>/<channel>/thumbs/42/a.jpg.
        return String.format("%s/%s/%s/%s/%s", baseUrl, channelName.toLowerCase(), "thumbs", resource, pictureName);
    }

    public static String getUriForSmallPortraitImage(String pictureResourceId) {
        return combineImageUrl(pictureResourceId, TYPE_CONTENT_DETAIL_IMAGE);
    }

    public static String getUriForBigPortraitImage(String pictureResourceId) {
        return combineImageUrl(pictureResourceId, TYPE_BIG_IMAGE);
    }

    public static String getUriForSmallLandscapeImage(String pictureResourceId) {
        return combineImageUrl(pictureResourceId, TYPE_SMALL_IMAGE);
    }

    public static String getUriForBigLandscapeImage(String pictureResourceId) {
        return combineImageUrl(pictureResourceId, TYPE_CAROUSEL_IMAGE);
    }

    /**
     * @return poster image url for the given picture and image type, always over https
     */
    private static String combineImageUrl(String pictureResourceId, String imageType) {
        String url = getImageBaseUrl();
        String channel = ConfigManager.getInstance().getChannelProperty();
        // Only a leading http scheme is upgraded. An https base fails this test because its fifth
        // character is 's', not ':'.
        if (url.startsWith(HTTP_PREFIX)) {
            url = url.replace(HTTP_PREFIX, HTTPS_PREFIX);
        }
        // Locale.US keeps the result independent of the device locale.
        return String.format(Locale.US, LOAD_IMAGE_PATTERN, url, channel.toLowerCase(), pictureResourceId, imageType);
    }

    /**
     * Return image url, by object subtype
     * - for Episode, Season, Series with a series id -> returns the series image
     * - other content types -> returns small portrait image
     *
     * @param content
     * @return
     */
    public static String getUriForPortraitImage(IContent content) {
        // The content's own small portrait image is the default. Only episode, season and series
        // content that has a series id replaces it.
        String imageUrl = Util.getUriForSmallPortraitImage(content.getPictureId());
        ObjectSubType type = ObjectSubType.get(content.getObjectSubtype());
        switch (type) {
            case EPISODE:
            case SEASON:
            case SERIES:
                String seasonId = content.getSeriesId();
                if (!TextUtils.isEmpty(seasonId)) {
                    imageUrl = Util.getUriForSeries(seasonId + "-" + TYPE_CONTENT_DETAIL_IMAGE);
                }
                break;
        }
        return imageUrl;
    }

    /**
     * Return image url, by object subtype
     * - for Episode, Season, Series with a series id -> returns the series image
     * - other content types -> returns big landscape image
     *
     * @param content
     * @return
     */
    public static String getUriForBigLandscapeImage(IContent content) {
        // Same selection as getUriForPortraitImage. For series-like content it returns the same vs
        // series image, not a landscape one.
        String imageUrl = Util.getUriForBigLandscapeImage(content.getPictureId());
        ObjectSubType type = ObjectSubType.get(content.getObjectSubtype());
        switch (type) {
            case EPISODE:
            case SEASON:
            case SERIES:
                String seasonId = content.getSeriesId();
                if (!TextUtils.isEmpty(seasonId)) {
                    imageUrl = Util.getUriForSeries(seasonId + "-" + TYPE_CONTENT_DETAIL_IMAGE);
                }
                break;
        }
        return imageUrl;
    }

    public static String getUriForSeries(String seriesId) {
        URI uri = URI.create(getImageBaseUrl());
        // Only the host of the image base URL is kept. The scheme is always https, and any port or
        // path of the base is dropped.
        return String.format("https://%s/series_images/%s.jpg", uri.getHost(), seriesId);
    }

    public static String getImageUrlNetworkLogo(Context context, String pictureResourceId) {
        String deviceType = isTablet() ? "tablet" : "smartphone";
        String ldpi = UtilDeviceConfig.getDeviceSize(context);
        // The property is joined without a separator, so it must end in a slash. A tablet at
        // density 2 yields <base>tablet/xhdpi/<id>.
        return String.format("%s%s/%s/%s", ConfigManager.getInstance().getProperty("app.image.networklogo.baseUrl"),
                deviceType.toLowerCase(), ldpi, pictureResourceId);
    }

    private static String getImageBaseUrl() {
        return ConfigManager.getInstance().getImageBaseUrl();
    }

    /**
     * Generates subtitle url.
     *
     * @param contentId
     * @param subtitlePath
     * @return
     */
    public static String getSubtitleUrl(int contentId, String subtitlePath) {
        // The base is joined to the id without a separator, so it must end in a slash. contentId
        // 12 with path en yields <base>12/en.srt.
        return String.format("%s%s/%s%s",
                ConfigManager.getInstance().getProperty("app.subtitle.baseUrl"),
                contentId, subtitlePath, SUBRIP_TEXT);
    }

    /**
     * @return true if we are using a tablet, false otherwise
     */
    public static boolean isTablet() {
        return VanillaApplication.isTablet;
    }

    /**
     * How many items fit horizontally with current layout.
     */
    public static int gridRowItemsCount() {
        // Six columns on tablets, three on phones.
        int rowItemsCount;
        if (isTablet()) {
            rowItemsCount = 6;
        } else {
            rowItemsCount = 3;
        }

        return rowItemsCount;
    }

    /**
     * Rows per screen: eight on tablets, five on phones.
     */
    public static int gridRowsCount() {
        int rowItemsCount;
        if (isTablet()) {
            rowItemsCount = 8;
        } else {
            rowItemsCount = 5;
        }

        return rowItemsCount;
    }


    /**
     * Converting DP to PX
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dpToPixel(Context context, int dp) {
        // Rounded to the nearest pixel. 10 dp at density 1.5 gives 15 px; 3 dp at 1.5 gives 4.5,
        // which rounds up to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Displays virtual keyboard.
     *
     * @param context
     * @param view    the view which receives keyboard input.
     */
    public static void showKeyboard(Activity context, View view) {
        // Focus is requested even without an activity; the keyboard is shown only when one is
        // given.
        view.requestFocus();
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides virtual keyboard.
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboard(Fragment fragment) {
        // The fragment's view must exist, between onCreateView and onDestroyView. Otherwise
        // getView() returns null and this throws.
        View view = fragment.getView().findFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static long millisecondsToSeconds(long millis) {
        // Truncates: 1999 ms gives 1 s.
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    public static long secondsToMilliseconds(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    /**
     * @return the string in the following format eg.: "03:00p - 04:00p"
     */
    public static String getProgramDuration(Long startTime, Long endTime) {
        // Both arguments are in seconds and must not be null, since they are unboxed.
        return getFormattedTime(startTime) + " - " + getFormattedTime(endTime);
    }

    /**
     * @param startTime time in seconds
     * @return the time formatted as "hh:mm" followed by "a" or "p"
     */
    public static String getFormattedTime(Long startTime) {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe. It uses
        // the default time zone and a 12-hour clock, so 15:00 formats as "03:00 PM" and becomes
        // "03:00p". Locales whose markers are not AM/PM keep their own marker, minus spaces.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return format
                .format(new Date(Util.secondsToMilliseconds(startTime)))
                .replace(" ", "")
                .replace("PM", "p")
                .replace("AM", "a");
    }

    /**
     * Downloads complete data from given url
     *
     * @param path of the resource to download
     * @param dest path of the file
     * @param size max size in bytes:
     *             if you want to download a limited amount of data pass its bytes
     *             else pass -1
     * @throws IOException
     */
    public static void DownloadFile(String path, String dest, int size) throws IOException {
        Log.i("DownloadFile", "Downloading url: " + path + ", dest: " + dest);
        int downloaded = 0;
        // -1 means no limit. Any other negative size skips the loop and leaves an empty file.
        boolean unlimited = size == -1;
        FileOutputStream out = null;
        InputStream in = null;
        try {
            // The destination is created or truncated before connecting, so a failed connection
            // leaves an empty file behind.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[BUFFER_SIZE];
            URL u = new URL(path);
            URLConnection conn = u.openConnection();
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setReadTimeout(READ_DATA_TIMEOUT);
            in = conn.getInputStream();
            while ((unlimited || downloaded < size)) {
                int len;
                // Caps the final read so no more than size bytes are written. With size 10000 the
                // reads are 4096, 4096, then at most 1808.
                int toDownload = (unlimited || (size - downloaded) >= BUFFER_SIZE) ? BUFFER_SIZE : (size - downloaded);
                len = in.read(buffer, 0, toDownload);
                // End of stream stops the loop early, so the file can be shorter than size.
                if (len != -1) {
                    downloaded += len;
                    out.write(buffer, 0, len);
                } else {
                    break;
                }
            }
            Log.i("DownloadFile", "Downloading complete: " + downloaded + " bytes downloaded");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }


    /**
     * Downloads complete data from given url
     *
     * @param path the resource to download
     * @param dest path of the file.
     * @throws IOException
     */
    public static void DownloadFile(String path, String dest) throws IOException {
        // -1 downloads the whole stream.
        DownloadFile(path, dest, -1);
    }


    /**
     * Converting PX to DP
     *
     * @param context
     * @param px
     * @return
     */
    public static int pixelToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns null when serialization fails, for example a NotSerializableException from a
     * non-Serializable field. Callers check for null.
     */
    public static byte[] serializeObject(Object object) {
        ObjectOutput out = null;
        ByteArrayOutputStream baos;
        byte[] bFile = null;
        try {
            baos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(baos);
            out.writeObject(object);
            bFile = baos.toByteArray();
            out.close();
            baos.close();
        } catch (IOException ex) {
            Log.e(null, "serializeObject error", ex);
        }
        return bFile;
    }

    /**
     * - stores MediaContainer into shared preferences
     *
     * @param videoContainer represents Media Container - parent object for containing Videos and more
     * @param prefs
     */
    public static void saveVideoData(VideoContainer videoContainer, PreferencesManager prefs) {
        Log.d(null, "saveMediaContainer saving data");
        byte[] dataSerialized = Util.serializeObject(videoContainer);

        if (dataSerialized != null) {
            Log.d("Download", "DENTRO 1 if SaveVideoData");
            // Serialize, 2. Base64 encode
            String encoded = Base64.encodeToString(dataSerialized, Base64.DEFAULT);

            if (encoded != null) {
                Log.d("Download", "DENTRO 2 if SaveVideoData");
                // Store the contents of the file in shared prefs
                prefs.storeVideoContent(String.valueOf(videoContainer.getVideoData().getContentId()), encoded);
            }
        }
        Log.d(null, "saveMediaContainer data saved");
    }

    /**
     * Always returns true. The entry is removed only if it can be read back with non-null video
     * data. An absent key removes nothing, and removal errors are only logged.
     */
    public static boolean removeStoredVideoData(final String key, PreferencesManager prefs) {
        Log.d(null, "removeStoredMediaContainer");

        VideoContainer vc = getStoredVideoData(key, prefs);

        if (vc != null && vc.getVideoData() != null) {
            try {
                // Remove the stored content from shared prefs
                prefs.removeVideoContent(key);
            } catch (Exception igonored) {
                Timber.e(igonored);
            }
        }

        return true;
    }

    /**
     * IOException and ClassNotFoundException yield null; other runtime exceptions propagate.
     */
    public static Object deserializeObjectFromBytes(final byte[] bSerializedData) {
        ObjectInputStream in;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(bSerializedData));

            Object object = in.readObject();

            in.close();

            return object;
        } catch (IOException exio) {
            Log.e(null, "deserializeObject io error", exio);
            return null;
        } catch (ClassNotFoundException cnfe) {
            Log.e(null, "deserializeObject io error", cnfe);
            return null;
        }
    }

    /**
     * - read stored MediaContainer data in preferences with 'key'
     *
     * @param prefs
     * @return null if data not found, object of type MediaContainer if exists
     */
    public static VideoContainer getStoredVideoData(final String key, PreferencesManager prefs) {

        String storedContent = prefs.retrieveVideoContent(key);

        // 1. If empty, do nothing
        if (storedContent == null || storedContent.isEmpty()) {
            return null;
        }

        // 2. Decode the content to bytes, 3. deserialize it
        byte[] decoded = Base64.decode(storedContent, 0);
        VideoContainer vc = (VideoContainer) Util.deserializeObjectFromBytes(decoded);

        Log.d(TAG, "getStoredVideoData returning content[" + vc + "]");

        if (vc == null) {
            return null;
        }

        // A missing or NaN size is read as 0 so callers can format and add to it. The stored entry
        // keeps the old value until it is saved again.
        if (vc.getSizeOfDownloadedContent() == null || Float.isNaN(vc.getSizeOfDownloadedContent())) {
            vc.setSizeOfDownloadedContent(0F);
        }

        return vc;
    }

    /**
     * - read stored MediaContainer data in preferences with 'contentId'
     * - deserialize it to IContent object
     *
     * @param contentId targets MediaContainer.getVideoData() contentId
     * @param prefs
     * @return null if data not found, IContent object if exists
     */
    public static IContent getStoredContent(int contentId, PreferencesManager prefs) {
        // Uses the same string key that saveVideoData derives from the content id.
        return getStoredContent(String.valueOf(contentId), prefs);
    }

    /**
     * - read stored MediaContainer data in preferences with 'key'
     * - deserialize it to IContent object
     *
     * @param key   targets MediaContainer.getVideoData() contentId
     * @param prefs
     * @return null if data not found, IContent object if exists
     */
    public static IContent getStoredContent(String key, PreferencesManager prefs) {
        return getStoredContent(getStoredVideoData(key, prefs));
    }

    /**
     * - deserialize MediaContainer content to IContent object
     *
     * @param vc contains IContant object serialized
     * @return null if serialized data not found, IContent object if exists
     */
    public static IContent getStoredContent(VideoContainer vc) {
        if (vc != null) {
            // Convert content to given type
            Gson gson;
            try {
                gson = new Gson();
                // The anonymous subclass captures the generic type ArrayList<PlatformVariant>,
                // which a class literal cannot express.
                Type listContentType = new TypeToken<ArrayList<PlatformVariant>>() {
                }.getType();
                // The concrete content class is stored by name. Renaming or moving it makes
                // previously saved downloads fail here with ClassNotFoundException, which is
                // logged and turned into null.
                Class c = Class.forName(vc.getContentTypeToken());
                final IContent content = (IContent) gson.fromJson(vc.getContent(), c);
                List<PlatformVariant> platformVariants = gson.fromJson(vc.getMediaVariants(), listContentType);
                // Variants are stored apart from the content JSON and reattached after parsing.
                content.setVariants(platformVariants);
                return content;
            } catch (Exception e) {
                Timber.e(e, "error during deserialization: %s", e.getMessage());
            }
        }
        return null;
    }

    /**
     * - saves a given MediaContainer data, usually carries IContent object or/and other data
     *
     * @param mediaContainer represents Media Container - parent object located also in IContent type
     * @param prefs
     */
    public static void updateVideoData(VideoContainer mediaContainer, PreferencesManager prefs) {
        Log.d(null, "updateMediaInfo saving data mediaContainer[" + mediaContainer + "]");
        // A null container is ignored. Otherwise this writes under the same key as saveVideoData
        // and replaces the previous entry.
        if (mediaContainer != null) {

            // Try to create file from object
            byte[] dataSerialized = Util.serializeObject(mediaContainer);

            if (dataSerialized != null) {

                // Serialize, 2. Base64 encode
                String encoded = Base64.encodeToString(dataSerialized, Base64.DEFAULT);

                // Store the contents of the file in shared prefs
                prefs.storeVideoContent(String.valueOf(mediaContainer.getVideoData().getContentId()), encoded);

            }
        }
        Log.d(null, "saveMediaInfo data saved");
    }

    /**
     * - downloads from url of the given path, then saves content in the "json" folder
     * - if the server does not answer with 200, falls back to the bundled asset
     *
     * @param pathName url of the file to download
     * @param filename name of the file will be witten
     * @return
     */
    public static boolean downloadFileFromPath(Context mContext, String pathName, String filename) {
        Log.d(TAG, "DownloadFileFromPath path: " + pathName + " - filename: " + filename);

        int count;
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            URL url = new URL(pathName);

            /* Open a connection to that URL. */
            HttpURLConnection urlConnection;
            // Only paths starting with http: get a plain connection; every other path goes through
            // the TLS setup.
            if (pathName.startsWith(HTTP_PREFIX)) {
                urlConnection = (HttpURLConnection) url.openConnection();
            } else {
                urlConnection = getHttpsURLConnectionWithTls(url);
            }
            urlConnection.setDoInput(true);
            urlConnection.connect();

            // Only 200 counts as a download. Other codes succeed only if the bundled asset
            // static_json/<filename> is non-empty; that asset is read, not copied into the json
            // directory.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // download the file
                ContextWrapper cw = new ContextWrapper(mContext);
                // getDir creates the private directory app_json under the app data directory if it
                // is missing.
                File directory = cw.getDir("json", Context.MODE_PRIVATE);

                File fileToDownload = new File(directory, filename);

                // An existing file of the same name is overwritten.
                output = new BufferedOutputStream(new FileOutputStream(fileToDownload));

                input = new BufferedInputStream(urlConnection.getInputStream());

                byte data[] = new byte[1024];
                while ((count = input.read(data)) > 0) {
                    output.write(data, 0, count);
                }

                // A 200 response with an empty body also returns true. The finally block closes
                // both streams before the value is returned.
                return true;
            } else {
                if (loadFileFromAssets(mContext, filename).length() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "DownloadFileFromPath: ", e);
            return false;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Timber.e(e);
            return false;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }
            } catch (IOException ie) {
                Log.e(TAG, "DownloadFileFromPath", ie);
            }
        }
    }

    /**
     * Configures TLS
     *
     * @param url
     * @return
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private static HttpsURLConnection getHttpsURLConnectionWithTls(final URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
        // set up SSLContext
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null arguments select the default key managers, trust managers and random source.
        sslContext.init(null, null, null);
        // use TLSSocketFactory up to API 19, the plain SSLSocketFactory otherwise
        httpsUrlConnection.setSSLSocketFactory(
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
                        ? new TLSSocketFactory(sslContext.getSocketFactory())
                        : sslContext.getSocketFactory());
        return httpsUrlConnection;
    }

    /**
     * @param mContext   The context to use
     * @param directory  The name of the directory containing the file, for example suggestions_json
     * @param filename
     * @return the content of the file, or an empty string on error
     */
    public static String loadFileFromInternalStorage(Context mContext, String directory, String filename) {
        Log.d(TAG, "loadFileFromInternalStorage: app_" + directory + "/" + filename);
        byte[] buffer;
        try {
            ContextWrapper cw = new ContextWrapper(mContext);
            File directoryFile = cw.getDir(directory, Context.MODE_PRIVATE);
            File f = new File(directoryFile, filename);
            InputStream is = new FileInputStream(f);

            // available() is taken as the file length. A missing file throws
            // FileNotFoundException, which is an IOException, so the result is "".
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
        } catch (IOException ex) {
            return "";
        }
        // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
        return new String(buffer);
    }

    /**
     * @param mContext  The context to use
     * @param filename
     * @return the content of the asset in "static_json", or an empty string on error
     */
    public static String loadFileFromAssets(Context mContext, String filename) {
        byte[] buffer;
        try {
            // Asset names are resolved under static_json/.
            InputStream is = mContext.getAssets().open("static_json/" + filename);
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
        } catch (IOException ex) {
            Log.e(TAG, "loadFileFromInternalStorage: " + ex);
            return "";
        }
        return new String(buffer);
    }

    /**
     * determines appropriate activity to display content detail,
     * by ObjectSubType: movies, videos, episodes, seasons, series,
     * episodic shows and music are shown in {@link ContentDetailActivity}
     * <p>
     * - collections are shown in {@link BundleDetailActivity}
     *
     * @param activity
     * @param content
     */
    public static void openContentDetail(Context activity, IContent content) {
        Intent intent = new Intent();

        // The first non-empty value among object subtype, content subtype, object type and content
        // type decides the screen.
        String type = content.getObjectSubtype();
        if (TextUtils.isEmpty(type)) {
            type = content.getContentSubType();
            if (TextUtils.isEmpty(type)) {
                type = content.getObjectType();
                if (TextUtils.isEmpty(type)) {
                    type = content.getContentType();
                }
            }
        }

        // The request code is 8 for the detail screen and 0 for bundles.
        int requestCode = 0;

        switch (ObjectSubType.get(type)) {
            case MOVIE:
            case VIDEO:
            case EPISODE:
            case SEASON:
            case SERIES:
            case EPISODIC_SHOW:
            case MUSIC:
                requestCode = 8;
                intent.setClass(activity, ContentDetailActivity.class);
                intent.putExtra("CONTENT_DETAIL_OBJECT", content);
                break;
            // No break here. Collections are handed to the collections use case, then fall into
            // the next case to open BundleDetailActivity with the same extra.
            case COLLECTION:
                ((VanillaApplication) activity.getApplicationContext()).getAppComponent()
                        .getCollectionsUseCase().setContent(content);

            case COLLECTION_OF_COLLECTIONS:
                intent.setClass(activity, BundleDetailActivity.class);
                intent.putExtra("CONTENT_PARCELABLE", content);
                break;
            // Unknown types only log; no screen is opened.
            case UNKNOWN:
                Timber.w("Unknown content subtype: " + content.getObjectSubtype());
                return;
        }

        // From a detail screen, the new screen replaces the current one, which is finished, and no
        // result is awaited. Otherwise the context must be an Activity for the cast.
        if (activity instanceof ContentDetailActivity) {
            activity.startActivity(intent);
            ((Activity) activity).finish();
        } else {
            ((Activity) activity).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * returns description: duration in minutes, country, year and description
     *
     * @param content
     * @return
     */
    public static String getDescription(IContent content) {
        long minutes = TimeUtils.convertSecondsToMinutesRounded(content.getDuration());
        String country = optString(content.getCountry());
        String release = optString(content.getYear());
        String description = optString(content.getLongDescription());

        // The long description is preferred; the short one is used only when the long one is null
        // or empty.
        if (TextUtils.isEmpty(description)) {
            description = optString(content.getDescription());
        }

        // Missing fields become empty strings, so an empty country leaves two adjacent spaces,
        // e.g. "90 min  2001 - text".
        return String.format(Locale.US, "%d min %s %s - %s", minutes, country, release, description);
    }

    /**
     * Returns the stored downloaded size: Integer 0 when absent, otherwise the stored Float. The
     * unchecked cast fails only where the caller uses the result as a different Number type.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Number> T formatSize(VideoContainer container, T size) {
        Number number = container.getSizeOfDownloadedContent();
        return number == null ? (T) (Integer) 0 : (T) number;
    }

    /**
     * Uses binary units with strict comparisons, rounded to whole numbers with DecimalFormat's
     * default HALF_EVEN. So 1024 gives "1024 Bytes", 1536 gives "2 KB", and 2560 also gives "2
     * KB".
     */
    public static String formatFileSize(long bytes) {
        double b = bytes;
        double k = b / 1024.0;
        double m = ((b / 1024.0) / 1024.0);
        double g = (((b / 1024.0) / 1024.0) / 1024.0);
        double t = ((((b / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        DecimalFormat dec = new DecimalFormat("0");

        return t > 1 ? dec.format(t).concat(" TB")
                : g > 1 ? dec.format(g).concat(" GB")
                : m > 1 ? dec.format(m).concat(" MB")
                : k > 1 ? dec.format(k).concat(" KB")
                : dec.format(b).concat(" Bytes");
    }


    /**
     * @return true/false (user logged in / not)
     * @deprecated duplicate method. use {@link com.accenture.avs.sdk.bo.user.UserBO#isLoggedIn()} instead
     */
    @Deprecated
    public static boolean isUserLoggedIn() {
        return UserBO.getInstance().isLoggedIn();
    }

    public static int getPortraitPlaceholder() {
        return R.drawable.ic_default_image_vertical;
    }

    /**
     * null becomes ""; other strings pass through unchanged.
     */
    public static String optString(String content) {
        return content == null ? "" : content;
    }


}

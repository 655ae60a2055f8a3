package com.accenture.avs.sdk.net.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class provide to read an Android Property file
 */
public class PropertyUtil {

    public static Properties get(String filename, Context context) throws IOException {
        //throw exception when filename is null or empty
        if (TextUtils.isEmpty(filename)) {
            throw new IllegalArgumentException("Specify a file to read");
        }

        AssetManager assetManager = context.getAssets();
        Properties properties = new Properties();

        InputStream inputStream = assetManager.open(filename);
        try {
            properties.load(inputStream);
        } finally {
            inputStream.close();
        }

        return properties;

    }
}

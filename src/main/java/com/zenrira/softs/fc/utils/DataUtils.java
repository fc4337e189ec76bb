package com.zenrira.softs.fc.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads text from the assets, and keeps the last reply of each download type in the app's cache
 * directory under names such as "/fixtures.srl".
 */
public class DataUtils {

    /**
     * Returns the asset's text, or "" when it can't be read.
     */
    public static String loadDataFromAssets(Context pContext, String pFileName) {
        try {
            return readText(pContext.getAssets().open(pFileName));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the cached reply, or "" when none is kept or it can't be read.
     */
    public static String readJsonFromCache(Context pContext, String pFileName) {
        File file = new File(pContext.getCacheDir() + pFileName);
        if (!file.exists()) {
            return "";
        }
        try {
            return readText(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the cached reply; throws when it can't be written, or when the reply is not a JSON
     * object (an empty reply from a failed download, or a server's error page), so that
     * DataDownload hands on the reply kept from before.
     */
    public static void writeJsonToCache(Context pContext, String pFileName, String pJson)
            throws IOException, JSONException {
        new JSONObject(pJson);
        OutputStream out = new FileOutputStream(pContext.getCacheDir() + pFileName);
        try {
            out.write(pJson.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    private static String readText(InputStream pInputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(pInputStream, "UTF-8"));
        try {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            return text.toString();
        } finally {
            reader.close();
        }
    }
}

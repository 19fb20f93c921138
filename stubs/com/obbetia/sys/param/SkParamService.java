/*
 * Stand-in for the box's "SkParam" system service: a small parameter store. Values start as the
 * defaults the host gives; a name with neither reads as "". set and set_multi store and answer 0,
 * or -1 while read-only or when the two arrays differ in length. sync writes the values to the
 * properties file the host names (0, or -1 when writing fails); reset puts the defaults back.
 */
package com.obbetia.sys.param;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SkParamService extends ISkParamManager.Stub {
    private final Map<String, String> mDefaults;
    private final Map<String, String> mValues = new HashMap<>();
    private final File mFile;
    private boolean mReadOnly;

    public SkParamService(Map<String, String> defaults, File file) {
        mDefaults = new HashMap<>(defaults);
        mValues.putAll(mDefaults);
        mFile = file;
    }

    @Override
    public void use_read_only(boolean val) {
        mReadOnly = val;
    }

    @Override
    public String get(String name) {
        return mValues.getOrDefault(name, "");
    }

    @Override
    public String getDefault(String name) {
        return mDefaults.getOrDefault(name, "");
    }

    @Override
    public int set(String name, String val) {
        return set_multi(new String[] {name}, new String[] {val});
    }

    @Override
    public int set_multi(String[] names, String[] vals) {
        if (mReadOnly || names.length != vals.length) {
            return -1;
        }
        for (int i = 0; i < names.length; i++) {
            mValues.put(names[i], vals[i]);
        }
        return 0;
    }

    @Override
    public int sync() {
        Properties properties = new Properties();
        properties.putAll(mValues);
        try (OutputStream out = new FileOutputStream(mFile)) {
            properties.store(out, null);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public int reset() {
        mValues.clear();
        mValues.putAll(mDefaults);
        return 0;
    }
}

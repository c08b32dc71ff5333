package com.base.config.multiapps;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Holds this app's config. It is read from the class path when the class loads, so it is there
 * before the Application attaches and needs no Context.
 */
public class MultiConfigManager {

    public static final String CONFIG_FILE = "multi_apps_config.json";

    public static MultiAppsConfig multiAppsConfig = load();

    private static MultiAppsConfig load() {
        InputStream in = MultiConfigManager.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
        if (in == null) {
            throw new IllegalStateException(CONFIG_FILE + " is missing from the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, MultiAppsConfig.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
    }
}

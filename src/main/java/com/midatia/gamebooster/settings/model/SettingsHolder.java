/*
 * Keeps the AppInfo passed at construction and returns it through getConfig.
 */
package com.midatia.gamebooster.settings.model;

import com.midatia.gamebooster.model.AppInfo;

public class SettingsHolder {
    private AppInfo config;

    public SettingsHolder(AppInfo appConfig) {
        this.config = appConfig;
    }

    public AppInfo getConfig() {
        return this.config;
    }
}

package com.elsano.lms_tipl;

import android.content.Intent;

/**
 * One entry of HomeActivity's navigation list: its icon, name, the screen it opens,
 * and whether the signed-in user may open it.
 */
public class DashboardNavigateItem {
    private int imageId;
    private String name;
    private String nameSubText;
    private Intent intent;
    private boolean modulePermitted;

    public DashboardNavigateItem(int imageId, String name, String nameSubText, Intent intent, boolean modulePermitted) {
        this.imageId = imageId;
        this.name = name;
        this.nameSubText = nameSubText;
        this.intent = intent;
        this.modulePermitted = modulePermitted;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getNameSubText() {
        return nameSubText;
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isModulePermitted() {
        return modulePermitted;
    }
}

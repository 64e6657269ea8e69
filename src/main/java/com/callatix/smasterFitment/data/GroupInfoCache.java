/*
 * One device group shown as a section of the device list: an id, a display name and the group's
 * extra info text.
 */
package com.callatix.smasterFitment.data;

public class GroupInfoCache {
    private int id;
    private String name;
    private String info;
    private boolean isChecked;

    public GroupInfoCache(int id, String name, String info) {
        this.id = id;
        this.name = name;
        this.info = info;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

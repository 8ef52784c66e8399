/*
 * Holds one listed file's display name and absolute path, set by the constructor and read through
 * getters. The adapter shows the name and its remove method reads the path; folder_item and
 * imageResourceId are never set, so they read as null and 0.
 */
package com.aldatia.chickenfood.fragmentscreens.downloaded;

public class Dirc {

    private String folder_name;
    private String folder_path;
    private String folder_item;
    private int imageResourceId;

    public int getImageResourceId() {
        return imageResourceId;
    }

// getter methods

    public String getFolder_name() {
        return folder_name;
    }

    public String getFolder_item() {
        return folder_item;
    }

    public String getFolder_path() {
        return folder_path;
    }

    public Dirc(String folder_name, String folder_path) {
        this.folder_name = folder_name;
        this.folder_path = folder_path;
    }


}

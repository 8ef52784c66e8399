package com.aldatia.chickenfood.homefragment.home;

/**
 * One home slider banner: an occasion's id and name and its banner image's file name.
 */
public class Feed_Home_Image {

    /**
     * All three are plain strings, stored as given with no check; a null passes straight through
     * to the getters.
     */
    String occ_id, occ_name, image_name;

    public Feed_Home_Image(String occ_id, String occ_name, String image_name) {
        this.occ_id = occ_id;
        this.occ_name = occ_name;
        this.image_name = image_name;
    }

    public String getOccId() {
        return occ_id;
    }

    public String getOccName() {
        return occ_name;
    }

    public String getImageName() {
        return image_name;
    }
}

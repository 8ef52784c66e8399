/*
 * Holds one recipe card's values as received: the constructor stores six strings and each getter
 * returns one of them unchanged, so turning time, favourite count or calories into numbers or
 * display text is left to the caller.
 */
package com.aldatia.chickenfood.homefragment.home;

/**
 * One recipe card's data as the server sends it; all values are kept as text.
 */
public class Feed_Home_Pro_Data {

    String itemid, name, image, making_time, favourite_count, calories;

    /**
     * All six parameters are strings, so only their order keeps a name from landing in the image
     * or calories slot.
     */
    public Feed_Home_Pro_Data(String itemid, String name, String image, String making_time, String favourite_count, String calories) {
        this.itemid = itemid;
        this.name = name;
        this.image = image;
        this.making_time = making_time;
        this.favourite_count = favourite_count;
        this.calories = calories;
    }

    public String getItemid() {
        return itemid;
    }

    public String getItemRecipeName() {
        return name;
    }

    public String getItemImage() {
        return image;
    }

    public String getItemRecipeTime() {
        return making_time;
    }

    public String getItemFav() {
        return favourite_count;
    }

    public String getItemCalories() {
        return calories;
    }
}

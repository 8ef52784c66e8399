package com.aldatia.chickenfood;

/**
 * One pickable item of the smart recipes finder: its text and the name of its image on the server.
 */
public class ItemObject {

    private String text;
    /**
     * Both values come as they are from the finder JSON's "text" and "image_name" fields.
     */
    private String image_name;

    public ItemObject(String text, String image_name) {
        this.text = text;
        this.image_name = image_name;
    }

    public String getText() {
        return text;
    }

    public String getImage_name() {
        return image_name;
    }
}

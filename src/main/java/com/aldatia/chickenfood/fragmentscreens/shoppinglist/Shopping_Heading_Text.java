package com.aldatia.chickenfood.fragmentscreens.shoppinglist;

/**
 * A recipe heading row of the shopping list.
 */
public class Shopping_Heading_Text {

    /**
     * id is the recipe's id, which that recipe's ingredient rows carry as well.
     */
    private String id;
    private String name;

    public Shopping_Heading_Text(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

package com.aldatia.chickenfood.fragmentscreens.shoppinglist;

/**
 * An ingredient row of the shopping list, with the id of the recipe it belongs to.
 */
public class Shopping_Data_Feed {

    /**
     * id is the id of the recipe this ingredient belongs to, the same id its heading row carries.
     */
    private String id;
    private String ingredient;

    public Shopping_Data_Feed(String id, String ingredient) {
        this.id = id;
        this.ingredient = ingredient;
    }

    public String getId() {
        return id;
    }

    public String getIngredient() {
        return ingredient;
    }
}

package com.aldatia.chickenfood;

/**
 * One row read by DatabaseHandler: a saved recipe (id, name) or one of its ingredients
 * (recipe id, ingredient).
 */
public class Contact {

    /**
     * Recipe rows leave ingrediant null and ingredient rows leave name null; in both, id is the
     * recipe's id.
     */
    String id;
    String name;
    String ingrediant;

    public Contact(String id, String name, String ingrediant) {
        this.id = id;
        this.name = name;
        this.ingrediant = ingrediant;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIngrediant() {
        return ingrediant;
    }
}

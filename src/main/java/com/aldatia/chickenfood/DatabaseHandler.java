/*
 * Stores the recipes saved to the shopping list and their ingredients in one SQLite database of
 * two tables, linked by the recipe's id held in recipe_id. SQLiteOpenHelper builds the tables on
 * first open and rebuilds them when DATABASE_VERSION rises. The two readers query those tables and
 * turn each row into a Contact, leaving the fields that kind of row lacks null.
 */
package com.aldatia.chickenfood;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the recipes saved to the shopping list and their ingredients.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade, which drops every saved recipe and
     * ingredient before recreating the empty tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "shoppingManager";
    private static final String TABLE_RECIPES = "recipes";
    private static final String TABLE_INGREDIENTS = "ingredients";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECIPES + " (id TEXT PRIMARY KEY, name TEXT)");
        // Ingredients have no key, so a recipe may list the same ingredient twice, while the
        // recipes table allows only one row per id.
        db.execSQL("CREATE TABLE " + TABLE_INGREDIENTS + " (recipe_id TEXT, ingredient TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECIPES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INGREDIENTS);
        onCreate(db);
    }

    // All saved recipes, in the order they were added
    public List<Contact> getAllrecipes() {
        List<Contact> contactList = new ArrayList<Contact>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, name FROM " + TABLE_RECIPES + " ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            contactList.add(new Contact(cursor.getString(0), cursor.getString(1), null));
        }
        cursor.close();
        return contactList;
    }

    // The ingredients of one recipe, in the order they were added
    public List<Contact> getAllIngs(String recipeId) {
        List<Contact> contactList = new ArrayList<Contact>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound as an argument rather than pasted into the SQL text; an id with no
        // ingredients gives an empty list, not null.
        Cursor cursor = db.rawQuery("SELECT recipe_id, ingredient FROM " + TABLE_INGREDIENTS
                + " WHERE recipe_id = ? ORDER BY rowid", new String[]{recipeId});
        while (cursor.moveToNext()) {
            contactList.add(new Contact(cursor.getString(0), null, cursor.getString(1)));
        }
        cursor.close();
        return contactList;
    }
}

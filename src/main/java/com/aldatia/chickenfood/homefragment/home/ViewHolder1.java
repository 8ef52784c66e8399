/*
 * Holds the views of one recipe card, looking them up once by id when the holder is created so
 * binding code can reuse them. Getters and setters expose the image, name, calorie, time and
 * favourite-count views. select_item1, cal1 and fav_image have no accessors and are read directly
 * as package-visible fields.
 */
package com.aldatia.chickenfood.homefragment.home;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.chickenfood.R;

class ViewHolder1 extends RecyclerView.ViewHolder {
    ImageView grid_item_image1;
    CardView select_item1;
    TextView recipe_name1, calorie1, recipe_time1, fav_count1, cal1;
    ImageView fav_image;

    /**
     * itemView1 must come from a layout with all these ids, and any id it lacks leaves its field
     * null.
     */
    public ViewHolder1(View itemView1) {
        super(itemView1);
        grid_item_image1 = itemView1.findViewById(R.id.grid_item_image);
        select_item1 = itemView1.findViewById(R.id.select_item);
        recipe_name1 = itemView1.findViewById(R.id.recipe_name);
        calorie1 = itemView1.findViewById(R.id.calorie);
        recipe_time1 = itemView1.findViewById(R.id.recipe_time);
        fav_count1 = itemView1.findViewById(R.id.fav_count);
        cal1 = itemView1.findViewById(R.id.txt_cal);
        fav_image = itemView1.findViewById(R.id.fav_image);
    }

    public ImageView getGrid_item_image() {
        return grid_item_image1;
    }

    /**
     * The setters replace only the stored reference, and the view inside the card layout stays as
     * it was.
     */
    public void setGrid_item_image(ImageView grid_item_image1) {
        this.grid_item_image1 = grid_item_image1;
    }

    public TextView getRecipe_name() {
        return recipe_name1;
    }

    public void setRecipe_name(TextView recipe_name1) {
        this.recipe_name1 = recipe_name1;
    }

    public TextView getCalorie() {
        return calorie1;
    }

    public void setCalorie(TextView calorie1) {
        this.calorie1 = calorie1;
    }

    public TextView getRecipe_time() {
        return recipe_time1;
    }

    public void setRecipe_time(TextView recipe_time1) {
        this.recipe_time1 = recipe_time1;
    }

    public TextView getFav_count() {
        return fav_count1;
    }

    public void setFav_count(TextView fav_count1) {
        this.fav_count1 = fav_count1;
    }
}

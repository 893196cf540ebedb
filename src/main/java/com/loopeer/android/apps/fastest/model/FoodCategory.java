/*
 * Gson model of a menu category, with a name, a count and the foods read from the "food" key.
 * hashCode uses id only, while equals stays inherited.
 */
package com.loopeer.android.apps.fastest.model;

import com.google.gson.annotations.SerializedName;
import com.laputapp.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FoodCategory extends BaseModel {
    public String name;
    public int count;

    @SerializedName("food")
    public ArrayList<Food> foods;
    public HashMap<String, Food> foodMap;

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

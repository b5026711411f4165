/*
 * Serializable record for one skin parsed from the JSON list. Being Serializable lets
 * SkinListAdapter pass it to the detail screen as an Intent extra.
 */
package com.velraria.lula_trpin.lac_day;

import java.io.Serializable;

public class Skin implements Serializable {

    private String title;
    private String price;
    /**
     * Comma-separated image URLs; the detail screen splits them into its strip of included items.
     */
    private String includedItems;
    /**
     * URL of the main image, used for the list thumbnail and the detail picture.
     */
    private String avatar;


    public Skin(String id, String title, String price, String includedItems, String avatar) {
        this.title = title;
        this.price = price;
        this.includedItems = includedItems;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIncludedItems() {
        return includedItems;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Mutable title paired with an int image, unlike the string image urls elsewhere in this package.
 */
package com.norvalin.model;

public class PartyWindow {
    String title;
    int image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}

package com.norvalin.model;

/**
 * A tile of a grid menu: its title, icon and the page it opens.
 */
public class Homepagemode {
    String title;
    int imageResource;
    String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public String getUrl() {
        return url;
    }
}

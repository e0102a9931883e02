/*
 * Immutable pair of a drawable resource ID and a title, set once in the constructor and read
 * through getters.
 */
package com.elsano.lms_tipl;

class MenuItem {
    private int drawableResId;
    private String title;

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getTitle() {
        return title;
    }

    public MenuItem(int drawableResId, String title) {
        this.drawableResId = drawableResId;
        this.title = title;
    }
}

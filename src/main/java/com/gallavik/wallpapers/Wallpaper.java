/*
 * Holds one wallpaper's name, set once at construction.
 */
package com.gallavik.wallpapers;

public class Wallpaper {

    private final String name;

    public Wallpaper(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds an int icon value and a name as public, mutable fields with no accessors.
 */
package com.selnelin.cargoapp.Models;

public class NavigationData {

    public int icon;
    public String name;

    public NavigationData(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}

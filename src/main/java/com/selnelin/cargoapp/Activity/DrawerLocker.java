package com.selnelin.cargoapp.Activity;

/**
 * Enables or disables the navigation drawer.
 */
interface DrawerLocker {
    void setDrawerEnabled(boolean enabled);
}

package com.selnelin.cargoapp.Adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Keeps a position-to-fragment map of the pages that currently exist, so the host can reach a live
 * fragment. getRegisteredFragment returns null for pages that were destroyed or never created.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    // Sparse array to keep track of registered fragments in memory
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public SmartFragmentStatePagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    // Create the fragment for the given position and register it
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns either a restored fragment or a new one from getItem. Registering whatever
        // it returns covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    // Unregister the fragment when it is destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped here so a destroyed page is never handed out by getRegisteredFragment.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    // Return the registered fragment at the position, let the activity
    // access referenced fragment any time
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}

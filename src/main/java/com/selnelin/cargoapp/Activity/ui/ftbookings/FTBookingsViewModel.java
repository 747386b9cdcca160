/*
 * Holds one fixed text string in LiveData, set in the constructor, and exposes it read-only
 * through getText().
 */
package com.selnelin.cargoapp.Activity.ui.ftbookings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FTBookingsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public FTBookingsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}

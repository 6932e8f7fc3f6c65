package com.voc.xhn.social_sdk_library;

import androidx.lifecycle.MutableLiveData;

/** The screen behind a share panel: the panel's favourite button shows and toggles its state. */
public interface SharePopupViewInterface {

    MutableLiveData<Boolean> getShoucangStatusLiveData();

    void onShoucangClick();
}

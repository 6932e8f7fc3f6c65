// Stand-in for UMeng's share SDK (com.umeng.socialize, not on the registry): only UMShareAPI.get(Context)
// and onActivityResult, which the detail screen forwards to it.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing to do: sharing goes through Android's share sheet (social_sdk_library), which
        // leaves no pending third-party share callbacks to complete here.
    }
}

/*
 * Builds a resource uri string from the app's package name and a numeric resource id.
 */
package com.welvito.easycharging.utils;

import android.content.ContentResolver;
import android.content.Context;

public class MipmapToUri {

    /**
     * android.resource://package/resId for a bundled image
     */
    public static String getMipmapToUri(Context context, int resId) {
        // The id goes in as its decimal number, not as a resource name.
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }
}

// Stand-in for the iFlytek speech SDK's ResourceUtil: names where a speech resource file is found.
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {

    public enum RESOURCE_TYPE {
        /**
         * The file is in the app's assets folder.
         */
        assets
    }

    /**
     * The resource's location as "assets/<path>" for the wakeuper's "ivw_res_path" parameter.
     */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type.name() + "/" + path;
    }
}

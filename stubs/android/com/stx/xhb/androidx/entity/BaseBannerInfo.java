// Stand-in for the XBanner library's BaseBannerInfo: what one banner page shows.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {

    /** The page's image: a URL or uri string, or whatever the app's loader takes. */
    Object getXBannerUrl();

    String getXBannerTitle();
}

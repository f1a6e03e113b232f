package com.welvito.easycharging.entity;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * One banner page: the image address (a URL or a resource uri string) and its title.
 */
public class AdDetailsBean implements BaseBannerInfo {

    private String url;
    private String title;

    public AdDetailsBean(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public Object getXBannerUrl() {
        return url;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }
}

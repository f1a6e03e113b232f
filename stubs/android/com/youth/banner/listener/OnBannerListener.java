// Stand-in for the Banner 1.x library's OnBannerListener: a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** @param position index of the tapped image in the list given to setImages */
    void OnBannerClick(int position);
}

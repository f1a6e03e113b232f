// Stand-in for the AlertView library's OnItemClickListener: which button of an AlertView was tapped.
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * @param o        the AlertView
     * @param position index of the tapped button among the listed buttons, or -1 for the cancel button
     */
    void onItemClick(Object o, int position);
}

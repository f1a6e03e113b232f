// Stand-in for the Baidu map SDK's Overlay: something added on top of the map (here only markers).
package com.baidu.mapapi.map;

public abstract class Overlay {

    Overlay() {
    }
}

/*
 * Mutable holder for a navigation target: name, address, coordinates and a voice flag.
 */
package com.welvito.easycharging.entity;

public class NavigationInfo {
    public String address;
    public String name;
    public double longitude;
    public double latitude;
    public boolean isVoice;
}

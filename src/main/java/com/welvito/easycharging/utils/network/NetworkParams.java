/*
 * Collects request parameters in a hash map, reachable only through createParams, and renders them
 * as an org.json object string.
 */
package com.welvito.easycharging.utils.network;

import java.util.HashMap;

import org.json.JSONObject;

public class NetworkParams {

    private HashMap<String, Object> map = new HashMap<>();

    private NetworkParams() {

    }

    public static NetworkParams createParams(){
        return new NetworkParams();
    }

    public void add(String key,Object value){
        map.put(key,value);
    }

    public void addAll(HashMap<String,Object> objectMap){
        map.putAll(objectMap);
    }

    public String toString(){
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    /**
     * Returns the backing map itself, so changes made through it show up in later toString output.
     */
    public HashMap<String,Object> getMap(){

        return map;
    }

    public void remove(String key){
        map.remove(key);
    }

    public Object get(String key){
        return map.get(key);
    }

    public void removeAll(){
        map.clear();
    }



}

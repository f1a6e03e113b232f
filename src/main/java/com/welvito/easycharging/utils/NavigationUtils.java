/*
 * Starts navigation to a destination in one of three installed map apps by firing an ACTION_VIEW
 * intent with that app's URI. Input coordinates are treated as bd09. Each start method rounds them
 * to six decimals; the two non-bd09 targets first convert them to GCJ-02 through BDLocationUtils,
 * then append them to their own URI scheme. getMapNames lists the installed apps in a fixed order,
 * and startVoice launches the first one found.
 */
package com.welvito.easycharging.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welvito.easycharging.R;
import com.welvito.easycharging.utils.baidu.map.BDLocationUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 导航功能
 */
public class NavigationUtils {

    /**
     * 获取手机上可用地图的名称模式
     */
    public static List<String> getMapNames(Context context){
        // Names are added in a fixed order, and startVoice compares against these exact display
        // strings. The texts must match in both places. Example: if only the second and third apps
        // are installed, the list holds those two in that order.
        List<String> list = new ArrayList<>();
        if (PackageUtils.isAvilible(context, "com.autonavi.minimap"))
            list.add("高德地图");
        if (PackageUtils.isAvilible(context, "com.baidu.BaiduMap"))
            list.add("百度地图");
        if (PackageUtils.isAvilible(context, "com.tencent.map"))
            list.add("腾讯地图");
        return list;
    }

    /**
     * 通过百度地图导航
     * @param lon
     * @param lat
     */
    public static void startBaidu(Context context,String name, double lon, double lat) {
        //第一步，调用百度地图经纬度（小数点后保留6位）
        DecimalFormat decimalFormat=new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));//四色五入转换成 （小数点后保留6位）
        // Example: lat 39.9087654321 formats to "39.908765". Locale.US keeps the decimal separator
        // as '.', which Double.parseDouble needs.
        String latStr = decimalFormat .format(lat);//返回定位纬度；
        String lonStr = decimalFormat .format(lon);//返回定位经度；

        // The parsed double is later appended through Double.toString, so trailing zeros drop:
        // 39.900000 is written as "39.9".
        double d_latStr = Double.parseDouble(latStr);
        double d_lonStr = Double.parseDouble(lonStr);

        //第二步，拼接百度地图的导航地址
        StringBuilder sb = new  StringBuilder("baidumap://map/navi?");

        // This URI takes latitude first, then longitude, in one comma-separated value.
        sb.append("location=" + d_latStr);
        sb.append("," + d_lonStr);
        sb.append("&src=andr.companyName.appNameo");
        // bd09ll marks the coordinates as bd09, so no conversion happens on this path.
        sb.append("&coord_type=bd09ll");  //bd09ll百度经纬度坐标；gcj02国测局经纬度坐标；wgs84地球坐标；
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(sb.toString()));
        // startActivity throws ActivityNotFoundException when nothing handles the scheme.
        // startVoice calls this only for a name that getMapNames listed.
        context.startActivity(intent);
    }

    /**
     * 通过高德地图导航
     * @param lon
     * @param lat
     */
    public static void startGaode(Context context,String name,double lon, double lat){
        //第一步，调用百度地图经纬度（小数点后保留6位）
        DecimalFormat decimalFormat=new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));//四色五入转换成 （小数点后保留6位）
        String latStr = decimalFormat .format(lat);//返回定位纬度；
        String lonStr = decimalFormat .format(lon);//返回定位经度；

        double d_latStr = Double.parseDouble(latStr);
        double d_lonStr = Double.parseDouble(lonStr);

        //第二步，调用百度地图坐标转换接口到高德地图坐标；
        BDLocationUtils.Gps gps = BDLocationUtils.bd09_To_Gcj02(d_lonStr,d_latStr);

        //第三步，拷贝以下高德地图的postion
        StringBuilder strBuilder =new StringBuilder();
        strBuilder.append("androidamap://navi?sourceApplication=")
                .append(R.string.app_name)//客户端标识，必填；
                .append("&poiname=").append(Uri.encode(name))//地点名称，可选项；
                .append("&lat=").append(gps.lat)//纬度，必填项；
                .append("&lon=").append(gps.lon)//经度，必填项；
                .append("&dev=").append("0")//0表示使用高德坐标，1表示使用GPS坐标，必填项；
                .append("&style=").append("2");//导航方式：0速度快、1费用少、2路程短、3 时间短 、4 不走高速 、5躲避拥堵、6不走高速且避免收费、7不走高速且躲避拥堵、8躲避收费和拥堵、9不走高速躲避收费和拥堵，必填项；
        Intent intent =new Intent(Intent.ACTION_VIEW);
        // setPackage limits the intent to that one app, so no chooser is shown.
        intent.setPackage("com.autonavi.minimap");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(strBuilder.toString()));
        context.startActivity(intent);
    }

    /**
     * 腾讯地图导航
     * @param lon
     * @param lat
     */
    public static void startTencent(Context context,String name,double lon, double lat){
        //第一步，调用百度地图经纬度（小数点后保留6位）
        DecimalFormat decimalFormat=new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));//四色五入转换成 （小数点后保留6位）
        String latStr = decimalFormat .format(lat);//返回定位纬度；
        String lonStr = decimalFormat .format(lon);//返回定位经度；

        double d_latStr = Double.parseDouble(latStr);
        double d_lonStr = Double.parseDouble(lonStr);

        //第二步，调用百度地图经纬度(bd-09)转腾讯地图时需使用GCJ-02
        BDLocationUtils.Gps gps = BDLocationUtils.bd09_To_Gcj02(d_lonStr,d_latStr);

        //第三步，拷贝以下腾讯地图的postion
        StringBuilder stringBuilder = new  StringBuilder("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=0,0");
        stringBuilder.append("&to=");//终点名称，可选；
        // Uri.encode percent-escapes characters such as spaces and '&', so the name can't break
        // the query string.
        stringBuilder.append(Uri.encode(name));//终点名称；
        stringBuilder.append("&tocoord=");//终点坐标
        stringBuilder.append(gps.lat);
        stringBuilder.append(",");
        stringBuilder.append(gps.lon);
        stringBuilder.append("&policy=0");//规划策略 0（推荐路线），1（躲避拥堵），2（不走高速），3（避免收费），4（高速优先）可选;
        stringBuilder.append("&referer=myapp");

        // No package is set here, so any app registered for this scheme may open the URI.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(i);

    }

    /**
     * 语音导航: 用手机上第一个可用的地图（顺序同getMapNames）直接开始语音播报的导航
     * @param lon
     * @param lat
     */
    public static void startVoice(Context context,String name,double lon, double lat){
        List<String> mapNames = getMapNames(context);
        // With no map app found, only a toast is shown.
        if (mapNames.isEmpty()) {
            ToastUtils.show(context, "手机没有地图软件.");
            return;
        }
        String mapName = mapNames.get(0);
        // Only the first listed name is used. The checks are independent ifs, but at most one can
        // match a single name.
        if (mapName.equals("高德地图")) {
            startGaode(context, name, lon, lat);
        }
        if (mapName.equals("百度地图")) {
            startBaidu(context, name, lon, lat);
        }
        if (mapName.equals("腾讯地图")) {
            startTencent(context, name, lon, lat);
        }
    }

}

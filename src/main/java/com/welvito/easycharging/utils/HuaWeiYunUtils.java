package com.welvito.easycharging.utils;

import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.PutObjectRequest;
import com.welvito.easycharging.constant.NetworkAPI;

import java.io.File;

public class HuaWeiYunUtils {

    public static final String endPoint = NetworkAPI.getServerAddress();
    public static  final String bucketName = "obs-932f";
    private static final String ak = "YOUR_ACCESS_KEY";
    private static final String sk = "YOUR_SECRET_KEY";
    private static ObsClient obsClient;

    static {
        ObsConfiguration config = new ObsConfiguration();
        config.setSocketTimeout(30000);
        config.setConnectionTimeout(10000);
        config.setEndPoint(endPoint);
        config.setPathStyle(true);
        obsClient = new ObsClient(ak, sk, config);
    }

    /**
     * 上传文件
     */
    public static void uploadFile(String key,File file,ProgressListener progressListener){
        if (key == null || key.isEmpty() || file == null)
            return;
        new Thread(){
            @Override
            public void run() {
                PutObjectRequest request = new PutObjectRequest(bucketName, key);
                request.setProgressInterval(1024L);
                request.setFile(file);
                request.setProgressListener(progressListener);
                obsClient.putObject(request);
            }
        }.start();
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String key){
        if (key == null || key.isEmpty())
            return;
        new Thread(){
            @Override
            public void run() {
                obsClient.deleteObject(bucketName,key.substring(key.lastIndexOf('/') + 1));
            }
        }.start();
    }
}

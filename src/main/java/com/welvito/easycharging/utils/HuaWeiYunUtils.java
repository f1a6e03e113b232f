/*
 * Uploads and deletes objects in one fixed bucket through a shared OBS client. client() builds
 * that client again whenever NetworkAPI's server address differs from the last one used, so both
 * operations follow address changes. Each operation then runs its network call on a new background
 * thread and returns at once.
 */
package com.welvito.easycharging.utils;

import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.PutObjectRequest;
import com.welvito.easycharging.constant.NetworkAPI;

import java.io.File;

public class HuaWeiYunUtils {

    /** The saved server address that the client was made for; read by callers after an upload. */
    public static String endPoint;
    public static  final String bucketName = "obs-932f";
    private static final String ak = "YOUR_ACCESS_KEY";
    private static final String sk = "YOUR_SECRET_KEY";
    private static ObsClient obsClient;

    /** The client for the saved server address, made afresh when that address has changed. */
    private static synchronized ObsClient client() {
        // On the first call endPoint is null, so equals is false and the client is built. The
        // method is synchronized, so two callers can't rebuild the client at the same time.
        if (!NetworkAPI.getServerAddress().equals(endPoint)) {
            endPoint = NetworkAPI.getServerAddress();
            ObsConfiguration config = new ObsConfiguration();
            config.setSocketTimeout(30000);
            config.setConnectionTimeout(10000);
            config.setEndPoint(endPoint);
            // Path style puts the bucket name in the URL path rather than in the host name.
            config.setPathStyle(true);
            obsClient = new ObsClient(ak, sk, config);
        }
        return obsClient;
    }

    /**
     * 上传文件; onFailure runs on the upload thread when the upload fails.
     */
    public static void uploadFile(String key,File file,ProgressListener progressListener,Runnable onFailure){
        if (key == null || key.isEmpty() || file == null)
            return;
        // The client is fetched on the calling thread, so an address change after this point
        // doesn't affect an upload already started.
        final ObsClient obsClient = client();
        new Thread(){
            @Override
            public void run() {
                PutObjectRequest request = new PutObjectRequest(bucketName, key);
                // The progress listener is called about every 1024 transferred bytes.
                request.setProgressInterval(1024L);
                request.setFile(file);
                request.setProgressListener(progressListener);
                try {
                    obsClient.putObject(request);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    onFailure.run();
                }
            }
        }.start();
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String key){
        if (key == null || key.isEmpty())
            return;
        final ObsClient obsClient = client();
        new Thread(){
            @Override
            public void run() {
                // Only the part after the last '/' is sent as the object key, so "a/b/c.jpg"
                // deletes "c.jpg". A key with no slash is used whole, because lastIndexOf gives -1
                // and substring(0) keeps everything. Errors here are not caught and end the
                // thread.
                obsClient.deleteObject(bucketName,key.substring(key.lastIndexOf('/') + 1));
            }
        }.start();
    }
}

/*
 * Encrypts strings with AES in ECB mode with PKCS5 padding and returns Base64 text. encryptData
 * derives the key from today's date plus a given key through MD5Utils, then passes it to encrypt.
 * getDecodeImg turns Base64 JPEG data into a Bitmap.
 */
package com.welvito.easycharging.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密工具
 */
public class SecretUtil {
    private  static final String ALGORITHM = "AES";
    private  static final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";

    public static String encrypt(String needEncryptStr,String appKey) throws Exception{
        //   实例化
        KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM);
        kgen.init(128);

        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        // The key string's bytes in the default charset form the AES key. Their length must be 16,
        // 24 or 32, or init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appKey.getBytes(), ALGORITHM));

        // PKCS5 pads up to the next multiple of 16 bytes. For example, 5 input bytes become 16,
        // which Base64 writes as 24 characters.
        byte[] bytes = cipher.doFinal(needEncryptStr.getBytes("utf-8"));
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static String encryptData(String encryDatastr,String key){
        String date = "";
        try {
            //对当前的日期格式化，为yyyy-MM-dd的格式。
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
            date = dateFormatter.format(new Date().getTime());
            String tempKey = date+key;
            tempKey = MD5Utils.getMD5(tempKey);
            return SecretUtil.encrypt(encryDatastr,tempKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a bad key length, gives "" instead of an exception.
        return "";
    }

    /**
     * 将base64转换为Bitmap
     * 去除base64格式(data:image/jpeg;base64,...)的前缀只保留base64部分
     */
    public static Bitmap getDecodeImg(String image) {
        // Only this exact JPEG data-URL prefix is stripped, and only at the start.
        // android.util.Base64.decode throws on malformed input, and decodeByteArray returns null
        // when the bytes are not an image.
        String imageData = image.replaceFirst("^data:image/jpeg;base64,", "");;
        //将base64Str转换为字节数组
        byte[] result =  android.util.Base64.decode(imageData, android.util.Base64.DEFAULT);
        return  BitmapFactory.decodeByteArray(result, 0, result.length);
    }
}

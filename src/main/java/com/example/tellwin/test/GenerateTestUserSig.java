/*
 * Builds a test UserSig on the device. The user id, Common.SDKAPPID, the current time in seconds
 * and Common.EXPIRETIME go into newline-separated key:value text, which is signed with HMAC-SHA256
 * under Common.SECRETKEY. The time, the expiry and the Base64 signature are then joined with
 * colons and Base64-encoded again. Any crypto error gives an empty string.
 */
package com.example.tellwin.test;

import android.util.Base64;

import com.example.tellwin.common.Common;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 测试用 UserSig：用 Common.SECRETKEY 对用户名、SDKAPPID、签发时间和有效期做 HMAC-SHA256，
 * 结果为 Base64("签发时间:有效期:签名")。密钥在客户端，仅供调试。
 */
public class GenerateTestUserSig {
    public static String genTestUserSig(String userId) {
        // The time is in seconds, and this one value goes into both the signed text and the
        // returned string, so the two always agree.
        long time = System.currentTimeMillis() / 1000;
        String plain = "identifier:" + userId + "\nsdkappid:" + Common.SDKAPPID + "\ntime:" + time + "\nexpire:" + Common.EXPIRETIME + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Common.SECRETKEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String hmac = Base64.encodeToString(mac.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            return Base64.encodeToString((time + ":" + Common.EXPIRETIME + ":" + hmac).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}

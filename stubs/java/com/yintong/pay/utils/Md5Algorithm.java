// Stand-in for LianLian pay's Md5Algorithm (not the SDK): signs text with a key as the MD5 of "text&key=KEY" in hex.
package com.yintong.pay.utils;

import java.security.MessageDigest;

public final class Md5Algorithm {

    private static final Md5Algorithm INSTANCE = new Md5Algorithm();

    private Md5Algorithm() {
    }

    public static Md5Algorithm getInstance() {
        return INSTANCE;
    }

    public String sign(String content, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((content + "&key=" + key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Builds a full remote API address by prefixing the fixed server base to the given path.
 */
package com.selrelor.better.net;

public class ApiUrls {

    // 拼接远程接口的完整地址
    private static String buildUrl(String apiPath) {
        String base = "http://fitness.example/";
        return base + apiPath;

    }
}

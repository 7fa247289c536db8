/*
 * Holds the mutable server root; ApiCommonConstants builds endpoints from it, and changeBaseHost
 * replaces it.
 */
package com.eltalin.bdsh.api;

public class ApiConstants
{
    /**
     * 服务器根地址
     */
    public static String base_host = "https://cloud.example/app/";


}

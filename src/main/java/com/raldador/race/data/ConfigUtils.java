/*
 * Keeps global configuration in static fields, filled from Android string resources looked up by
 * name and from a server response. init() reads the in-game URL, the game id and the app version
 * code. synInit() builds a request from the game id and version code and sends it through
 * HttpClient. Its callback splits the comma-separated reply into NET_INDEX, NET_INDEX_NO0 and
 * NET_INDEX_NO1, and the first two also set isBlackAndWhite and hasYIFENQIANLIBAO when their value
 * is 0 or 1. Both methods need RaceActivity's instance to resolve resources.
 */
package com.raldador.race.data;

import android.app.Activity;
import android.util.Log;

import com.raldador.http.HttpCallback;
import com.raldador.http.HttpClient;
import com.raldador.http.HttpRequest;
import com.raldador.lib.opevents1.tournament1.LibTournament;
import com.raldador.race.app.RaceActivity;
import com.raldador.tools.Debug;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class ConfigUtils {
    /******配置数据_start******/
    /**
     * url地址
     */
    public static String URL = "";

    /**
     * 地址添加内容
     */
    public static String URL_ADD = "newType=1&";


    /**
     * 0:彩色版本 1:黑白版本
     */
    public static int NET_INDEX = 0;

    /**
     * 是否开启一分钱礼包,-1无效 0:关闭 1:开启
     */
    public static int NET_INDEX_NO0 = -1;

    /**
     * -1无效
     */
    public static int NET_INDEX_NO1 = -1;
    
    public static boolean TAR2_CM_OFFICL = false;
    
    public static boolean TAR2_GIFT_FORCE = false;
    
    public static boolean TAR2_CT_OFFICL = false;

    public static boolean TAR2_PAY_OTHER = false;

    public static boolean TAR2_HASWEIXIN = false;

    public static boolean TAR2_MI = false;

    /**
     * 0:彩色版本 1:黑白版本
     */
    public static boolean isBlackAndWhite = false;
    
    /**
     * 是否开启一分钱礼包
     */
    public static boolean hasYIFENQIANLIBAO = true;

    /**
     * 游戏中更新的url地址
     */
    public static String GAME_URL = "";

    /**
     * 游戏中更新后所用的标识id
     */
    public static int GAME_REGION_ID = 0;

    /**
     * 游戏版本号
     */
    public static int GAME_VERSION = 0;

    /**
     * Reads the whole stream in 128-byte chunks and decodes it with the platform default charset.
     * The stream is closed in every case, and any read error returns "", dropping the bytes
     * already read.
     */
    public static String getString(InputStream is) {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int count;
        byte buffer[] = new byte[128];
        String result = "";
        try {
            while ((count = is.read(buffer)) > 0) {
                bytestream.write(buffer, 0, count);
            }
            result = new String(bytestream.toByteArray());
        } catch (Exception e) {
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    private String m_config_path = null;
    private HashMap<String, String> m_config_map = new HashMap<String, String>();

    /**
     * Resolves the resource name at runtime; an unknown name gives id 0 and an empty string.
     */
    private static String getString(String resName) {
        Activity activity = RaceActivity.getInstance();
        int id = activity.getResources().getIdentifier(resName, "string", activity.getPackageName());
        return id > 0 ? activity.getString(id) : "";
    }

    /**
     * Same lookup for string arrays; an unknown name gives an empty array.
     */
    private static String[] getStrings(String resName) {
        Activity activity = RaceActivity.getInstance();
        int id = activity.getResources().getIdentifier(resName, "array", activity.getPackageName());
        return id > 0 ? activity.getResources().getStringArray(id) : new String[]{};
    }

    public static void init() {
        GAME_URL = getString("tar2_config_gameurl");
        // If the game id resource is missing, the empty string makes Integer.parseInt throw
        // NumberFormatException.
        GAME_REGION_ID = Integer.parseInt(getString("glib_user_record_info_game_id"));
        GAME_VERSION = LibTournament.getVersionCode(RaceActivity.getInstance());
    }

    private static ConfigUtils g_instance = null;
    /**
     * 联网初始化函数
     */
    public static void synInit() {
       Log.e("回调", "synInit()");
       String path = "common/payLevel/custom?gameId="
               + getString("glib_user_record_info_game_id") + "&"
               + "version=" + LibTournament.getVersionCode(RaceActivity.getInstance());
       URL = getString("gift_level_url");
       Debug.loge("网址网址",URL + path);
       HttpClient.instance().sendHttpResquest(HttpRequest.create(URL + path, new HttpCallback() {

           @Override
           public boolean httpCallback(HttpRequest httpRequest) {
               Debug.loge("回调", "message: " + httpRequest.content);
               try {
                   // Values are taken by position and extra values are ignored; for example,
                   // "1,0,5" sets black-and-white to true, the gift flag to false and
                   // NET_INDEX_NO1 to 5. Values other than 0 or 1 change only the index. If a
                   // value is not a number, the loop stops with the exception caught: fields set
                   // before it keep their new values and later fields stay unchanged.
                   String[] values = httpRequest.content.split(",");
                   for (int i = 0; i <= values.length - 1; i++) {
                       if (i == 0) {
                           NET_INDEX = Integer.valueOf(values[i]);
                           if (NET_INDEX == 0) {// 彩色版本
                               isBlackAndWhite=false;
                           } else if (NET_INDEX == 1) {// 黑白版本
                               isBlackAndWhite=true;
                           }
                       }
                       if (i == 1) {
                           NET_INDEX_NO0 = Integer.valueOf(values[i]);
                           if (NET_INDEX_NO0 == 0) {
                        	   hasYIFENQIANLIBAO=false;
                           } else if (NET_INDEX_NO0 == 1) {
                        	   hasYIFENQIANLIBAO=true;
                           }
                       }
                       if (i == 2) {
                           NET_INDEX_NO1 = Integer.valueOf(values[i]);
                       }
                   }
               } catch (Exception e) {

               }
               return false;
           }
       }));
       
    }
}

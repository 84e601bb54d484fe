/*
 * Holds static tuning values for car handling, the camera, and shake and effect motion, read
 * directly by other code. init() can override four of the camera values from a JSON string; every
 * other value keeps the default set here.
 */
package com.raldador.race.data;

import android.util.Log;

import org.json.JSONObject;

public class ConfigDebug {
    public static float car_acc = 1f;                       //加速
    public static float car_turn_scale = 1.3f;          //转向力度
    public static float car_normal_back = 11f;            //后视角度
    public static float car_normal_top = 3.3f;            //镜头的高度
    public static float car_normal_angle = 0.25f;             //镜头的俯视角度
    public static float npc_ai_turn_control = 4f;        //ai的纠正力度
    public static float car_control_offset = 0.45f;          //触摸偏移比
    public static float car_jump_speed = 120;   //弹射速度
    public static float car_gravity = 15f;      //重力

    public static float ro_x = 0;   //选择车用
    public static float ro_y = 0;
    public static float ro_z = 0;

    public static float CAMERA_SHAKE_LEFT = 0.3f;
    public static float CAMERA_SHAKE_UP = 0.3f;

    public static float CAMERA_ITEM_OUT = 5f;
    public static float CAMERA_ITEM_UP = 0.1f;
    public static float CAMERA_ITEM_SPEED = 4.0f;
    public static float CAMERA_ACC_OUT = 4;
    public static float CAMERA_ACC_UP = 0.3f;

    public static float BQ_TIME = 1.5f;
    public static float BQ_UP = -100;
    public static float BQ_SPEED = 170;

    /**
     * Returns the default when the key is missing or not numeric, because JSONObject.getDouble
     * throws in those cases and the exception is ignored.
     */
    private static float getFloat(JSONObject json, String key, float default_value) {
        float ret = default_value;
        try {
            ret = (float)json.getDouble(key);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * A null string changes nothing, and malformed JSON is caught and only logged. For example,
     * {"camera_item_out":6} sets CAMERA_ITEM_OUT to 6 and leaves the other three as they are.
     */
    public static void init(String str) {

        try{
            if(str != null){
                JSONObject json = new JSONObject(str);
                ConfigDebug.CAMERA_ITEM_OUT = getFloat(json,"camera_item_out",ConfigDebug.CAMERA_ITEM_OUT);
                ConfigDebug.CAMERA_ITEM_UP = getFloat(json,"camera_item_up",ConfigDebug.CAMERA_ITEM_UP);
                ConfigDebug.CAMERA_ACC_OUT = getFloat(json,"camera_acc_out",ConfigDebug.CAMERA_ACC_OUT);
                ConfigDebug.CAMERA_ACC_UP = getFloat(json,"camera_acc_up",ConfigDebug.CAMERA_ACC_UP);

                Log.e("CongifDebug"," Config Debug ====" + json.toString());
            }
        }
        catch(Throwable e){
            Log.e("CongifDebug","Init Error; input str is :" + str);
        }

    }

}

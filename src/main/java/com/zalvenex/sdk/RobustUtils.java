package com.zalvenex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.zalvenex.sdk.tools.SignatrueUtil;
import com.zalvenex.sdk.tools.kiss.KissTools;
import com.zalvenex.sdk.tools.kiss.utils.BitmapUtil;
import com.zalvenex.sdk.tools.kiss.utils.DeviceUtil;
import com.zalvenex.sdk.tools.kiss.utils.ManifestUtil;
import com.zalvenex.sdk.tools.kiss.utils.ResourceUtil;
import com.zalvenex.sdk.tools.kiss.utils.SystemUtil;
import com.zalvenex.sdk.tools.kiss.utils.TimeUtil;
import com.zalvenex.sdk.tools.kiss.utils.ViewUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @function:Sdk工具类
 */
public class RobustUtils {

    private static final String TAG = RobustUtils.class.getSimpleName();


    /**
     * 在进入sdk后初始化
     * @param context 宿主上下文对象
     */
    public static void initUtils(Context context){
        KissTools.setContext(context);
    }




    /**
     * 根据参数生成签名
     * @param params 参数列表
     * @return 签名
     */
    public static Map<String,String> addSignatrue(Map<String,String> params){
        // The signature is computed before the "signatrue" entry is added. The caller's map is
        // changed in place and then returned.
        params.put("signatrue", SignatrueUtil.signatrue(params));
        return params;
    }

    /**
     * 参数进行编码
     * @param params 参数列表
     * @return 编码后的参数
     */
    public static Map<String,String> encodParams(Map<String,String> params){
        Map<String,String> encodedParams = new HashMap<>();
        for(Map.Entry<String,String> entry : params.entrySet()){
            try {
                // Null or empty values become "" and are not encoded. The result is a HashMap, so
                // key order is not kept. Sort after encoding if order matters.
                encodedParams.put(entry.getKey(), TextUtils.isEmpty(entry.getValue())?"":URLEncoder.encode(entry.getValue(),"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG,e.toString());
            }
        }
        return encodedParams;
    }

    /**
     * 对参数列表按照参数名称进行字母排序
     * @param params 参数列表
     * @return 排序后的参数列表
     */
    public static Map<String,String> sortMap(final Map<String,String> params){
        // A null map is treated as empty and yields an empty sorted map.
        Map<String, String> originalMap = params==null?new HashMap<String, String>():params;

        //获取排序后的key
        List<String> keyList = new ArrayList<String>(originalMap.keySet());
        // This is natural String order by UTF-16 code unit, so uppercase sorts before lowercase:
        // "B" comes before "a".
        Collections.sort(keyList);//升序

        // LinkedHashMap keeps insertion order, which here is the sorted order. A plain HashMap
        // would lose it.
        Map<String,String> sortedMap = new LinkedHashMap<String,String>();
        for(String key : keyList){
            sortedMap.put(key,originalMap.get(key));
        }
        return sortedMap;
    }


    /**
     * 获取配置在配置信息中的meta-data的值
     *
     * @param key          应用程序中配置的key
     * @param defaultValue 默认值
     * @return 对应Key的value
     */
    public static <T> T getMetaData(String key, T defaultValue) {
        return ManifestUtil.getMetaData(key, defaultValue);
    }


    /**
     * 获取设备的IMEI号
     * @return  IMEI号
     */
    public static String getDeviceIMEI(){
        return DeviceUtil.getDeviceId();
    }

    /**
     * 获取设备ID
     * @return  设备ID
     */
    public static String getSystemId(){
        return DeviceUtil.getAndroidId();
    }

    /**
     * 获取系统版本
     * @return  系统版本号
     */
    public static String getSystemVer(){
        return SystemUtil.getVersion();
    }

    /**
     * 获取包名
     * @return  包名
     */
    public static String getPackageName(){
        return RobustAppState.getInstance().getApplicationContext().getPackageName();
    }

    /**
     * 获取设备型号
     * @return  设备型号
     */
    public static String getDeviceModel(){
       return DeviceUtil.getProductInfo();
    }

    /**
     * 获取屏幕宽度
     * @return  屏幕宽度
     */
    public static int getScreenWidth(){
        return DeviceUtil.getScreenSize().x;
    }

    /**
     * 获取屏幕高度
     * @return  屏幕高度
     */
    public static int getScreenHeight(){
        return DeviceUtil.getScreenSize().y;
    }

    /**
     * 获取sdk版本号
     *
     * @return sdk版本号
     */
    public static String getSdkver() {
        return "1.1.1.17.01";
    }


    /**
     * 获取当前时间戳
     * @return  当前时间戳
     */
    public static long getTimestamp(){
        return System.currentTimeMillis();
    }


    /**
     * 获取mac
     *@return  mac
     */
    public static String getMac(){
        return DeviceUtil.getWlanMac();
    }

    /**
     * 通过Canvas绘制视图截屏
     *
     * @param view 需要截屏的视图
     * @return 截屏图片
     */
    public static Bitmap captureDraw(View view) {
        //得到画布的宽和高
        int w = view.getMeasuredWidth();
        // An unmeasured view gives 0 here, and Bitmap.createBitmap throws IllegalArgumentException
        // for a zero width or height.
        int h = view.getMeasuredHeight();
        // 生产一个透明的白板bitMap
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //得到画布
        Canvas canvas = new Canvas(newb);
        //将指定视图的内容绘制上去
        view.draw(canvas);
        return newb;
    }

    /**
     * 截屏
     *
     * @param view 需要截屏的视图
     * @return 截屏位图
     */
    public static Bitmap captureView(View view) {
        return ViewUtil.capture(view);
    }


    /**
     * 保存图片
     *
     * @param bitmap  需要保存的图片
     * @param absPath 保存图片的绝对路径
     * @return 是否保存成功
     */
    public static boolean saveImage(Bitmap bitmap, String absPath) {
        return BitmapUtil.saveImage(bitmap, absPath);
    }

    /**
     * 将时间戳转成时间格式
     */
    public static String format(long time) {
        return TimeUtil.format(time);
    }



   /**
     * return the String res
     */
    public static final String getString(int resId) {
        return ResourceUtil.getString(resId);
    }

    /**
     * return the String res
     */
    public static final String getString(int resId, Object... formatArgs) {
        return ResourceUtil.getString(resId,formatArgs);
    }

    /**
     * return the Drawable res
     */
    public static final Drawable getDrawable(int resId) {
        return ResourceUtil.getDrawable(resId);
    }


    /**
     * 解析json数据
     *
     * @param json json字符串
     * @param t    序列化和反序列化的目标类
     * @param <T>  泛型
     */
    public static <T> T fromJson(String json, Class<T> t) {
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON.
        return new Gson().fromJson(json, t);
    }

    /**
     * java Bean转换为json数据
     *
     * @param object java bean
     * @return json字符串
     */
    public static String toJson(Object object) {
        String jsonString = "";
        Gson gson = new Gson();
        try {
            // If serialization fails, the error is logged and "" is returned instead of throwing.
            jsonString =  gson.toJson(object);
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
        return jsonString;
    }


    /**
     * 判断字符串的首字符是否为字母
     *
     * @param str 待检验的字符串
     * @return 是否为字母
     */
    public static boolean isStartWithLetter(String str) {
        // Null or empty input returns false and never throws.
        return !TextUtils.isEmpty(str)?Character.isLetter(str.toCharArray()[0]):false;
    }


    /**
     * 将分转换成元
     *
     * @param fenStr 待转换的分单位数据
     * @return 转换后的元单位数据
     */
    public static String fen2Yuan(String fenStr) {
        // Throws NumberFormatException on null or non-integer text, so "12.5" is rejected.
        int fen = Integer.parseInt(fenStr);
        return fen2Yuan(fen);
    }

    /**
     * 将分转换成元
     *
     * @param fen 待转换的分单位数据
     * @return 转换后的元单位数据
     */
    public static String fen2Yuan(double fen) {
        double yuan = fen * 0.01;
        // For example, 5 fen gives "0.05", 1234 fen "12.34" and -50 fen "-0.50".
        return formatMoney(yuan);
    }

    /**
     * 格式化金额
     *
     * @param money 金额数值
     * @return 格式化后的
     */
    public static String formatMoney(double money) {
        // Always two decimals, rounded HALF_EVEN by DecimalFormat's default. The separator follows
        // the default locale, so 0.5 gives "0.50" here.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(money);
    }

    /**
     * 四舍五入小数点后两位
     */
    public static double formatDouble(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored as 2.67499…,
        // rounds to 2.67, not 2.68.
        return new BigDecimal(value).
                setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 字符串的base64编码
     *
     * @param string 待编码的字符串
     * @return 编码后的字符串
     */
    public static String base64Encode(String string) {
        // getBytes() uses the platform default charset. NO_WRAP keeps the output on one line.
        return Base64.encodeToString(string.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 字符串的base64解码
     *
     * @param baseString 待解码的字符串
     * @return 解码后的字符串
     */
    public static String base64Decode(String baseString) {
        // Base64.decode throws IllegalArgumentException on malformed input.
        return new String(Base64.decode(baseString.getBytes(), Base64.NO_WRAP));
    }


    /**
     * 移除指定位置的元素，返回新的数组
     */
    public static JSONArray remove(JSONArray jsonArray,int position){
        JSONArray mJsonArray = new JSONArray();
        // A negative position or one past the end yields an empty array. A position equal to
        // length() removes nothing and returns a copy.
        if(position < 0 || position > jsonArray.length()){
            return mJsonArray;
        }
        for(int i=0; i<position; i++){
            try {
                mJsonArray.put(jsonArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for(int i=position+1; i<jsonArray.length(); i++){
            try {
                mJsonArray.put(jsonArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mJsonArray;
    }
}

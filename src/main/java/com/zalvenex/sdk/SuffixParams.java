/*
 * Builds the device and app parameters that are merged into each request map and signed.
 * initSuffixParams reads channel metadata and device facts once into the fields. Each
 * addSuffixParams call then rebuilds one shared map from those fields plus a fresh timestamp and
 * MAC, lays the caller's entries over it and adds a signature entry. initSuffixParams must run
 * first, otherwise getSuffixParams throws; the ckey is held separately and must be set before it
 * is read.
 */
package com.zalvenex.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SuffixParams {

    public static final String CHID_KEY = "MANIFEST_META_CHID";
    public static final String CID_KEY = "MANIFEST_META_CID";

    /**
     * Created only by initSuffixParams, so null means not yet initialised. Every getSuffixParams
     * call clears and returns this same instance, so a map returned earlier changes on the next
     * call.
     */
    private Map<String, String> suffixParams;

    private String cKey ="";

    public void initSuffixParams(){

        // Later calls do nothing, so device values are read only once. Setters can still replace
        // them afterwards because getSuffixParams reads the fields on each call.
        if(suffixParams==null){
            suffixParams = new HashMap<>();
            setChid(RobustUtils.getMetaData(CHID_KEY, ""));
            setCid(RobustUtils.getMetaData(CID_KEY, ""));
            setDevice(RobustUtils.getDeviceIMEI());
            setSysid(RobustUtils.getSystemId());
            setSysver(RobustUtils.getSystemVer());
            setModel(RobustUtils.getDeviceModel());
            // Screen sizes are stored as decimal text, e.g. a width of 1080 becomes "1080".
            setWidth("" + RobustUtils.getScreenWidth());
            setHeight("" + RobustUtils.getScreenHeight());
            setSdkver(RobustUtils.getSdkver());
            setPackagename(RobustUtils.getPackageName());

        }
    }


    public void setCKey(String ckey){
        // Null and "" are both rejected, so an empty key can never replace one already set.
        if(TextUtils.isEmpty(ckey)){
            throw new IllegalStateException("ckey不能为null！");
        }
        cKey = ckey;
    }

    public String getCKey(){
        // cKey starts as "", so reading it before setCKey always throws.
        if(TextUtils.isEmpty(cKey)){
            throw new IllegalStateException("ckey不能为null！请确保设置了:ckey");
        }
        return cKey;
    }


    private Map<String,String> getSuffixParams(){

        if(suffixParams==null){
            throw new IllegalStateException("尚未初始化suffixParams");
        }

        // Clearing drops entries a caller merged in on an earlier call, so only the fixed keys and
        // the current request's values remain.
        suffixParams.clear();

        suffixParams.put("chid", getChid());//渠道ID
        suffixParams.put("cid", getCid());//联运
        suffixParams.put("device", getDevice());//设备IMEI号
        suffixParams.put("sysid", getSysid());//设备ID
        suffixParams.put("sysver", getSysver());//系统版本号
        suffixParams.put("model", getModel());//设备型号
        suffixParams.put("width", getWidth() );//屏幕宽度
        suffixParams.put("height", getHeight());//屏幕高度
        // Timestamp and MAC are not kept in fields; they are read again on every call.
        suffixParams.put("timestamp", ""+RobustUtils.getTimestamp());//当前时间戳
        suffixParams.put("sdkver", getSdkver());//sdk版本号
        suffixParams.put("packagename", getPackagename());//包名
        suffixParams.put("mac", RobustUtils.getMac());//mac

        return suffixParams;
    }


    private String chid;

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    private String device;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    private String sysid;

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    private String sysver;

    public String getSysver() {
        return sysver;
    }

    public void setSysver(String sysver) {
        this.sysver = sysver;
    }

    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    private String width;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    private String height;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    private String sdkver;

    public String getSdkver() {
        return sdkver;
    }

    public void setSdkver(String sdkver) {
        this.sdkver = sdkver;
    }

    private String packagename;

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public Map<String,String> addSuffixParams(Map<String,String> originalParams){
        Map<String,String> suffixParams = getSuffixParams();
        // putAll runs after the fixed keys, so a caller key such as "chid" overrides the device
        // value. The signature is then computed from the merged map, including the caller's keys.
        suffixParams.putAll(originalParams);
        return RobustUtils.addSignatrue(suffixParams);
    }


}

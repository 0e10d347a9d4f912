/*
 * Collects ID-to-name pairs for one scene and one action into a single JSON object. Its text is
 * sent as the extra field of an analytics event.
 */
package com.zalvenex.sdk.common.analytics;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 命名图表.
 *
 * 描述场景,动作等名称之间的关系,用于数据分析.
 */
public class NameChart {

    private JSONObject nameChartInfo = new JSONObject();;
    public  NameChart(){
    }
    public  NameChart(String senceId, String senceName,String actionId,String actionName){
        setSence(senceId,senceName);
        setAction(actionId,actionName);
    }
    /**
     * Stores the pair keyed by ID, so a repeated ID overwrites the earlier name; equal scene and
     * action IDs therefore leave one entry.
     */
    public void setSence(String senceId, String senceName){
        try {
            nameChartInfo.put(senceId,senceName);
        } catch (JSONException e) {
            Log.e("erro", e.toString());
        }
    }
    public void setAction(String actionId,String actionName){
        try {
            nameChartInfo.put(actionId, actionName);
        } catch (JSONException e) {
            Log.e("erro", e.toString());
        }
    }

    public String toString(){
        return nameChartInfo.toString();
    }
}

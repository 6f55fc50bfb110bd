/*
 * Plugin actions that let a web page store, read, update and delete records in the local database.
 * Each action casts the parameters to a String and parses them into a JSON object. It stamps that
 * object with the current user's CifNo, passes it to the matching DBManager operation, and reports
 * the outcome to the script callback if one is set.
 */
package com.melvitix.framework.plugins;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.db.DBManager;
import com.evvenia.easyhomeplugin.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地数据操作
 *
 * */
public class CPLocalData extends CSIIPlugin {

    public void localSet(PluginEntity entity) {
        String params;
        try {
            params = (String) entity.getParams();
            JSONObject object = JSONUtil.getJSONObject(params.toString());
            // put replaces any CifNo the page supplied with the value taken from UserManager's
            // current user.
            object.put("CifNo", UserManager.getInstance().getUserBean().getCifNo());
            boolean result = DBManager.getInstance().replace(object);
            if (entity.getCallback() != null){
                if (result){
                    // The boolean result reaches the script as the text true or false.
                    entity.getCallback().callback("true");
                }else {
                    entity.getCallback().callback("false");
                }
            }
        } catch (JSONException e) {
            // If put fails with JSONException, only the stack trace is printed and the callback is
            // never called, so the caller gets no reply.
            e.printStackTrace();
        }
    }


    public void localGet(PluginEntity entity) {
        String params;
        try {
            params = (String) entity.getParams();
            JSONObject object = JSONUtil.getJSONObject(params.toString());
            object.put("CifNo", UserManager.getInstance().getUserBean().getCifNo());
            // The query result string is passed to the callback unchanged.
            String result = DBManager.getInstance().query(object);
            if (entity.getCallback() != null) {
                entity.getCallback().callback(result);
            }
        } catch (JSONException e ) {
            e.printStackTrace();
        }

    }


    /**
     * Same flow as localSet, with DBManager.update in place of replace.
     */
    public void localUpdate(PluginEntity entity) {
        String params;
        try {
            params = (String) entity.getParams();
            JSONObject object = JSONUtil.getJSONObject(params.toString());
            object.put("CifNo", UserManager.getInstance().getUserBean().getCifNo());
            boolean result = DBManager.getInstance().update(object);
            if (entity.getCallback() != null){
                if (result){
                    entity.getCallback().callback("true");
                }else {
                    entity.getCallback().callback("false");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as localSet, with DBManager.delete in place of replace.
     */
    public void localDelete(PluginEntity entity) {
        String params;
        try {
            params = (String) entity.getParams();
            JSONObject object = JSONUtil.getJSONObject(params.toString());
            object.put("CifNo", UserManager.getInstance().getUserBean().getCifNo());
            boolean result = DBManager.getInstance().delete(object);
            if (entity.getCallback() != null){
                if (result){
                    entity.getCallback().callback("true");
                }else {
                    entity.getCallback().callback("false");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

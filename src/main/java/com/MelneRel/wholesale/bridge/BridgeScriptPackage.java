/*
 * Parses one bridge command into public fields. space and action are lowercased; container is set
 * only when the value is a JSON object, and any other value goes to aliString in its string form.
 * Example: {"space":"Pay","action":"WITH_ALIPAY","container":"abc"} gives "pay", "with_alipay", a
 * null container and aliString "abc". The finally block sets isSuccess false whenever space or
 * action is missing, even if parsing throws partway.
 */
package com.MelneRel.wholesale.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeScriptPackage {
    public String space;
    public String action;
    public String async;
    public JSONObject container;
    public Boolean isSuccess = true;
    public Boolean callback;
    public String queue;
    public String aliString;

    public BridgeScriptPackage(JSONObject object) {

        try {
            if (object.has("space")) space = object.getString("space").toLowerCase();
            if (object.has("action")) action = object.getString("action").toLowerCase();
            if (object.has("async")) async = object.getString("async");
            if (object.has("container")) {
                Object objects = object.get("container");
                if (objects instanceof JSONObject) {
                    container = (JSONObject) objects;
                } else {
                    aliString = String.valueOf(objects);
                }
            }

            if (object.has("callback")) callback = object.getBoolean("callback");
            if (object.has("queue")) queue = object.getString("queue");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (space == null || action == null)
                isSuccess = false;
        }
    }
}

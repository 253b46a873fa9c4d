/*
 * Stores a history of strings per preference key as a single comma-separated value and gives the
 * parsed list back through the callback, tagged "add", "list" or "delete". Reads and writes share
 * that format, so loadHistory returns exactly the entries addHistory kept.
 */
package app.ui.jobhistory;

import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.common.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JobHistoryPresenter extends BasePresenter {

    public Callback2<List<String>> callback;

    public JobHistoryPresenter(Callback2<List<String>> callback) {
        this.callback = callback;
    }

    public void addHistory(String key, String obj) {
        String keyString = String.valueOf(PreferenceStore.Factory.initialize().getPref(key, ""));
        String temp = keyString;
        List<String> keyList = new ArrayList<>();
        if (keyString.isEmpty()) {
            keyList.add(obj);
            keyString = obj;
        } else {
            // A stored value without commas gives a one-entry list. Otherwise the split entries
            // are copied into a mutable list so obj can be appended.
            if (temp.split(",").length == 1) {
                keyList.add(temp.split(",")[0]);
            } else {
                keyList = new ArrayList<>(Arrays.asList(temp.split(",").clone()));
            }
            // For example, with "x,y" stored, adding "y" keeps "x,y", while adding "z" writes
            // "x,y,z".
            if (!keyList.contains(obj)) {
                keyString += "," + obj;
                keyList.add(obj);
            }
        }
        PreferenceStore.Factory.initialize().putPref(key, keyString);
        callback.onResult(keyList, "add");
    }

    public void clearHistory(String key) {
        PreferenceStore.Factory.initialize().removePref(key);
        // Removing the key makes the next loadHistory return an empty list.
        callback.onResult(null, "delete");
    }

    public void loadHistory(String key) {
        String keyString = String.valueOf(PreferenceStore.Factory.initialize().getPref(key, ""));
        String temp = keyString;
        List<String> keyList = new ArrayList<>();
        if (!keyString.isEmpty()) {
            if (temp.split(",").length == 1) {
                keyList.add(temp.split(",")[0]);
            } else {
                keyList = new ArrayList<>(Arrays.asList(temp.split(",").clone()));
            }
        }
        callback.onResult(keyList, "list");
    }
}

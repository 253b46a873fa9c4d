/*
 * Node of a nested area tree read by fastjson, each node carrying its own list of children under
 * the child key, so a whole hierarchy parses from one JSON array. It also implements
 * IPickerViewData so the picker library can show any node by its name.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

public class AreaBean implements IPickerViewData {
    /**
     * Null when the JSON has no child key, so code walking the tree must check before iterating.
     */
    @JSONField(name = "child")
    private ArrayList<AreaBean> child;//下级地区

    @JSONField(name = "first")
    private String first;//拼音简称首字母

    /**
     * Integer wrappers stay null when the key is absent, unlike the primitive int fields in
     * ApplyJobBean, which read 0.
     */
    @JSONField(name = "id")
    private Integer id;//地区id

    /**
     * Latitude and longitude are kept as strings; turning them into numbers is left to the caller.
     */
    @JSONField(name = "lat")
    private String lat;//地区纬度

    @JSONField(name = "level")
    private Integer level;//地区级别

    @JSONField(name = "lng")
    private String lng;//地区经度

    @JSONField(name = "name")
    private String name;//地区名称

    @JSONField(name = "pid")
    private Integer pid;//上级地区

    @JSONField(name = "pinyin")
    private String pinyin;//拼音简称

    public ArrayList<AreaBean> getChild() {
        return child;
    }

    public String getFirst() {
        return first;
    }

    public Integer getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public Integer getLevel() {
        return level;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker calls this for each row's label, so a node with a null name shows a null label.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public Integer getPid() {
        return pid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setChild(ArrayList<AreaBean> child) {
        this.child = child;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}

/*
 * Holds one service entry as plain fields with getters and setters, adding no logic beyond the
 * BaseCustomViewModel it extends. Entries can nest, because child holds a list of ServiceChild
 * items, so one object carries a whole group. Nothing is validated. Unset numbers stay 0 and unset
 * references stay null, so callers must allow for a null child list.
 */
package com.rennonix.yepin.domain;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

import java.util.List;

public class ServiceDomain extends BaseCustomViewModel {
    private String name;
    private int pid;
    private String type;
    private String status;
    private String keywords;
    private String description;
    private int weigh;
    private String flag;
    private String diyname;
    private String nickname;
    private String type_text;
    /**
     * Stays null until set. A missing group and an empty one therefore look different to callers,
     * so check for null before iterating.
     */
    private List<ServiceChild> child;
    private String image;



    public List<ServiceChild> getChild() {
        return child;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getDescription() {
        return description;
    }

    public String getDiyname() {
        return diyname;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPid() {
        return pid;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * The underscore in the accessor name keeps the JavaBeans property name equal to the field
     * name type_text. Renaming the accessor would change that property name; the same holds for
     * flag_text below.
     */
    public String getType_text() {
        return type_text;
    }

    public int getWeigh() {
        return weigh;
    }

    public void setChild(List<ServiceChild> child) {
        this.child = child;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiyname(String diyname) {
        this.diyname = diyname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public void setWeigh(int weigh) {
        this.weigh = weigh;
    }

    /**
     * These fields are declared after the accessors that use them. Java lets methods refer to
     * fields declared later in the class, so moving them changes nothing. The two times are long
     * while id is int.
     */
    private long createtime;
    private int id;
    private long updatetime;


    private String flag_text;

    public String getFlag() {
        return flag;
    }

    public String getFlag_text() {
        return flag_text;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFlag_text(String flag_text) {
        this.flag_text = flag_text;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}

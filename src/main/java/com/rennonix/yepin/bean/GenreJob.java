package com.rennonix.yepin.bean;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

/**
 * One node of the job-category tree (api/index/getGenreJob, getGenreJobTopClass) and of the district
 * tree: child holds the next level in the same shape. select marks the node picked in a list; it is
 * not sent by the server.
 */
public class GenreJob extends BaseCustomViewModel implements IPickerViewData {
    private int id;
    private String name;
    private List<GenreJob> child;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GenreJob> getChild() {
        return child;
    }

    public void setChild(List<GenreJob> child) {
        this.child = child;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

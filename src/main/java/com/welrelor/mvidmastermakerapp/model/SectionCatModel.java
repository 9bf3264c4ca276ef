/*
 * Groups a titled section with its videos and an optional list of nested sections of the same
 * type, so sections can form a tree. It has no Gson annotations and is built in code.
 */
package com.welrelor.mvidmastermakerapp.model;

import java.util.ArrayList;
import java.util.List;

public class SectionCatModel {



    public SectionCatModel() {
    }

    public ArrayList<SectionCatModel> getCatList() {
        return catList;
    }

    public String getCat_title() {
        return cat_title;
    }

    public List<VideoModel> getDataList() {
        return dataList;
    }

    public void setCatList(ArrayList<SectionCatModel> catList) {
        this.catList = catList;
    }

    public void setCat_title(String cat_title) {
        this.cat_title = cat_title;
    }

    public void setDataList(List<VideoModel> dataList) {
        this.dataList = dataList;
    }

    String cat_title;
    /**
     * The element type is this same class, so a section can hold sub-sections to any depth; null
     * means none were set.
     */
    ArrayList<SectionCatModel> catList;
    List<VideoModel> dataList;

    /**
     * Keeps the given list references rather than copies, so later changes to those lists show
     * here.
     */
    public SectionCatModel(String cat_title, ArrayList<SectionCatModel> catList, List<VideoModel> dataList) {
        this.cat_title = cat_title;
        this.catList = catList;
        this.dataList = dataList;
    }
}

/*
 * Pairs a folder name with a list of image paths. No JSON annotations are present, so code builds
 * it through the constructors or setters.
 */
package com.welrelor.mvidmastermakerapp.model;

import java.util.ArrayList;

public class Model_images {
    public Model_images() {
    }

    /**
     * Stores the list itself and not a copy, so later changes made through either reference show
     * in both.
     */
    public Model_images(String str_folder, ArrayList<String> al_imagepath) {
        this.str_folder = str_folder;
        this.al_imagepath = al_imagepath;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public String getStr_folder() {
        return str_folder;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    /**
     * Both fields are package-private, so other code must go through the getters and setters.
     */
    String str_folder;
    ArrayList<String> al_imagepath;
}

/*
 * Wraps a JSON reply made of a "code" string and a "msg" list, as Gson reads them.
 */
package com.welrelor.mvidmastermakerapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponse {

    @SerializedName("code")
    String code;


    public String getCode() {
        return code;
    }

    public ArrayList<CategoryImg> getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(ArrayList<CategoryImg> msg) {
        this.msg = msg;
    }

    /**
     * The field is public, so callers can reach the list without getMsg(). A missing "msg" key
     * leaves it null, not empty.
     */
    @SerializedName("msg")
   public ArrayList<CategoryImg> msg;
}

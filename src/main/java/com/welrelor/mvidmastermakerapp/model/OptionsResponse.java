/*
 * Wraps a JSON reply whose "ReportData" key holds a list of OptionModel items.
 */
package com.welrelor.mvidmastermakerapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OptionsResponse {
    public ArrayList<OptionModel> getReportData() {
        return ReportData;
    }

    public void setReportData(ArrayList<OptionModel> reportData) {
        ReportData = reportData;
    }

    /**
     * The key is capitalized in the JSON, and the field name keeps that same spelling.
     */
    @SerializedName("ReportData")

    public ArrayList<OptionModel> ReportData;
}

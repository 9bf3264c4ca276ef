package com.welrelor.mvidmastermakerapp.model;

/**
 * One entry of OptionsResponse's "ReportData".
 */
public class OptionModel {
}

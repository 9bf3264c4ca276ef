/*
 * Reels tray response from fetchStories: a list of TrayModel entries.
 */
package com.welrelor.mvidmastermakerapp.storysaver.model.story;

import java.util.List;

public class StoryModel {
    private List<TrayModel> tray;

    public List<TrayModel> getTray() {
        return tray;
    }
}

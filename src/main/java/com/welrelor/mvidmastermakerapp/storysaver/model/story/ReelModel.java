package com.welrelor.mvidmastermakerapp.storysaver.model.story;

import java.util.ArrayList;

/**
 * One user's (or one bucket's) stories: {"items": [...]}.
 */
public class ReelModel {
    private ArrayList<ItemModel> items;

    public ArrayList<ItemModel> getItems() {
        return items;
    }
}

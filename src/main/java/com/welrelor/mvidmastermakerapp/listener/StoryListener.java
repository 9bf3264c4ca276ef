package com.welrelor.mvidmastermakerapp.listener;

import com.welrelor.mvidmastermakerapp.storysaver.model.FBStoryModel;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.TrayModel;

public interface StoryListener {
    void onTrayItem(int pos, TrayModel trayModel);

    void onNodeItem(int pos, FBStoryModel.NodeModel nodeModel);
}

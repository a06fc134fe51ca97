/*
 * String ids for the statistics events logged from the me tab, its settings and the use guide.
 * Each value is the id that is sent, so renaming one changes the reported event.
 */
package com.prinetix.gk.entity;

/**
 * 友盟统计事件 id
 */
public interface EventId {
    String TAB_ME = "me_tab";
    String MY_SETTING = "me_setting";
    String MY_ICON = "me_icon";
    String MY_COLLECTION = "me_collection";
    String MY_COMMENT = "me_comment";
    String MY_INDENT = "me_indent";
    String MY_MESSAGE = "me_message";
    String USE_GUIDE = "me_useGuide";
    String RECOMMEND_FRIEND = "me_recommendFriend";
    String GUIDE_FEED_BACK = "useGuide_feedBack";
    String SETTING_FEED_BACK = "setting_feedBack";
}

package com.norrovel.dating.lib.baseenum;

/** Main page entries another page may ask Main to select. */
public enum MainMenuItemEnum {
    MATCH_RESET
}

package com.eldatro.schoolfox.data.enums;

/**
 * The user's rating of the app. The constant name is what is stored in the user's
 * applicationRating.
 */
public enum AppRating {
    Bad,
    OK,
    Good,
    Great
}

package com.telnorel.android.db.pojo;

/**
 * Adds no members; an instance has only what Base gives it.
 */
public class International extends Base {

}

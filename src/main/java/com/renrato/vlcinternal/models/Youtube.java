package com.renrato.vlcinternal.models;

/**
 * A YouTube section entry: the same fields as Own, with video ids as the channels' urls.
 */
public class Youtube extends Own {
}

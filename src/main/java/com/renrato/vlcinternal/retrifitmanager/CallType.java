/*
 * Selects which POST AsyncPostTask makes and tags the returned result.
 */
package com.renrato.vlcinternal.retrifitmanager;

public enum CallType {
    GET_CATEGORY,
    CHECK_MAC,
    GET_SETTINGS
}

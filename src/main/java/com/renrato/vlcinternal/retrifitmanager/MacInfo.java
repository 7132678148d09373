/*
 * Empty type; LaunchTest passes a fresh instance as the addPoints argument.
 */
package com.renrato.vlcinternal.retrifitmanager;

public class MacInfo {
}

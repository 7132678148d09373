/*
 * The five player kinds as constants, in declaration order from IJK to RAY.
 */
package com.renrato.vlcinternal.utils;

public enum PlayerType {
    IJK, VLC, MX, XMTV, RAY
}

/*
 * Serializable type with no fields or behavior of its own.
 */
package com.renrato.vlcinternal.models;

import java.io.Serializable;

public class Share_app implements Serializable {
}

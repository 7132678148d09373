/*
 * Holds an authentication URL, user name and password that are all set in the constructor and
 * exposed only through getters. No field is checked for null.
 */
package com.renrato.vlcinternal.models;

public class AuthDto {

    private String authUrl;
    private String authUserName;
    private String authUserPass;

    public AuthDto(String authUrl, String authUserName, String authUserPass) {
        this.authUrl = authUrl;
        this.authUserName = authUserName;
        this.authUserPass = authUserPass;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getAuthUserName() {
        return authUserName;
    }

    public String getAuthUserPass() {
        return authUserPass;
    }
}

/*
 * Serializable holder for app settings: nearly all fields are Strings, plus two booleans and
 * nested Share_app and FacebookDto values. It has no logic; each getter returns its field as set,
 * and unset fields stay null or false. Java serialization writes every field, since none is
 * transient, and succeeds only if any non-null nested values are themselves serializable. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and any change to
 * the fields makes earlier serialized forms unreadable.
 */
package com.renrato.vlcinternal.models;

import java.io.Serializable;

public class SettingsDto implements Serializable {

    private String cross_promotion_link;
    private String update_app_url;
    private String app_key;
    /**
     * Kept as a String, not a boolean, so callers interpret its value.
     */
    private String ads;
    /**
     * Null until setShare_app is called.
     */
    private Share_app share_app;
    private String youtube_alias;
    private String own_category_status;
    private String webview_category_status;
    /**
     * The order fields are Strings as well, so any numeric ordering needs parsing by the caller.
     */
    private String webview_order;
    private String extreme_category_status;
    private String cross_promotion_msg;
    private String youtube_category_status;
    /**
     * share, facebook and contact all share the FacebookDto type.
     */
    private FacebookDto share;
    private String first_screen_customize;
    private String extreme_order;
    private String download_message;
    private String youtube_order;
    /**
     * Stored as a plain String and, not being transient, written out when the object is
     * serialized.
     */
    private String paktv_password;
    private String paktv_username;
    private String own_alias;
    private FacebookDto facebook;
    private String own_order;
    private FacebookDto contact;
    private String player;
    private String extreme_alias;
    /**
     * Defaults to false when never set.
     */
    private boolean update_status;
    private String download_url;
    private String download_package;

    /**
     * Returns the same field as isDownload_status; both names read download_status.
     */
    public boolean getDownloadStatus() {
        return download_status;
    }

    /**
     * Declared after its getter, which Java allows; only setDownload_status writes it.
     */
    private boolean download_status;

    /**
     * The only getter for update_status; unlike download_status it has no is-prefixed variant.
     */
    public boolean getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(boolean update_status) {
        this.update_status = update_status;
    }

    public String getDownload_package() {
        return download_package;
    }

    public void setDownload_package(String download_package) {
        this.download_package = download_package;
    }

    private String webview_alias;
    /**
     * Holds one String, not a list.
     */
    private String user_agents;

    public String getWebview_category_status() {
        return webview_category_status;
    }

    public void setWebview_category_status(String webview_category_status) {
        this.webview_category_status = webview_category_status;
    }

    public String getDownload_message() {
        return download_message;
    }

    public void setDownload_message(String download_message) {
        this.download_message = download_message;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getPaktv_username() {
        return paktv_username;
    }

    public void setPaktv_username(String paktv_username) {
        this.paktv_username = paktv_username;
    }

    public String getYoutube_category_status() {
        return youtube_category_status;
    }

    public void setYoutube_category_status(String youtube_category_status) {
        this.youtube_category_status = youtube_category_status;
    }

    public String getExtreme_category_status() {
        return extreme_category_status;
    }

    public void setExtreme_category_status(String extreme_category_status) {
        this.extreme_category_status = extreme_category_status;
    }

    public Share_app getShare_app() {
        return share_app;
    }

    public void setShare_app(Share_app share_app) {
        this.share_app = share_app;
    }

    public String getCross_promotion_link() {
        return cross_promotion_link;
    }

    public void setCross_promotion_link(String cross_promotion_link) {
        this.cross_promotion_link = cross_promotion_link;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getYoutube_alias() {
        return youtube_alias;
    }

    public void setYoutube_alias(String youtube_alias) {
        this.youtube_alias = youtube_alias;
    }

    public String getExtreme_alias() {
        return extreme_alias;
    }

    public void setExtreme_alias(String extreme_alias) {
        this.extreme_alias = extreme_alias;
    }

    public String getCross_promotion_msg() {
        return cross_promotion_msg;
    }

    public void setCross_promotion_msg(String cross_promotion_msg) {
        this.cross_promotion_msg = cross_promotion_msg;
    }

    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public String getUpdate_app_url() {
        return update_app_url;
    }

    public void setUpdate_app_url(String update_app_url) {
        this.update_app_url = update_app_url;
    }

    public String getOwn_alias() {
        return own_alias;
    }

    public void setOwn_alias(String own_alias) {
        this.own_alias = own_alias;
    }

    public String getExtreme_order() {
        return extreme_order;
    }

    public void setExtreme_order(String extreme_order) {
        this.extreme_order = extreme_order;
    }

    public String getYoutube_order() {
        return youtube_order;
    }

    public void setYoutube_order(String youtube_order) {
        this.youtube_order = youtube_order;
    }

    public String getUser_agents() {
        return user_agents;
    }

    public void setUser_agents(String user_agents) {
        this.user_agents = user_agents;
    }

    public String getWebview_alias() {
        return webview_alias;
    }

    public void setWebview_alias(String webview_alias) {
        this.webview_alias = webview_alias;
    }

    public String getOwn_order() {
        return own_order;
    }

    public void setOwn_order(String own_order) {
        this.own_order = own_order;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getPaktv_password() {
        return paktv_password;
    }

    public void setPaktv_password(String paktv_password) {
        this.paktv_password = paktv_password;
    }

    public String getOwn_category_status() {
        return own_category_status;
    }

    /**
     * The parameter is named category_status, but the method writes only own_category_status.
     */
    public void setOwn_category_status(String category_status) {
        this.own_category_status = category_status;
    }

    public String getFirst_screen_customize() {
        return first_screen_customize;
    }

    public void setFirst_screen_customize(String first_screen_customize) {
        this.first_screen_customize = first_screen_customize;
    }

    /**
     * A second getter for download_status, identical to getDownloadStatus.
     */
    public boolean isDownload_status() {
        return download_status;
    }

    public void setDownload_status(boolean download_status) {
        this.download_status = download_status;
    }

    public String getUpdate_app_message() {
        return update_app_message;
    }

    public void setUpdate_app_message(String update_app_message) {
        this.update_app_message = update_app_message;
    }

    /**
     * Declared below its accessors; it is serialized like the other fields.
     */
    private String update_app_message;

    public String getWebview_order() {
        return webview_order;
    }

    public void setWebview_order(String webview_order) {
        this.webview_order = webview_order;
    }

    public FacebookDto getContact() {
        return contact;
    }

    public void setContact(FacebookDto contact) {
        this.contact = contact;
    }

    public FacebookDto getShare() {
        return share;
    }

    public void setShare(FacebookDto share) {
        this.share = share;
    }

    public FacebookDto getFacebook() {
        return facebook;
    }

    public void setFacebook(FacebookDto facebook) {
        this.facebook = facebook;
    }
}

/*
 * Holds the server's version data as plain strings, filled through setters. The version code,
 * download url and force flag can be read back, while major, minor and build are write-only.
 */
package com.dorlaria.ydx.passenger.beta.download;

/**
 * 服务器上的版本信息（version.xml）
 */
public class Version {

    private String major;
    private String minor;
    private String build;
    private String vcode;
    private String url;
    private String isforce;

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the force flag as its raw string, possibly null, not as a parsed boolean.
     */
    public String isIsforce() {
        return isforce;
    }

    public void setIsforce(String isforce) {
        this.isforce = isforce;
    }
}

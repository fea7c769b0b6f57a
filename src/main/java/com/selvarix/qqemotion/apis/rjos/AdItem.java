/*
 * Gson fills the fields from the ad server's JSON, and a field the server leaves out keeps its
 * default of 0 or null. Every field has a getter. adsType is the only one with a setter, so a
 * caller can change an ad's type after parsing.
 */
package com.selvarix.qqemotion.apis.rjos;

/**
 * One ad as the ad server sends it. Type 1 is a plain ad, 2 an H5 page, 3 a download, 4 a live item.
 */
public class AdItem {

    private long id;
    private int adsType;
    private String title;
    private String description;
    private String imageUrl;
    private String adUrl;
    private int dailyQuota;
    private int insertPlace;
    private long upTime;
    private String downloadUrl;
    private String downloadDesc;
    private String downloadMD5;
    private String downloadPackageName;

    public long getId() {
        return id;
    }

    public int getAdsType() {
        return adsType;
    }

    /**
     * Changes which of the four types in the class comment the ad is treated as.
     */
    public void setAdsType(int adsType) {
        this.adsType = adsType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public int getDailyQuota() {
        return dailyQuota;
    }

    public int getInsertPlace() {
        return insertPlace;
    }

    public long getUpTime() {
        return upTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadDesc() {
        return downloadDesc;
    }

    public String getDownloadMD5() {
        return downloadMD5;
    }

    public String getDownloadPackageName() {
        return downloadPackageName;
    }
}

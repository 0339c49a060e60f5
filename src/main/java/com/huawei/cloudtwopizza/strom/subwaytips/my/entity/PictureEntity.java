/*
 * Holds a single int picture value behind a plain getter and setter.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

public class PictureEntity {
    private int pictureRes;

    public int getPictureRes() {
        return pictureRes;
    }

    public void setPictureRes(int pictureRes) {
        this.pictureRes = pictureRes;
    }
}

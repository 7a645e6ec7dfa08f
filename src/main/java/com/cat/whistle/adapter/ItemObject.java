package com.cat.whistle.adapter;

/**
 * Holds one drawable resource id; each screen builds one per grid cell.
 */
public class ItemObject {

    private int screenShot;

    public ItemObject(int screenShot){

        this.screenShot = screenShot;
    }


    public int getScreenShot() {
        return screenShot;
    }


}

package com.cat.whistle.adapter;

/**
 * Holds one drawable resource id; AbsoActions builds one per grid cell.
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

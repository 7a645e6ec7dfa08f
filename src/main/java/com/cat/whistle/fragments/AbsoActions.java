/*
 * Shows a grid of eight image tiles, each tied to one looping sound, and plays one sound at a time
 * through a single player field that every instance of the class shares. A tap goes through the
 * grid's click listener to one of the pos methods. That method uses a per-tile parity counter to
 * decide whether to start that tile's sound or stop it. Starting a sound sets every other counter
 * back to 1 and frees the old player before creating a new one, so at most one tile reads as
 * playing. Four tiles first show a full-screen ad when one is loaded and play their sound after it
 * closes; each close loads a fresh ad.
 */
package com.cat.whistle.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cat.whistle.R;
import com.cat.whistle.adapter.CustomAdapter;
import com.cat.whistle.adapter.ItemObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class AbsoActions extends Fragment {
    AudioManager audioManager;

    // Odd value: the next tap starts the sound; even value: the next tap stops it
    int action1Toggle = 1;
    int action2Toggle = 1;
    int action3Toggle = 1;
    int action4Toggle = 1;
    int action5Toggle = 1;
    int action6Toggle = 1;
    int action7Toggle = 1;
    int action8Toggle = 1;
    int action9Toggle = 1;
    int action10Toggle = 1;
    int action11Toggle = 1;
    int action12Toggle = 1;

    // Interstitial Full Screen Ad
    InterstitialAd interstitial;

    /**
     * Static, so one player is shared by every instance of this fragment and outlives any single
     * view; it is null between a stopplaying() call and the next create.
     */
    public static MediaPlayer mediaPlayeraction;

    public static int sharedCounter ;


    /**
     * Order matters: index i is drawn at grid position i, and position i is handled by pos(i),
     * which plays the sound numbered i+1. The array holds eight ids, so the fixed indices 0 to 7
     * in getAllItemObject stay in range.
     */
    int[] actionImageIds = {
            R.drawable.action1,
            R.drawable.action2,
            R.drawable.action3,
            R.drawable.action4,
            R.drawable.action5,
            R.drawable.action6,
            R.drawable.action7,
            R.drawable.action8,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.grid_layout, container, false);

        // Interstitial Full Screen Ad
        interstitial = new InterstitialAd(getContext());
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        // This first listener only reloads after a close; taps on tiles 2, 3, 6 and 7 replace it
        // with one that also plays their sound.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();

            }
        });
        // Starts the first load now so an ad may be ready by the first tap on an ad tile;
        // isLoaded() stays false until the load finishes.
        requestNewInterstitial();

        GridView gridview = view.findViewById(R.id.gridview);
        audioManager= (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // A player left by an earlier view would loop on out of reach, so it is released first.
        stopplaying();
        // Leaves a prepared but unstarted player for the first sound in the shared field; the next
        // stopplaying() releases it.
        mediaPlayeraction = MediaPlayer.create(getActivity(), R.raw.actions1);

        List<ItemObject> allItems = getAllItemObject();

        // The adapter receives the list in array order, so each tile's position matches its
        // actionImageIds index.
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), allItems);

        gridview.setAdapter(customAdapter);

        /**
         * On Click event for Single Gridview Item
         * */
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Positions 0, 1, 4 and 5 play at once; 2, 3, 6 and 7 go through the ad check
                // first. Any other position does nothing.
                if (position == 0) {

                    pos0();

                } else if (position == 1) {

                    pos1();

                } else if (position == 2) {

                    // Interstitial Full Screen Ad

                    if (interstitial.isLoaded()) {
                        // show() returns before the ad closes, so the listener set just below is
                        // in place when onAdClosed fires, and the sound plays then instead of now.
                        interstitial.show();
                    } else {
                        // With no ad ready, the sound plays at once and this tap shows no ad.
                        pos2();
                    }

                    // Set on every tap on this tile, whether an ad was shown or not. It replaces
                    // any listener an earlier tap left, so a close plays the sound of the tile
                    // whose tap showed the ad.
                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Reloads so a later tap on an ad tile has an ad to show.
                            requestNewInterstitial();
                            pos2();
                        }
                    });


                } else if (position == 3) {

                    // Interstitial Full Screen Ad

                    if (interstitial.isLoaded()) {
                        // Same ad-then-sound flow as position 2, ending in pos3 for the fourth
                        // sound.
                        interstitial.show();
                    } else {
                        pos3();
                    }

                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos3();
                        }
                    });


                } else if (position == 4) {

                    pos4();

                } else if (position == 5) {

                    pos5();

                } else if (position == 6) {

                    // Interstitial Full Screen Ad

                    if (interstitial.isLoaded()) {
                        // Same ad-then-sound flow, ending in pos6 for the seventh sound.
                        interstitial.show();
                    } else {
                        pos6();
                    }

                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos6();
                        }
                    });


                } else if (position == 7) {

                    // Interstitial Full Screen Ad

                    if (interstitial.isLoaded()) {
                        // Same ad-then-sound flow, ending in pos7 for the eighth sound.
                        interstitial.show();
                    } else {
                        pos7();
                    }

                    interstitial.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos7();
                        }
                    });

                }

            }
        });

        return view;
    }


    /**
     * Stops and frees the current player and clears the field, so a failed start leaves no freed
     * player behind; without a player it does nothing. Callers must assign a new player before the
     * next stop() or start().
     */
    public void stopplaying() {
        if (mediaPlayeraction == null) {
            return;
        }
        mediaPlayeraction.stop();
        mediaPlayeraction.release();
        mediaPlayeraction = null;
    }

    /**
     * Builds one ItemObject per entry of actionImageIds, indices 0 to 7 in order; extra ids added
     * to the array would not appear without another add here.
     */
    private List<ItemObject> getAllItemObject(){

        List<ItemObject> items = new ArrayList<>();

        items.add(new ItemObject(actionImageIds[0]));
        items.add(new ItemObject(actionImageIds[1]));
        items.add(new ItemObject(actionImageIds[2]));
        items.add(new ItemObject(actionImageIds[3]));
        items.add(new ItemObject(actionImageIds[4]));
        items.add(new ItemObject(actionImageIds[5]));
        items.add(new ItemObject(actionImageIds[6]));
        items.add(new ItemObject(actionImageIds[7]));

        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing can stop a looping sound once this screen is gone.
        stopplaying();
    }

    // Full Screen Implementation
    private void requestNewInterstitial(){
        // A default request with no extra options; loadAd runs asynchronously, so isLoaded() turns
        // true only once the ad arrives.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    public  void pos0(){

        try {
            // Parity check where an odd value means not playing. Example: from 1 a tap makes it 2
            // and starts actions1; the next tap sees 2 (even), sets 1 and stops. A tap on another
            // tile in between resets this counter to 1, so the next tap here starts the sound
            // again.
            if (action1Toggle % 2 != 0) {
                // The toggle is changed before the player work. If that work throws, the catch
                // below sets it back, so the tile does not read as playing.
                action1Toggle = action1Toggle + 1;
                action2Toggle = 1;
                action3Toggle = 1;
                action4Toggle = 1;
                action5Toggle = 1;
                action6Toggle = 1;
                action7Toggle = 1;
                action8Toggle = 1;
                action9Toggle = 1;
                action10Toggle = 1;
                action11Toggle = 1;
                action12Toggle = 1;
                // Frees whatever sound is playing, from any tile, before the new player takes the
                // shared field.
                stopplaying();
                // MediaPlayer.create returns a prepared player, or null when it cannot build one;
                // a null makes start() throw, which lands in the catch.
                mediaPlayeraction = MediaPlayer.create(getActivity(), R.raw.actions1);
                mediaPlayeraction.start();
                // Looping is set after start, so the sound repeats until a second tap, a tap on
                // another tile, or stopplaying().
                mediaPlayeraction.setLooping(true);
            } else {
                action1Toggle = 1;
                // stop() without release keeps the player in the field; the next start on any tile
                // frees it through stopplaying() before replacing it. If the field is null here,
                // the exception is caught and the counter is already 1.
                mediaPlayeraction.stop();
            }
        } catch (Exception ignored){
            // Any failure leaves this tile reading as not playing; on the start path the other
            // counters were already reset before the throw.
            action1Toggle = 1;
        }
    }

    /**
     * Same toggle as pos0, for grid position 1, with action2Toggle as its counter and actions2 as
     * its sound.
     */
    public void pos1(){
        try {
            if (action2Toggle % 2 != 0) {
                action2Toggle = action2Toggle + 1;
                action1Toggle = 1;
                action3Toggle = 1;
                action4Toggle = 1;
                action5Toggle = 1;
                action6Toggle = 1;
                action7Toggle = 1;
                action8Toggle = 1;
                action9Toggle = 1;
                action10Toggle = 1;
                action11Toggle = 1;
                action12Toggle = 1;
                stopplaying();
                mediaPlayeraction = MediaPlayer.create(getActivity(), R.raw.actions2);
                mediaPlayeraction.start();
                mediaPlayeraction.setLooping(true);
            } else {
                action2Toggle = 1;
                mediaPlayeraction.stop();
            }
        }catch (Exception ignored){
            action2Toggle = 1;
        }
    }

    /**
     * Called either straight from a tap or from onAdClosed after an ad; either way it reads the
     * counter as it stands at that moment, so a tap on another tile while the ad was up changes
     * nothing here.
     */
    public void pos2(){
        try {
            if (action3Toggle % 2 != 0) {
                action3Toggle = action3Toggle + 1;
                action1Toggle = 1;
                action2Toggle = 1;
                action4Toggle = 1;
                action5Toggle = 1;
                action6Toggle = 1;
                action7Toggle = 1;
                action8Toggle = 1;
                action9Toggle = 1;
                action10Toggle = 1;
                action11Toggle = 1;
                action12Toggle = 1;
                stopplaying();
                mediaPlayeraction = MediaPlayer.create(getActivity(), R.raw.actions3);
                mediaPlayeraction.start();
                mediaPlayeraction.setLooping(true);
            } else {
                action3Toggle = 1;
                mediaPlayeraction.stop();
            }
        }catch (Exception ignored){
            action3Toggle = 1;
        }
    }

    /**
     * Toggle for grid position 3 with action4Toggle and actions4; it can also be reached from
     * onAdClosed.
     */
    public void pos3(){
        try {
            if (action4Toggle % 2 != 0) {
                action4Toggle = action4Toggle + 1;
                action1Toggle = 1;
                action2Toggle = 1;
                action3Toggle = 1;
                action5Toggle = 1;
                action6Toggle = 1;
                action7Toggle = 1;
                action8Toggle = 1;
                action9Toggle = 1;
                action10Toggle = 1;
                action11Toggle = 1;
                action12Toggle = 1;
                stopplaying();
                mediaPlayeraction = MediaPlayer.create(getActivity(), R.raw.actions4);
                mediaPlayeraction.start();
                mediaPlayeraction.setLooping(true);
            } else {
                action4Toggle = 1;
                mediaPlayeraction.stop();
            }
        }catch (Exception ignored){
            action4Toggle = 1;
        }
    }

    /**
     * Toggle for grid position 4 with action5Toggle and actions5; it always runs directly from the
     * tap, with no ad.
     */
    public void pos4(){
        try {
            if (action5Toggle % 2 != 0) {
                action5Toggle = action5Toggle + 1;
                action1Toggle = 1;
                action2Toggle = 1;
                action3Toggle = 1;
                action4Toggle = 1;
                action6Toggle = 1;
                action7Toggle = 1;
                action8Toggle = 1;
                action9Toggle = 1;
                action10Toggle = 1;
                action11Toggle = 1;
                action12Toggle = 1;
                stopplaying();
                mediaPlayeraction = MediaPlayer.create(getActivity(), R.raw.actions5);
                mediaPlayeraction.start();
                mediaPlayeraction.setLooping(true);
            } else {
                action5Toggle = 1;
                mediaPlayeraction.stop();
            }
        }catch (Exception ignored){
            action5Toggle = 1;
        }
    }

    /**
     * Toggle for grid position 5 with action6Toggle and actions6; it always runs directly from the
     * tap, with no ad.
     */
    public void pos5(){
        try {
            if (action6Toggle % 2 != 0) {
                action6Toggle = action6Toggle + 1;
                action1Toggle = 1;
                action2Toggle = 1;
                action3Toggle = 1;
                action4Toggle = 1;
                action5Toggle = 1;
                action7Toggle = 1;
                action8Toggle = 1;
                action9Toggle = 1;
                action10Toggle = 1;
                action11Toggle = 1;
                action12Toggle = 1;
                stopplaying();
                mediaPlayeraction = MediaPlayer.create(getActivity(), R.raw.actions6);
                mediaPlayeraction.start();
                mediaPlayeraction.setLooping(true);
            } else {
                action6Toggle = 1;
                mediaPlayeraction.stop();
            }
        }catch (Exception ignored){
            action6Toggle = 1;
        }
    }

    /**
     * Toggle for grid position 6 with action7Toggle and actions7; it can also be reached from
     * onAdClosed.
     */
    public void pos6(){
        try {
            if (action7Toggle % 2 != 0) {
                action7Toggle = action7Toggle + 1;
                action1Toggle = 1;
                action2Toggle = 1;
                action3Toggle = 1;
                action4Toggle = 1;
                action5Toggle = 1;
                action6Toggle = 1;
                action8Toggle = 1;
                action9Toggle = 1;
                action10Toggle = 1;
                action11Toggle = 1;
                action12Toggle = 1;
                stopplaying();
                mediaPlayeraction = MediaPlayer.create(getActivity(), R.raw.actions7);
                mediaPlayeraction.start();
                mediaPlayeraction.setLooping(true);
            } else {
                action7Toggle = 1;
                mediaPlayeraction.stop();
            }
        }catch (Exception ignored){
            action7Toggle = 1;
        }
    }

    /**
     * Toggle for grid position 7, the last tile, with action8Toggle and actions8; it can also be
     * reached from onAdClosed.
     */
    public void pos7(){
        try {
            if (action8Toggle % 2 != 0) {
                action8Toggle = action8Toggle + 1;
                action1Toggle = 1;
                action2Toggle = 1;
                action3Toggle = 1;
                action4Toggle = 1;
                action5Toggle = 1;
                action6Toggle = 1;
                action7Toggle = 1;
                action9Toggle = 1;
                action10Toggle = 1;
                action11Toggle = 1;
                action12Toggle = 1;
                // As in every pos method, the old player is released before the new one is
                // created, so two sounds never overlap.
                stopplaying();
                mediaPlayeraction = MediaPlayer.create(getActivity(), R.raw.actions8);
                mediaPlayeraction.start();
                mediaPlayeraction.setLooping(true);
            } else {
                action8Toggle = 1;
                mediaPlayeraction.stop();
            }
        }catch (Exception ignored){
            action8Toggle = 1;
        }
    }
}

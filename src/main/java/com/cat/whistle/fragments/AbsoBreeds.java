/*
 * Shows twelve breed pictures in a grid and plays a looping sound for the tapped picture, with a
 * full-screen interstitial ad shown first for six of the cells when an ad is loaded. onCreateView
 * builds the grid from breedImages through getAllItemObject, starts loading the first ad, and
 * routes each tap by position to the matching posN method, which plays raw resource br(N+1). All
 * sounds go through the one static player mediaplayerbreeds, and each start releases it through
 * stopplaying before creating a new one, so starting a cell ends whatever was playing. The twelve
 * playToggle counters record which cell is playing, and onDestroy releases the player.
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

/**
 * The player and the last tapped drawable are public static, so they belong to the class rather
 * than to one view; the ad and the counters are per instance.
 */
public class AbsoBreeds extends Fragment {

    /**
     * One counter per cell: playToggle1 belongs to position 0 and playToggle12 to position 11.
     * Each counter only ever holds 1 or 2. A start raises 1 to 2, and a stop, a failure or the
     * start of another cell sets it back to 1. Example: tap cell 0 and playToggle1 goes from 1 to
     * 2 while br1 plays. Tap cell 4 and playToggle5 becomes 2 while playToggle1 returns to 1. Tap
     * cell 0 again and br1 starts again rather than stopping.
     */
    int playToggle1 = 1, playToggle2 = 1, playToggle3 = 1;
    int playToggle4 = 1, playToggle5 = 1, playToggle6 = 1;
    int playToggle7 = 1, playToggle8 = 1, playToggle9 = 1;
    int playToggle10 = 1, playToggle11 = 1, playToggle12 = 1;

    // Breed images
    int[] breedImages = {
            R.drawable.br1, R.drawable.br2, R.drawable.br3, R.drawable.br4,
            R.drawable.br5, R.drawable.br6, R.drawable.br7, R.drawable.br8,
            R.drawable.br9, R.drawable.br10, R.drawable.br11, R.drawable.br12
    };

    /**
     * Shared by every cell and kept across views. It is null after stopplaying, and it stays
     * non-null but stopped after the playing cell is tapped a second time.
     */
    public static MediaPlayer mediaplayerbreeds;
    AudioManager audioManager;
    /**
     * Drawable id from breedImages for the most recent tap. It is set before any ad or sound,
     * whether or not the sound then starts.
     */
    public static int lastTappedImage;
    /**
     * Its close listener is replaced by every tap on an ad-gated cell, so the sound that follows a
     * closed ad belongs to the cell whose tap showed it.
     */
    InterstitialAd interstitial;

    /**
     * The player created here holds br1 but is never started. pos0 releases it and creates its own
     * before playing, so a first tap on cell 0 does not reuse it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.grid_layout, container, false);

        //Initialize the GridView
        GridView gridview = view.findViewById(R.id.gridview);

        //Google Ads
        interstitial = new InterstitialAd(getContext());
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));

        // This first listener only reloads. It stays in place until the first tap on an ad-gated
        // cell swaps in a listener that also plays a sound.
        interstitial.setAdListener(new AdListener(){
            public void onAdClosed(){
                super.onAdClosed();
                requestNewInterstitial(); //Load next advertisement after this one is closed
            }
        });

        requestNewInterstitial(); //Load the first ad

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // A player left by an earlier view would loop on out of reach, so it is released first.
        stopplaying();
        //Create media player
        mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br1);

        // The adapter shows the items in list order, and the click handler below treats each
        // position as an index into breedImages, so the two orders must match.
        List<ItemObject> allItems = getAllItemObject();

        CustomAdapter customAdapter = new CustomAdapter(getActivity(), allItems);
        //adding the image items
        gridview.setAdapter(customAdapter);

        // Cells 0, 1, 4, 5, 8 and 9 toggle their sound at once. Cells 2, 3, 6, 7, 10 and 11 show
        // the interstitial first when one is loaded.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                //Remember the drawable of the clicked image
                lastTappedImage = breedImages[position];

                if (position == 0) {
                    pos0();
                } else if (position == 1) {
                    pos1();
                } else if (position == 2) {
                    //All this to display the interstitial before playing sound
                    if (interstitial.isLoaded()) {
                        // Showing the ad defers the sound: pos2 then runs from onAdClosed in the
                        // listener set below, and playToggle3 is untouched until the ad closes.
                        interstitial.show();
                    } else {
                        // With no loaded ad the sound toggles immediately.
                        pos2();
                    }

                    // Set on every tap of this cell, whether or not an ad was shown. Because pos2
                    // toggles, closing an ad that followed a tap on the already playing cell stops
                    // that sound rather than starting it.
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial(); //Load next advertisement after this one is closed
                            // The reload is requested before pos2 runs, so the sound toggles
                            // whether or not the next ad ever loads.
                            pos2();
                        }
                    });

                } else if (position == 3) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos3();
                    }

                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial(); //Load next advertisement after this one is closed
                            pos3();
                        }
                    });

                } else if (position == 4) {
                    pos4();
                } else if (position == 5) {
                    pos5();
                } else if (position == 6) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos6();
                    }

                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial(); //Load next advertisement after this one is closed
                            pos6();
                        }
                    });


                } else if (position == 7) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos7();
                    }

                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial(); //Load next advertisement after this one is closed
                            pos7();
                        }
                    });
                } else if (position == 8) {
                    pos8();
                } else if (position == 9) {
                    pos9();
                } else if (position == 10) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos10();
                    }

                    // Same pattern as cell 2: reload, then toggle br11 once the ad is closed.
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial(); //Load next advertisement after this one is closed
                            pos10();
                        }
                    });

                } else if (position == 11) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos11();
                    }

                    // Same pattern as cell 2, for br12.
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial(); //Load next advertisement after this one is closed
                            pos11();
                        }
                    });
                }
            }
        });

        return view;
    }

    /**
     * Stops and releases the shared player, then clears the field; without a player it does
     * nothing. It must be replaced through MediaPlayer.create before it is used again.
     */
    public void stopplaying() {
        if (mediaplayerbreeds == null) {
            return;
        }
        mediaplayerbreeds.stop();
        mediaplayerbreeds.release();
        mediaplayerbreeds = null;
    }

    /**
     * Wraps the twelve breedImages ids in ItemObjects in index order. Position 0 is br1 and
     * position 11 is br12, which matches the pos0 to pos11 dispatch in onCreateView.
     */
    private List<ItemObject> getAllItemObject() {
        List<ItemObject> items = new ArrayList<>();
        items.add(new ItemObject(breedImages[0]));
        items.add(new ItemObject(breedImages[1]));
        items.add(new ItemObject(breedImages[2]));
        items.add(new ItemObject(breedImages[3]));
        items.add(new ItemObject(breedImages[4]));
        items.add(new ItemObject(breedImages[5]));
        items.add(new ItemObject(breedImages[6]));
        items.add(new ItemObject(breedImages[7]));
        items.add(new ItemObject(breedImages[8]));
        items.add(new ItemObject(breedImages[9]));
        items.add(new ItemObject(breedImages[10]));
        items.add(new ItemObject(breedImages[11]));

        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing can stop a looping sound once this screen is gone.
        stopplaying();
    }

    /**
     * Builds a default request and starts a load that finishes later. The next gated tap checks
     * isLoaded to see whether an ad is ready.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest); //To request a new interstitial ad.
    }


    /**
     * Toggles the br1 loop for cell 0. Every other posN method follows these same steps, using its
     * own counter and sound.
     */
    public void pos0() {
        // Any exception is caught. This cell's toggle goes back to odd, since nothing plays, and
        // the other toggle changes made before it stay in effect.
        try {
            // An odd value means this cell is not playing, so this tap starts it.
            if (playToggle1 % 2 != 0) {
                playToggle1++;

                // Every other counter returns to 1 because the sound it drove is about to be
                // released. The next tap on any of those cells starts it rather than trying to
                // stop it.
                playToggle2 = 1;
                playToggle3 = 1;
                playToggle4 = 1;
                playToggle5 = 1;
                playToggle6 = 1;
                playToggle7 = 1;
                playToggle8 = 1;
                playToggle9 = 1;
                playToggle10 = 1;
                playToggle11 = 1;
                playToggle12 = 1;

                // This must come before create. It stops and frees whatever sound is playing,
                // including the idle player made in onCreateView, so two players never stay live
                // at once.
                stopplaying();

                // MediaPlayer.create returns null when the sound cannot be prepared. start then
                // throws a NullPointerException, which lands in the catch below.
                mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br1);
                mediaplayerbreeds.start();
                // Looping is set right after start, so the sound repeats until this cell is tapped
                // again, another cell starts, or stopplaying runs.
                mediaplayerbreeds.setLooping(true);

            } else {
                // An even value means this cell's sound is playing. stop halts it but keeps the
                // player object, which the next start frees through stopplaying.
                playToggle1 = 1;
                // A null player here throws, and the catch leaves the counter at 1.
                mediaplayerbreeds.stop();
            }
        } catch (Exception e) {
            playToggle1 = 1;
    }
}

    /**
     * Cell 1 uses playToggle2 and br2, with the same start and stop steps as pos0.
     */
    public void pos1() {
        try {
            if (playToggle2 % 2 != 0) {
                playToggle2++;

                //Set others toggle to 1
                playToggle1 = 1;
                playToggle3 = 1;
                playToggle4 = 1;
                playToggle5 = 1;
                playToggle6 = 1;
                playToggle7 = 1;
                playToggle8 = 1;
                playToggle9 = 1;
                playToggle10 = 1;
                playToggle11 = 1;
                playToggle12 = 1;

                stopplaying();

                // By this point stopplaying has released the player of whichever cell was playing,
                // even when that was cell 1 itself, stopped earlier.
                mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br2);
                mediaplayerbreeds.start();
                mediaplayerbreeds.setLooping(true);

            } else {
                playToggle2 = 1;
                mediaplayerbreeds.stop();
            }
        } catch (Exception e) {
            playToggle2 = 1;
    }
    }

    /**
     * Cell 2 uses playToggle3 and br3. It is called either straight from the tap or from the ad
     * close listener.
     */
    public void pos2() {
        try {
            if (playToggle3 % 2 != 0) {
                playToggle3++;

                //Set others toggle to 1
                playToggle2 = 1;
                playToggle1 = 1;
                playToggle4 = 1;
                playToggle5 = 1;
                playToggle6 = 1;
                playToggle7 = 1;
                playToggle8 = 1;
                playToggle9 = 1;
                playToggle10 = 1;
                playToggle11 = 1;
                playToggle12 = 1;

                stopplaying();

                mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br3);
                mediaplayerbreeds.start();
                mediaplayerbreeds.setLooping(true);

            } else {
                playToggle3 = 1;
                mediaplayerbreeds.stop();
            }
        } catch (Exception e) {
            playToggle3 = 1;
    }
}

    /**
     * Cell 3 uses playToggle4 and br4. Like pos2, it may run from the ad close listener rather
     * than from the tap.
     */
    public void pos3() {
        try {
            if (playToggle4 % 2 != 0) {
                playToggle4++;

                //Set others toggle to 1
                playToggle2 = 1;
                playToggle3 = 1;
                playToggle1 = 1;
                playToggle5 = 1;
                playToggle6 = 1;
                playToggle7 = 1;
                playToggle8 = 1;
                playToggle9 = 1;
                playToggle10 = 1;
                playToggle11 = 1;
                playToggle12 = 1;

                stopplaying();

                mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br4);
                mediaplayerbreeds.start();
                mediaplayerbreeds.setLooping(true);

            } else {
                playToggle4 = 1;
                mediaplayerbreeds.stop();
            }
        } catch (Exception e) {
            playToggle4 = 1;
    }
}

    /**
     * Cell 4 uses playToggle5 and br5 and is always called straight from the tap.
     */
    public void pos4() {
        try {
            if (playToggle5 % 2 != 0) {
                playToggle5++;

                //Set others toggle to 1
                playToggle2 = 1;
                playToggle3 = 1;
                playToggle4 = 1;
                playToggle1 = 1;
                playToggle6 = 1;
                playToggle7 = 1;
                playToggle8 = 1;
                playToggle9 = 1;
                playToggle10 = 1;
                playToggle11 = 1;
                playToggle12 = 1;

                stopplaying();

                mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br5);
                mediaplayerbreeds.start();
                mediaplayerbreeds.setLooping(true);

            } else {
                playToggle5 = 1;
                mediaplayerbreeds.stop();
            }
        } catch (Exception e) {
            playToggle5 = 1;
    }
}

    /**
     * Cell 5 uses playToggle6 and br6 and is called straight from the tap.
     */
    public void pos5() {
        try {
            if (playToggle6 % 2 != 0) {
                playToggle6++;

                //Set others toggle to 1
                playToggle2 = 1;
                playToggle3 = 1;
                playToggle4 = 1;
                playToggle5 = 1;
                playToggle1 = 1;
                playToggle7 = 1;
                playToggle8 = 1;
                playToggle9 = 1;
                playToggle10 = 1;
                playToggle11 = 1;
                playToggle12 = 1;

                stopplaying();

                mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br6);
                mediaplayerbreeds.start();
                mediaplayerbreeds.setLooping(true);

            } else {
                playToggle6 = 1;
                mediaplayerbreeds.stop();
            }
        } catch (Exception e) {
            playToggle6 = 1;
    }
}

    /**
     * Cell 6 uses playToggle7 and br7 and may run after an interstitial closes.
     */
    public void pos6() {
        try {
            if (playToggle7 % 2 != 0) {
                playToggle7++;

                //Set others toggle to 1
                playToggle2 = 1;
                playToggle3 = 1;
                playToggle4 = 1;
                playToggle5 = 1;
                playToggle6 = 1;
                playToggle1 = 1;
                playToggle8 = 1;
                playToggle9 = 1;
                playToggle10 = 1;
                playToggle11 = 1;
                playToggle12 = 1;

                stopplaying();

                mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br7);
                mediaplayerbreeds.start();
                mediaplayerbreeds.setLooping(true);

            } else {
                playToggle7 = 1;
                mediaplayerbreeds.stop();
            }
        } catch (Exception e) {
            playToggle7 = 1;
    }
}

    /**
     * Cell 7 uses playToggle8 and br8 and may run after an interstitial closes.
     */
    public void pos7() {
        try {
            if (playToggle8 % 2 != 0) {
                playToggle8++;

                //Set others toggle to 1
                playToggle2 = 1;
                playToggle3 = 1;
                playToggle4 = 1;
                playToggle5 = 1;
                playToggle6 = 1;
                playToggle7 = 1;
                playToggle1 = 1;
                playToggle9 = 1;
                playToggle10 = 1;
                playToggle11 = 1;
                playToggle12 = 1;

                stopplaying();

                mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br8);
                mediaplayerbreeds.start();
                mediaplayerbreeds.setLooping(true);

            } else {
                playToggle8 = 1;
                mediaplayerbreeds.stop();
            }
        } catch (Exception e) {
            playToggle8 = 1;
    }
}

    /**
     * Cell 8 uses playToggle9 and br9 and is called straight from the tap.
     */
    public void pos8() {
        try {
        if (playToggle9 % 2 != 0) {
            playToggle9++;

            //Set others toggle to 1
            playToggle2 = 1;
            playToggle3 = 1;
            playToggle4 = 1;
            playToggle5 = 1;
            playToggle6 = 1;
            playToggle7 = 1;
            playToggle8 = 1;
            playToggle1 = 1;
            playToggle10 = 1;
            playToggle11 = 1;
            playToggle12 = 1;

            stopplaying();

            mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br9);
            mediaplayerbreeds.start();
            mediaplayerbreeds.setLooping(true);

        } else {
            playToggle9 = 1;
            mediaplayerbreeds.stop();
        }
    } catch(Exception e) {
        playToggle9 = 1;
    }
}

    /**
     * Cell 9 uses playToggle10 and br10 and is called straight from the tap.
     */
    public void pos9() {

        try {
            if (playToggle10 % 2 != 0) {
                playToggle10++;

                //Set others toggle to 1
                playToggle2 = 1;
                playToggle3 = 1;
                playToggle4 = 1;
                playToggle5 = 1;
                playToggle6 = 1;
                playToggle7 = 1;
                playToggle8 = 1;
                playToggle9 = 1;
                playToggle1 = 1;
                playToggle11 = 1;
                playToggle12 = 1;

                stopplaying();

                mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br10);
                mediaplayerbreeds.start();
                mediaplayerbreeds.setLooping(true);

            } else {
                playToggle10 = 1;
                mediaplayerbreeds.stop();
            }
        } catch (Exception e) {
            playToggle10 = 1;
    }
}

    /**
     * Cell 10 uses playToggle11 and br11 and may run after an interstitial closes.
     */
    public void pos10() {

        try{
        if (playToggle11 % 2 != 0) {
            playToggle11++;

            //Set others toggle to 1
            playToggle2 = 1;
            playToggle3 = 1;
            playToggle4 = 1;
            playToggle5 = 1;
            playToggle6 = 1;
            playToggle7 = 1;
            playToggle8 = 1;
            playToggle9 = 1;
            playToggle10 = 1;
            playToggle1 = 1;
            playToggle12 = 1;

            stopplaying();

            mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br11);
            mediaplayerbreeds.start();
            mediaplayerbreeds.setLooping(true);

        } else {
            playToggle11 = 1;
            mediaplayerbreeds.stop();
        }
        } catch(Exception e) {
            // When the start fails, stopplaying has already released the earlier sound and the
            // other counters are already 1. Nothing plays, and every counter reads 1.
            playToggle11 = 1;
            }
        }

    /**
     * Cell 11 uses playToggle12 and br12 and may run after an interstitial closes.
     */
    public void pos11() {
        try {
            // Example: playToggle12 is 1, so 1 % 2 is 1 and the sound starts, raising the counter
            // to 2. On the next tap 2 % 2 is 0, and the else branch stops the sound.
            if (playToggle12 % 2 != 0) {
                playToggle12++;

                //Set others toggle to 1
                playToggle2 = 1;
                playToggle3 = 1;
                playToggle4 = 1;
                playToggle5 = 1;
                playToggle6 = 1;
                playToggle7 = 1;
                playToggle8 = 1;
                playToggle9 = 1;
                playToggle10 = 1;
                playToggle11 = 1;
                playToggle1 = 1;

                stopplaying();

                mediaplayerbreeds = MediaPlayer.create(getActivity(), R.raw.br12);
                mediaplayerbreeds.start();
                mediaplayerbreeds.setLooping(true);

            } else {
                playToggle12 = 1;
                // The player stays allocated after this stop until another start or onDestroy
                // calls stopplaying.
                mediaplayerbreeds.stop();
            }
    } catch (Exception e) {
        playToggle12 = 1;
    }

}

}

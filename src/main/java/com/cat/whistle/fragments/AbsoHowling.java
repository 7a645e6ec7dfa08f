/*
 * Shows a grid of twelve image tiles in a support-library Fragment, where a tap on a tile turns
 * that tile's looping sound on or off, and some tiles first show a full-screen interstitial ad.
 * onCreateView inflates the grid and fills it through getAllItemObject and CustomAdapter. It also
 * starts loading the first ad and sends each tap, by position, to one of pos0 to pos11. Each posN
 * keeps one toggle counter and shares the single static MediaPlayer: starting a sound resets every
 * other counter and releases the previous player through stopplaying, so only one sound plays at a
 * time. An ad tile plays its sound at once when no ad is loaded, and only after the ad is closed
 * otherwise.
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

public class AbsoHowling extends Fragment{


    /**
     * Static, so one player is shared by every instance of this fragment. Each posN replaces it,
     * and stopplaying sets it to null, so code that reads it must allow for null.
     */
    public static MediaPlayer mediaPlayerhowling;
    AudioManager audioManager;
    /**
     * Holds the drawable id of the most recently tapped tile, not its grid position. It is set
     * before any ad or sound handling, so it changes even when the tap only opens an ad.
     */
    public static int lastTappedImage;
    /**
     * Each toggleCountN belongs to grid position N-1, so toggleCount1 goes with pos0 and
     * toggleCount12 with pos11. A value of 1 means that tile is idle and 2 means it is playing.
     * The code only ever stores 1 or 1 incremented, and starting any tile first resets all the
     * others to 1, so at most one counter is 2 at a time.
     */
    int toggleCount1 = 1;
    int toggleCount2 = 1;
    int toggleCount3 = 1;
    int toggleCount4 = 1;
    int toggleCount5 = 1;
    int toggleCount6 = 1;
    int toggleCount7 = 1;
    int toggleCount8 = 1;
    int toggleCount9 = 1;
    int toggleCount10 = 1;
    int toggleCount11 = 1;
    int toggleCount12 = 1;

    /**
     * A single ad object serves every ad tile. Its listener is replaced on each ad-tile tap, so
     * the sound played when the ad closes belongs to the ad tile tapped last.
     */
    InterstitialAd interstitial;

    /**
     * Order matters here: getAllItemObject adds these in index order, so grid position n shows
     * drawableIds[n], and onItemClick uses the same index for lastTappedImage. Position n plays
     * R.raw.howling(n+1) in its posN method, so pos0 plays howling1 and pos11 plays howling12.
     */
    int[] drawableIds = {
            R.drawable.hollow1,
            R.drawable.hollow2,
            R.drawable.hollow3,
            R.drawable.hollow4,
            R.drawable.hollow5,
            R.drawable.hollow6,
            R.drawable.hollow7,
            R.drawable.hollow8,
            R.drawable.hollow9,
            R.drawable.hollow10,
            R.drawable.hollow11,
            R.drawable.hollow12,
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_layout, container, false);


        GridView gridview = view.findViewById(R.id.gridview);

        // The ad is built with the fragment's context, so it is created here when the view exists.
        // Its unit id comes from a string resource.
        interstitial = new InterstitialAd(getContext());
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));

        // This first listener only loads the next ad after one closes. The first ad-tile tap
        // replaces it with a listener that also plays that tile's sound.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
            }
        });

        // Loading begins now so an ad may be ready by the first ad-tile tap. Until loading
        // finishes, isLoaded returns false and ad tiles play their sound at once.
        requestNewInterstitial();

        audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);

        // A player left by an earlier view would loop on out of reach, so it is released first.
        stopplaying();
        // This player is prepared but not started. The first tile tap releases it through
        // stopplaying and creates its own.
        mediaPlayerhowling  = MediaPlayer.create(getActivity(),R.raw.howling1);

        List<ItemObject> allItems = getAllItemObject();

        CustomAdapter customAdapter = new CustomAdapter(getActivity(), allItems);
        gridview.setAdapter(customAdapter);

        // Positions 0, 1, 4, 5, 8 and 9 toggle their sound at once. Positions 2, 3, 6, 7, 10 and
        // 11 go through the interstitial first.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                lastTappedImage = drawableIds[position];
                if (position == 0) {
                    pos0();
                }
                else if(position == 1) {
                    pos1();
                }
                else if(position == 2) {
                    // With an ad ready, the sound does not start here but from onAdClosed below,
                    // once the user dismisses the ad. For example, tapping position 2 with an ad
                    // loaded shows the ad; on close a new ad is requested and pos2 starts
                    // howling3.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos2();
                    }
                    // The listener is set after show(), but the close event arrives later, so this
                    // is the listener that handles this ad's close.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos2();
                        }
                    });
                }
                else if(position == 3) {
                    // Same ad-then-sound pattern as position 2, here for pos3 and howling4.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos3();
                    }
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos3();
                        }
                    });
                }
                else if(position == 4) {
                    pos4();
                }
                else if(position == 5) {
                    pos5();
                }
                else if(position == 6) {
                    // Same ad-then-sound pattern, for pos6 and howling7.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos6();
                    }
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos6();
                        }
                    });
                }
                else if(position == 7) {
                    // Same ad-then-sound pattern, for pos7 and howling8.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos7();
                    }
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos7();
                        }
                    });
                }
                else if(position == 8) {
                    pos8();
                }
                else if(position == 9) {
                    pos9();
                }
                else if(position == 10) {
                    // Same ad-then-sound pattern, for pos10 and howling11.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos10();
                    }
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos10();
                        }
                    });
                }
                else if(position == 11) {
                    // Same ad-then-sound pattern, for pos11 and howling12.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos11();
                    }
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos11();
                        }
                    });
                }
            }
        });
        return view;
    }

    /**
     * Stops and releases the current player before another one is created, so two sounds never
     * overlap and the old native player is freed. The field is then cleared, and without a player
     * this does nothing. After this call the old player must not be used again.
     */
    public void stopplaying() {
        if (mediaPlayerhowling == null) {
            return;
        }
        mediaPlayerhowling.stop();
        mediaPlayerhowling.release();
        mediaPlayerhowling = null;
    }
    /**
     * Wraps each drawable id in an ItemObject for CustomAdapter. It keeps the order of
     * drawableIds, so list index, grid position and the index used in onItemClick all match.
     */
    private List<ItemObject> getAllItemObject(){

        List<ItemObject> items = new ArrayList<>();

        items.add(new ItemObject(drawableIds[0]));
        items.add(new ItemObject(drawableIds[1]));
        items.add(new ItemObject(drawableIds[2]));
        items.add(new ItemObject(drawableIds[3]));
        items.add(new ItemObject(drawableIds[4]));
        items.add(new ItemObject(drawableIds[5]));
        items.add(new ItemObject(drawableIds[6]));
        items.add(new ItemObject(drawableIds[7]));
        items.add(new ItemObject(drawableIds[8]));
        items.add(new ItemObject(drawableIds[9]));
        items.add(new ItemObject(drawableIds[10]));
        items.add(new ItemObject(drawableIds[11]));

        return items;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing can stop a looping sound once this screen is gone.
        stopplaying();
    }

    /**
     * Builds a request with default settings and starts an asynchronous load into the shared
     * interstitial. It runs once at start and again after every ad close, so a fresh ad starts
     * loading each time one is used.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        interstitial.loadAd(adRequest);
    }

    /**
     * Toggles tile 0 with toggleCount1: an odd count starts howling1 looping, and an even count
     * stops it. For example, count 1 becomes 2 on a tap and the sound plays; the next tap finds 2,
     * which is even, so it sets 1 and stops. If tile 1 starts in between, it resets toggleCount1
     * to 1, so the next tap on tile 0 starts howling1 again instead of stopping.
     */
    public void pos0() {

        // The counters change before the player calls. If a call fails, the catch sets this
        // tile's counter back to 1, and the other counters keep their new values.
        try {

            if (toggleCount1 % 2 != 0) {
                toggleCount1++;
                // The other counters are reset because this tile's start cuts off their sound.
                // Their next tap then starts them again, rather than trying to stop a player that
                // now belongs to this tile.
                toggleCount2=1;
                toggleCount3=1;
                toggleCount4=1;
                toggleCount5=1;
                toggleCount6=1;
                toggleCount7=1;
                toggleCount8=1;
                toggleCount9=1;
                toggleCount10=1;
                toggleCount11=1;
                toggleCount12=1;

                // The current player, whichever tile created it, is stopped and released before
                // the new one is assigned, so only one looping sound exists.
                stopplaying();
                // create returns null when the resource cannot be prepared. start() then throws,
                // the catch resets the counter, and the field stays null until a later start
                // succeeds.
                mediaPlayerhowling = MediaPlayer.create(getActivity(), R.raw.howling1);
                mediaPlayerhowling.start();
                // Looping keeps the sound repeating until another tap stops or replaces it.
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount1 = 1;
                // This only stops the player. The stopped player stays in the field and is
                // released by the next stopplaying call, from a later tap, a new view or
                // onDestroy.
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount1 = 1;

        }
    }

    /**
     * Same toggle as pos0, for position 1 with toggleCount2 and howling2.
     */
    public void pos1() {

        try {

            if (toggleCount2 % 2 != 0) {
                toggleCount2++;
                toggleCount1=1;
                toggleCount3=1;
                toggleCount4=1;
                toggleCount5=1;
                toggleCount6=1;
                toggleCount7=1;
                toggleCount8=1;
                toggleCount9=1;
                toggleCount10=1;
                toggleCount11=1;
                toggleCount12=1;

                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(),R.raw.howling2);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount2 = 1;
                mediaPlayerhowling.stop();
            }
        } catch (Exception e) {
            toggleCount2 = 1;

        }
    }


    /**
     * Called either directly from onItemClick or from onAdClosed after position 2's ad. Both paths
     * toggle toggleCount3 and howling3 in the same way.
     */
    public void pos2() {

        try {
            if (toggleCount3 % 2 != 0) {
                toggleCount3++;
                toggleCount2=1;
                toggleCount1=1;
                toggleCount4=1;
                toggleCount5=1;
                toggleCount6=1;
                toggleCount7=1;
                toggleCount8=1;
                toggleCount9=1;
                toggleCount10=1;
                toggleCount11=1;
                toggleCount12=1;

                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(), R.raw.howling3);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount3 = 1;
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount3 = 1;

        }

    }
    /**
     * Same toggle as pos0, for position 3 with toggleCount4 and howling4. It is reached directly
     * or after that tile's ad closes.
     */
    public void pos3() {

        try {

            if (toggleCount4 % 2 != 0) {
                toggleCount4++;
                toggleCount2=1;
                toggleCount3=1;
                toggleCount1=1;
                toggleCount5=1;
                toggleCount6=1;
                toggleCount7=1;
                toggleCount8=1;
                toggleCount9=1;
                toggleCount10=1;
                toggleCount11=1;
                toggleCount12=1;


                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(), R.raw.howling4);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount4= 1;
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount4 = 1;

        }

    }
    /**
     * Same toggle as pos0, for position 4 with toggleCount5 and howling5.
     */
    public void pos4() {

        try {
            if (toggleCount5 % 2 != 0) {
                toggleCount5++;
                toggleCount2=1;
                toggleCount3=1;
                toggleCount4=1;
                toggleCount1=1;
                toggleCount6=1;
                toggleCount7=1;
                toggleCount8=1;
                toggleCount9=1;
                toggleCount10=1;
                toggleCount11=1;
                toggleCount12=1;

                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(), R.raw.howling5);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount5 = 1;
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount5 = 1;

        }
    }
    /**
     * Same toggle as pos0, for position 5 with toggleCount6 and howling6.
     */
    public void pos5() {

        try {
            if (toggleCount6 % 2 != 0) {
                toggleCount6++;
                toggleCount2=1;
                toggleCount3=1;
                toggleCount4=1;
                toggleCount5=1;
                toggleCount1=1;
                toggleCount7=1;
                toggleCount8=1;
                toggleCount9=1;
                toggleCount10=1;
                toggleCount11=1;
                toggleCount12=1;

                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(), R.raw.howling6);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount6 = 1;
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount6 = 1;

        }
    }
    /**
     * Same toggle as pos0, for position 6 with toggleCount7 and howling7. It is reached directly
     * or after that tile's ad closes.
     */
    public void pos6() {

        try {

            if (toggleCount7 % 2 != 0) {
                toggleCount7++;
                toggleCount2=1;
                toggleCount3=1;
                toggleCount4=1;
                toggleCount5=1;
                toggleCount6=1;
                toggleCount1=1;
                toggleCount8=1;
                toggleCount9=1;
                toggleCount10=1;
                toggleCount11=1;
                toggleCount12=1;


                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(),R.raw.howling7);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount7= 1;
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount7 = 1;

        }
    }
    /**
     * Same toggle as pos0, for position 7 with toggleCount8 and howling8. It is reached directly
     * or after that tile's ad closes.
     */
    public void pos7() {

        try {
            if (toggleCount8 % 2 != 0) {
                toggleCount8++;
                toggleCount2=1;
                toggleCount3=1;
                toggleCount4=1;
                toggleCount5=1;
                toggleCount6=1;
                toggleCount7=1;
                toggleCount1=1;
                toggleCount9=1;

                toggleCount10=1;
                toggleCount11=1;
                toggleCount12=1;

                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(), R.raw.howling8);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount8 = 1;
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount8 = 1;

        }
    }
    /**
     * Same toggle as pos0, for position 8 with toggleCount9 and howling9.
     */
    public void pos8() {

        try {

            if (toggleCount9 % 2 != 0) {
                toggleCount9++;
                toggleCount2=1;
                toggleCount3=1;
                toggleCount4=1;
                toggleCount5=1;
                toggleCount6=1;
                toggleCount7=1;
                toggleCount8=1;
                toggleCount1=1;
                toggleCount10=1;
                toggleCount11=1;
                toggleCount12=1;

                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(), R.raw.howling9);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount9 = 1;
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount9 = 1;

        }
    }
    /**
     * Same toggle as pos0, for position 9 with toggleCount10 and howling10.
     */
    public void pos9() {

        try {

            if (toggleCount10 % 2 != 0) {
                toggleCount10++;
                toggleCount2=1;
                toggleCount3=1;
                toggleCount4=1;
                toggleCount5=1;
                toggleCount6=1;
                toggleCount7=1;
                toggleCount8=1;
                toggleCount9=1;
                toggleCount1=1;
                toggleCount11=1;
                toggleCount12=1;

                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(), R.raw.howling10);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount10 = 1;
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount10 = 1;

        }
    }
    /**
     * Same toggle as pos0, for position 10 with toggleCount11 and howling11. It is reached
     * directly or after that tile's ad closes.
     */
    public void pos10() {

        try {

            if (toggleCount11 % 2 != 0) {
                toggleCount11++;
                toggleCount2=1;
                toggleCount3=1;
                toggleCount4=1;
                toggleCount5=1;
                toggleCount6=1;
                toggleCount7=1;
                toggleCount8=1;
                toggleCount9=1;
                toggleCount10=1;
                toggleCount1=1;
                toggleCount12=1;

                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(), R.raw.howling11);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount11 = 1;
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount11 = 1;

        }
    }
    /**
     * Same toggle as pos0, for the last position, 11, with toggleCount12 and howling12. It is
     * reached directly or after that tile's ad closes.
     */
    public void pos11() {

        try {

            if (toggleCount12 % 2 != 0) {
                toggleCount12++;
                toggleCount2=1;
                toggleCount3=1;
                toggleCount4=1;
                toggleCount5=1;
                toggleCount6=1;
                toggleCount7=1;
                toggleCount8=1;
                toggleCount9=1;
                toggleCount10=1;
                toggleCount11=1;
                toggleCount1=1;

                stopplaying();
                mediaPlayerhowling = MediaPlayer.create(getActivity(), R.raw.howling12);
                mediaPlayerhowling.start();
                mediaPlayerhowling.setLooping(true);
            } else {
                toggleCount12 = 1;
                mediaPlayerhowling.stop();
            }

        } catch (Exception e) {
            toggleCount12 = 1;

        }
    }
}

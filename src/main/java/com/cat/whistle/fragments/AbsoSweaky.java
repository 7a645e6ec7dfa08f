/*
 * Shows a grid of twelve images and plays a looping sound for the tapped cell. A second tap on the
 * same cell stops it. Each tap first shows a full-screen interstitial ad if one is loaded, and the
 * sound toggle runs only after that ad closes. The twelve playStateN counters record which cell's
 * next tap starts or stops its sound. The single static player is released before any new sound is
 * created, so at most one sound plays at a time.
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
 * Grid position N maps to imageIds[N], to method posN() and to counter playState(N+1); all three
 * must stay in step when cells are added or reordered.
 */
public class AbsoSweaky extends Fragment {
    /**
     * Shared by every instance of this class because it is static. It may hold null after
     * stopplaying(), or a stopped player after a second tap.
     */
    public static MediaPlayer mediaPlayersqueaky;
    AudioManager audioManager;

    /**
     * A new ad object is created with each view. Its listener is replaced on every handled tap, so
     * the sound for the last tapped cell is what plays when an ad closes.
     */
    InterstitialAd interstitial;
    /**
     * Odd means this cell's next tap starts its sound, even means it is playing and the next tap
     * stops it. Example: playState1 = 1, a tap on cell 0 sets it to 2 and starts the loop; the
     * next tap finds 2, sets it back to 1 and stops.
     */
    int playState1 = 1;
    int playState2 = 1;
    int playState3 = 1;
    int playState4 = 1;
    int playState5 = 1;
    int playState6 = 1;
    int playState7 = 1;
    int playState8 = 1;
    int playState9 = 1;
    int playState10 = 1;
    int playState11 = 1;
    int playState12 = 1;
    /**
     * Holds a drawable id from imageIds, not a grid position; it is updated on every tap, whether
     * or not an ad is shown.
     */
    public static int lastTappedImage;
    // Keep all Images in array
    int[] imageIds = {
            R.drawable.sqeaky1,
            R.drawable.sweaky2,
            R.drawable.sweaky3,
            R.drawable.sweaky4,
            R.drawable.sweaky5,
            R.drawable.sweaky6,
            R.drawable.sweaky7,
            R.drawable.sweaky8,
            R.drawable.sweaky9,
            R.drawable.sweaky10,
            R.drawable.sweaky11,
            R.drawable.sweaky12
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.grid_layout, container, false);

        // This first listener only reloads the ad after it closes; the first tap on a handled cell
        // replaces it with one that also plays that cell's sound.
        interstitial = new InterstitialAd(getContext());
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // A shown interstitial is not reused, so a fresh one is requested each time one
                // closes.
                requestNewInterstitial();
            }
        });
        // Loading starts at once, so an ad may already be ready by the first tap; until it is,
        // taps go straight to the sound.
        requestNewInterstitial();

        GridView gridview = rootView.findViewById(R.id.gridview);

        // get instance of the audio manager
        audioManager = (AudioManager) getActivity().getSystemService(
                Context.AUDIO_SERVICE);
        // A player left by an earlier view would loop on out of reach, so it is released first.
        stopplaying();
        // This player is prepared but never started, so a later stop() or stopplaying() has an
        // object to act on. The counters are not reset here, so if cell 0's counter is still even
        // from an earlier view, the first tap on it only stops this silent player and sets the
        // counter back to 1.
        mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky1);

        // The list follows imageIds order, which is what lets the click position index imageIds
        // and pick posN() directly.
        List<ItemObject> allItems = getAllItemObject();
        // create a custom grid adapter
        CustomAdapter customAdapter = new CustomAdapter(getActivity(),
                allItems);

        gridview.setAdapter(customAdapter);

        // Every branch of this handler follows one pattern. If an ad is loaded it is shown and the
        // sound waits for onAdClosed. Otherwise posN() runs at once. In both cases the listener is
        // replaced so that closing an ad later reloads it and toggles this cell.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // With twelve items in the adapter, position is 0 to 11 here, which keeps this
                // index inside imageIds.
                lastTappedImage = imageIds[position];

                // Positions above 11 match no branch, so a tap there only updates lastTappedImage.
                if (position == 0) {
                    // When the ad is shown, pos0() does not run now; it runs only from the
                    // listener below after the user closes the ad.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos0();
                    }

                    // The listener is set after show() but before the user can close the ad,
                    // because onAdClosed arrives later, so this replacement is the one that runs.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos0();
                        }
                    });


                } else if (position == 1) {
                    // Same pattern as position 0, toggling squeaky2 through pos1() and playState2.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos1();
                    }

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos1();
                        }
                    });
                } else if (position == 2) {
                    // Cell 2 toggles squeaky3 through pos2(); the ad path defers the toggle to
                    // onAdClosed, as above.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos2();
                    }

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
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
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos3();
                        }
                    });
                } else if (position == 4) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos4();
                    }

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos4();
                        }
                    });
                } else if (position == 5) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos5();
                    }

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos5();
                        }
                    });
                } else if (position == 6) {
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
                } else if (position == 7) {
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
                } else if (position == 8) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos8();
                    }

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos8();
                        }
                    });
                } else if (position == 9) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        pos9();
                    }

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            pos9();
                        }
                    });
                } else if (position == 10) {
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
                } else if (position == 11) {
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


        return rootView;
    }

    /**
     * Stops, then releases and clears the field; without a player it does nothing. After this the
     * static player cannot be used until it is reassigned, which each posN() start branch does
     * immediately afterwards.
     */
    public void stopplaying() {
        // Returning early keeps repeated calls harmless, for example from onCreateView and then
        // from a posN() start branch.
        if (mediaPlayersqueaky == null) {
            return;
        }
        // A player already stopped by a second tap is stopped again here; MediaPlayer allows
        // stop() from the stopped state.
        mediaPlayersqueaky.stop();

        mediaPlayersqueaky.release();
        // Clearing the field means later null checks see no player rather than a released one,
        // which MediaPlayer may no longer use.
        mediaPlayersqueaky = null;

    }

    /**
     * Builds one ItemObject per imageIds entry in index order, so the adapter has exactly twelve
     * items and item i shows imageIds[i].
     */
    private List<ItemObject> getAllItemObject() {

        List<ItemObject> items = new ArrayList<ItemObject>();

        items.add(new ItemObject(imageIds[0]));
        items.add(new ItemObject(imageIds[1]));
        items.add(new ItemObject(imageIds[2]));
        items.add(new ItemObject(imageIds[3]));
        items.add(new ItemObject(imageIds[4]));
        items.add(new ItemObject(imageIds[5]));
        items.add(new ItemObject(imageIds[6]));
        items.add(new ItemObject(imageIds[7]));
        items.add(new ItemObject(imageIds[8]));
        items.add(new ItemObject(imageIds[9]));
        items.add(new ItemObject(imageIds[10]));
        items.add(new ItemObject(imageIds[11]));


        return items;
    }

    @Override
    public void onDestroy() {
        // The superclass call comes first, as Fragment requires, then the shared player is
        // released.
        super.onDestroy();
        // Nothing can stop a looping sound once this screen is gone.
        stopplaying();
    }

    /**
     * A plain request with no extra options; the result arrives asynchronously, and isLoaded()
     * stays false until it completes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitial.loadAd(adRequest);
    }

    /**
     * Toggles squeaky1 for grid cell 0. On start it resets every other counter to 1, so the cell
     * whose sound is cut off starts again on its next tap instead of trying to stop.
     */
    public void pos0() {

        // Any exception from the player is caught here. playState1 goes back to 1, since nothing
        // plays, and the other counters already changed above the failing call stay changed.
        try {
            // Counters only ever hold 1 or 2 here, so the odd test is a start-or-stop switch
            // rather than a tap count.
            if (playState1 % 2 != 0) {
                playState1++;
                playState2 = 1;
                playState3 = 1;
                playState4 = 1;
                playState5 = 1;
                playState6 = 1;
                playState7 = 1;
                playState8 = 1;
                playState9 = 1;
                playState10 = 1;
                playState11 = 1;
                playState12 = 1;
                // The previous player is released before the new one is created, so a sound from
                // another cell stops and its native resources are freed.
                stopplaying();


                // MediaPlayer.create returns null if it fails; start() then throws a
                // NullPointerException, which the catch below turns into playState1 = 1.
                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky1);
                mediaPlayersqueaky.start();
                // Looping is switched on right after start, so the sound repeats until a second
                // tap, another cell's tap or onDestroy stops it.
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState1 = 1;
                // The player is stopped but kept, not released; the next start branch in any
                // posN() releases it through stopplaying().
                mediaPlayersqueaky.stop();


            }
        } catch (Exception e) {
            // On failure the counter goes back to 1, so the next tap on this cell tries to start
            // again.
            playState1 = 1;

        }
    }

    /**
     * Toggles squeaky2 for cell 1 using playState2. Starting resets the other eleven counters
     * before replacing the player.
     */
    public void pos1() {

        try {
            if (playState2 % 2 != 0) {
                playState2++;
                playState1 = 1;
                playState3 = 1;
                playState4 = 1;
                playState5 = 1;
                playState6 = 1;
                playState7 = 1;
                playState8 = 1;
                playState9 = 1;
                playState10 = 1;
                playState11 = 1;
                playState12 = 1;

                stopplaying();

                // The fresh player is created only after stopplaying(), so the static field never
                // points at two live players.
                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky2);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState2 = 1;
                // If the static field is null here, for example after onDestroy released it, the
                // NullPointerException is caught and playState2 stays 1.
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            playState2 = 1;
        }
    }

    /**
     * Toggles squeaky3 for cell 2 using playState3, with the same start, stop and failure rules as
     * pos0().
     */
    public void pos2() {

        try {
            if (playState3 % 2 != 0) {
                playState3++;
                playState2 = 1;
                playState1 = 1;
                playState4 = 1;
                playState5 = 1;
                playState6 = 1;
                playState7 = 1;
                playState8 = 1;
                playState9 = 1;
                playState10 = 1;
                playState11 = 1;
                playState12 = 1;
                stopplaying();


                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky3);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState3 = 1;
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            playState3 = 1;
        }
    }

    /**
     * Toggles squeaky4 for cell 3 using playState4; a second tap stops the player without
     * releasing it.
     */
    public void pos3() {

        try {
            if (playState4 % 2 != 0) {
                playState4++;
                playState2 = 1;
                playState3 = 1;
                playState1 = 1;
                playState5 = 1;
                playState6 = 1;
                playState7 = 1;
                playState8 = 1;
                playState9 = 1;
                playState10 = 1;
                playState11 = 1;
                playState12 = 1;
                stopplaying();


                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky4);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState4 = 1;
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            playState4 = 1;
        }

    }

    /**
     * Toggles squeaky5 for cell 4 using playState5. Example: playState5 = 1 while cell 0 plays;
     * this sets playState5 to 2, sets playState1 to 1, releases squeaky1 and loops squeaky5.
     */
    public void pos4() {
        try {
            if (playState5 % 2 != 0) {
                playState5++;
                playState2 = 1;
                playState3 = 1;
                playState4 = 1;
                playState1 = 1;
                playState6 = 1;
                playState7 = 1;
                playState8 = 1;
                playState9 = 1;
                playState10 = 1;
                playState11 = 1;
                playState12 = 1;

                stopplaying();


                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky5);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState5 = 1;
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            playState5 = 1;
        }


    }

    /**
     * Toggles squeaky6 for cell 5 using playState6, following the pos0() pattern.
     */
    public void pos5() {
        try {
            if (playState6 % 2 != 0) {
                playState6++;
                playState2 = 1;
                playState3 = 1;
                playState4 = 1;
                playState5 = 1;
                playState1 = 1;
                playState7 = 1;
                playState8 = 1;
                playState9 = 1;
                playState10 = 1;
                playState11 = 1;
                playState12 = 1;

                stopplaying();


                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky6);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState6 = 1;
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            playState6 = 1;
        }


    }

    /**
     * Toggles squeaky7 for cell 6 using playState7, following the pos0() pattern.
     */
    public void pos6() {
        try {
            if (playState7 % 2 != 0) {
                playState7++;
                playState2 = 1;
                playState3 = 1;
                playState4 = 1;
                playState5 = 1;
                playState6 = 1;
                playState1 = 1;
                playState8 = 1;
                playState9 = 1;
                playState10 = 1;
                playState11 = 1;
                playState12 = 1;
                stopplaying();


                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky7);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState7 = 1;
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            playState7 = 1;
        }


    }

    /**
     * Toggles squeaky8 for cell 7 using playState8, following the pos0() pattern.
     */
    public void pos7() {
        try {
            if (playState8 % 2 != 0) {
                playState8++;
                playState2 = 1;
                playState3 = 1;
                playState4 = 1;
                playState5 = 1;
                playState6 = 1;
                playState7 = 1;
                playState1 = 1;
                playState9 = 1;
                playState10 = 1;
                playState11 = 1;
                playState12 = 1;
                stopplaying();


                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky8);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState8 = 1;
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            playState8 = 1;
        }


    }

    /**
     * Toggles squeaky9 for cell 8 using playState9, following the pos0() pattern.
     */
    public void pos8() {
        try {
            if (playState9 % 2 != 0) {
                playState9++;
                playState2 = 1;
                playState3 = 1;
                playState4 = 1;
                playState5 = 1;
                playState6 = 1;
                playState7 = 1;
                playState8 = 1;
                playState1 = 1;
                playState10 = 1;
                playState11 = 1;
                playState12 = 1;
                stopplaying();


                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky9);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState9 = 1;
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            playState9 = 1;
        }


    }

    /**
     * Toggles squeaky10 for cell 9 using playState10, following the pos0() pattern.
     */
    public void pos9() {
        try {
            if (playState10 % 2 != 0) {
                playState10++;
                playState2 = 1;
                playState3 = 1;
                playState4 = 1;
                playState5 = 1;
                playState6 = 1;
                playState7 = 1;
                playState8 = 1;
                playState9 = 1;
                playState1 = 1;
                playState11 = 1;
                playState12 = 1;
                stopplaying();


                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky10);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState10 = 1;
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            playState10 = 1;
        }


    }

    /**
     * Toggles squeaky11 for cell 10 using playState11, following the pos0() pattern.
     */
    public void pos10() {
        try {
            if (playState11 % 2 != 0) {
                playState11++;
                playState2 = 1;
                playState3 = 1;
                playState4 = 1;
                playState5 = 1;
                playState6 = 1;
                playState7 = 1;
                playState8 = 1;
                playState9 = 1;
                playState10 = 1;
                playState1 = 1;
                playState12 = 1;
                stopplaying();


                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky11);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState11 = 1;
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            playState11 = 1;
        }


    }

    /**
     * Toggles squeaky12 for cell 11, the last grid position, using playState12.
     */
    public void pos11() {
        try {
            if (playState12 % 2 != 0) {
                // The counter is raised before the resets and the player calls, so if creation
                // fails the catch block's reset to 1 is what remains.
                playState12++;
                playState2 = 1;
                playState3 = 1;
                playState4 = 1;
                playState5 = 1;
                playState6 = 1;
                playState7 = 1;
                playState8 = 1;
                playState9 = 1;
                playState10 = 1;
                playState11 = 1;
                playState1 = 1;
                stopplaying();


                mediaPlayersqueaky = MediaPlayer.create(getActivity(), R.raw.squeaky12);
                mediaPlayersqueaky.start();
                mediaPlayersqueaky.setLooping(true);

            } else {
                playState12 = 1;
                // Only this cell's counter is reset on stop; the others are already 1 from when
                // this sound was started.
                mediaPlayersqueaky.stop();


            }

        } catch (Exception e) {
            // Any exception from create, start or setLooping lands here, and the counter is left
            // at 1 so the cell is ready to start again.
            playState12 = 1;
        }


    }
}

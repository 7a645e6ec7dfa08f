/*
 * Shows a grid of twelve images and plays a looping sound for the tapped tile, with at most one
 * sound at a time. onCreateView builds the grid and an interstitial ad, and its click listener
 * sends each position to one of pos0 to pos11. For positions 2, 3, 6, 7, 10 and 11 the ad is shown
 * first when one is loaded, and the sound starts when it closes. Every pos method shares the
 * static player and the twelve toggle fields: starting one tile resets the other toggles and
 * releases the old player through stopplaying. onDestroy releases the player when the fragment
 * goes away.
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

public class Abso_BarkingDogs extends Fragment  {
	/**
	 * A single player is shared by all tiles and all instances of this fragment, which is why
	 * starting any sound first releases whatever this field holds.
	 */
	public static MediaPlayer mediaPlayerbarking;
	/**
	 * Holds the drawable id of the latest tapped tile. It is set before the branch, so it changes
	 * even when an ad is shown instead of a sound.
	 */
	public static int lastTappedImage;
	// Odd value: that sound is not playing; even value: it is playing.
	int barkToggle1 = 1;
	int barkToggle2 = 1;
	int barkToggle3 = 1;
	int barkToggle4 = 1;
	int barkToggle5 = 1;
	int barkToggle6 = 1;
	int barkToggle7 = 1;
	int barkToggle8 = 1;
	int barkToggle9 = 1;
	int barkToggle10 = 1;
	int barkToggle11 = 1;
	int barkToggle12 = 1;
	AudioManager audioManager;
	InterstitialAd interstitial;
	/**
	 * The order here is the grid order: index n is shown at grid position n, is handled by posN
	 * and plays raw sound barking(n+1). For example, index 4 maps to pos4 and barking5.
	 */
	int[] barkImages = new int[]{
			R.drawable.bark1,
			R.drawable.bark2,
			R.drawable.bark3,
			R.drawable.bark4,
			R.drawable.bark5,
			R.drawable.bark6,
			R.drawable.bark7,
			R.drawable.bark8,
			R.drawable.bark9,
			R.drawable.bark10,
			R.drawable.bark11,
			R.drawable.bark12,
	};

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){

		View view = inflater.inflate(R.layout.grid_layout, container, false);

		// A new ad object is made each time the view is built. Its first load is requested below,
		// after the listener is attached.
		interstitial = new InterstitialAd(getContext());
		interstitial.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));

		// This first listener only reloads the ad. The first tap on an ad tile replaces it with
		// one that also plays that tile's sound.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				requestNewInterstitial();
			}
		});

		requestNewInterstitial();

		final GridView gridview = view.findViewById(R.id.gridview);
		audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		// A player left by an earlier view would loop on out of reach, so it is released first.
		stopplaying();
		// The player is prepared with the first sound but not started. The first tap on any tile
		// releases it in stopplaying and creates its own player.
		mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking1);

		List<ItemObject> allItems = getAllItemObject();

		CustomAdapter customAdapter = new CustomAdapter(getActivity(), allItems);
		gridview.setAdapter(customAdapter);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The adapter holds exactly twelve items, so position stays within 0 to 11 and
				// indexes barkImages without overflow.
				lastTappedImage = barkImages[position];
				// Tiles 0, 1, 4, 5, 8 and 9 toggle their sound at once. The other six tiles go
				// through the ad check first.
				if (position == 0) {
					pos0();
				} else if (position == 1) {
					pos1();
				} else if (position == 2) {
					// If an ad is ready, the sound is deferred until the ad closes. Otherwise the
					// tile plays immediately, as if no ad existed.
					if (interstitial.isLoaded()) {
						interstitial.show();
					} else {
						pos2();
					}

					// The listener is replaced on every ad-tile tap, so a later close reloads the
					// ad and runs the pos method of whichever ad tile was tapped last.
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
					pos8();
				} else if (position == 9) {
					pos9();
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

		return view;
	}

	/**
	 * After release, the player can no longer be used, so the field is cleared; without a player
	 * this does nothing. Callers must assign a new instance before starting playback.
	 */
	public void stopplaying() {
		if (mediaPlayerbarking == null) {
			return;
		}
		mediaPlayerbarking.stop();
		mediaPlayerbarking.release();
		mediaPlayerbarking = null;
	}

	/**
	 * Each item wraps one drawable in barkImages order, so adapter position n matches
	 * barkImages[n] in the click handler.
	 */
	private List<ItemObject> getAllItemObject() {
		List<ItemObject> items = new ArrayList<ItemObject>();
		items.add(new ItemObject(barkImages[0]));
		items.add(new ItemObject(barkImages[1]));
		items.add(new ItemObject(barkImages[2]));
		items.add(new ItemObject(barkImages[3]));
		items.add(new ItemObject(barkImages[4]));
		items.add(new ItemObject(barkImages[5]));
		items.add(new ItemObject(barkImages[6]));
		items.add(new ItemObject(barkImages[7]));
		items.add(new ItemObject(barkImages[8]));
		items.add(new ItemObject(barkImages[9]));
		items.add(new ItemObject(barkImages[10]));
		items.add(new ItemObject(barkImages[11]));
		return items;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nothing can stop a looping sound once this screen is gone.
		stopplaying();
	}

	/**
	 * A default request with no extra targeting. Loading is asynchronous, so isLoaded stays false
	 * until it finishes, and taps made before then play their sound directly.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		interstitial.loadAd(adRequest);
	}

	/**
	 * Toggles tile 0. Trace: the toggle starts at 1, and 1 % 2 is not 0, so the sound starts and
	 * the toggle becomes 2. On the next tap, 2 % 2 is 0, so the else branch sets it back to 1 and
	 * stops the sound. The other toggles are reset to 1 so that a tile whose sound was replaced
	 * starts again on its next tap, rather than trying to stop.
	 */
	public void pos0() {
		try {
			if (barkToggle1 % 2 != 0) {
				// The toggle changes before the player is built. If creation or start throws, the
				// catch sets it back, so this tile does not count as playing.
				barkToggle1++;
				barkToggle2 = 1;
				barkToggle3 = 1;
				barkToggle4 = 1;
				barkToggle5 = 1;
				barkToggle6 = 1;
				barkToggle7 = 1;
				barkToggle8 = 1;
				barkToggle9 = 1;
				barkToggle10 = 1;
				barkToggle11 = 1;
				barkToggle12 = 1;
				// Releasing the previous player here is what keeps only one sound playing across
				// all tiles.
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking1);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle1 = 1;
				// The player is only stopped, not released. It stays in the field until the next
				// start or onDestroy calls stopplaying.
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle1 = 1;
		}
	}

	/**
	 * Same toggle logic as pos0, for tile 1, using barkToggle2 and barking2.
	 */
	public void pos1() {
		try {
			if (barkToggle2 % 2 != 0) {
				barkToggle2++;
				barkToggle1 = 1;
				barkToggle3 = 1;
				barkToggle4 = 1;
				barkToggle5 = 1;
				barkToggle6 = 1;
				barkToggle7 = 1;
				barkToggle8 = 1;
				barkToggle9 = 1;
				barkToggle10 = 1;
				barkToggle11 = 1;
				barkToggle12 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking2);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle2 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle2 = 1;
		}
	}

	/**
	 * Same as pos0, for tile 2, using barkToggle3 and barking3. It is called either directly or
	 * from the ad's closing handler.
	 */
	public void pos2() {
		try {
			if (barkToggle3 % 2 != 0) {
				barkToggle3++;
				barkToggle1 = 1;
				barkToggle2 = 1;
				barkToggle4 = 1;
				barkToggle5 = 1;
				barkToggle6 = 1;
				barkToggle7 = 1;
				barkToggle8 = 1;
				barkToggle9 = 1;
				barkToggle10 = 1;
				barkToggle11 = 1;
				barkToggle12 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking3);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle3 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle3 = 1;
		}
	}

	/**
	 * Same as pos0, for tile 3, using barkToggle4 and barking4. It is reached directly or after an
	 * ad closes.
	 */
	public void pos3() {
		try {
			if (barkToggle4 % 2 != 0) {
				barkToggle4++;
				barkToggle1 = 1;
				barkToggle2 = 1;
				barkToggle3 = 1;
				barkToggle5 = 1;
				barkToggle6 = 1;
				barkToggle7 = 1;
				barkToggle8 = 1;
				barkToggle9 = 1;
				barkToggle10 = 1;
				barkToggle11 = 1;
				barkToggle12 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking4);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle4 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle4 = 1;
		}
	}

	/**
	 * Same as pos0, for tile 4, using barkToggle5 and barking5. It plays without an ad.
	 */
	public void pos4() {
		try {
			if (barkToggle5 % 2 != 0) {
				barkToggle5++;
				barkToggle1 = 1;
				barkToggle2 = 1;
				barkToggle3 = 1;
				barkToggle4 = 1;
				barkToggle6 = 1;
				barkToggle7 = 1;
				barkToggle8 = 1;
				barkToggle9 = 1;
				barkToggle10 = 1;
				barkToggle11 = 1;
				barkToggle12 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking5);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle5 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle5 = 1;
		}
	}

	/**
	 * Same as pos0, for tile 5, using barkToggle6 and barking6.
	 */
	public void pos5() {
		try {
			if (barkToggle6 % 2 != 0) {
				barkToggle6++;
				barkToggle1 = 1;
				barkToggle2 = 1;
				barkToggle3 = 1;
				barkToggle4 = 1;
				barkToggle5 = 1;
				barkToggle7 = 1;
				barkToggle8 = 1;
				barkToggle9 = 1;
				barkToggle10 = 1;
				barkToggle11 = 1;
				barkToggle12 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking6);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle6 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle6 = 1;
		}
	}

	/**
	 * Same as pos0, for tile 6, using barkToggle7 and barking7. It is reached directly or after an
	 * ad closes.
	 */
	public void pos6() {
		try {
			if (barkToggle7 % 2 != 0) {
				barkToggle7++;
				barkToggle1 = 1;
				barkToggle2 = 1;
				barkToggle3 = 1;
				barkToggle4 = 1;
				barkToggle5 = 1;
				barkToggle6 = 1;
				barkToggle8 = 1;
				barkToggle9 = 1;
				barkToggle10 = 1;
				barkToggle11 = 1;
				barkToggle12 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking7);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle7 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle7 = 1;
		}
	}

	/**
	 * Same as pos0, for tile 7, using barkToggle8 and barking8. It is reached directly or after an
	 * ad closes.
	 */
	public void pos7() {
		try {
			if (barkToggle8 % 2 != 0) {
				barkToggle8++;
				barkToggle1 = 1;
				barkToggle2 = 1;
				barkToggle3 = 1;
				barkToggle4 = 1;
				barkToggle5 = 1;
				barkToggle6 = 1;
				barkToggle7 = 1;
				barkToggle9 = 1;
				barkToggle10 = 1;
				barkToggle11 = 1;
				barkToggle12 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking8);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle8 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle8 = 1;
		}
	}

	/**
	 * Same as pos0, for tile 8, using barkToggle9 and barking9.
	 */
	public void pos8() {
		try {
			if (barkToggle9 % 2 != 0) {
				barkToggle9++;
				barkToggle1 = 1;
				barkToggle2 = 1;
				barkToggle3 = 1;
				barkToggle4 = 1;
				barkToggle5 = 1;
				barkToggle6 = 1;
				barkToggle7 = 1;
				barkToggle8 = 1;
				barkToggle10 = 1;
				barkToggle11 = 1;
				barkToggle12 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking9);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle9 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle9 = 1;
		}
	}

	/**
	 * Same as pos0, for tile 9, using barkToggle10 and barking10.
	 */
	public void pos9() {
		try {
			if (barkToggle10 % 2 != 0) {
				barkToggle10++;
				barkToggle1 = 1;
				barkToggle2 = 1;
				barkToggle3 = 1;
				barkToggle4 = 1;
				barkToggle5 = 1;
				barkToggle6 = 1;
				barkToggle7 = 1;
				barkToggle8 = 1;
				barkToggle9 = 1;
				barkToggle11 = 1;
				barkToggle12 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking10);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle10 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle10 = 1;
		}
	}

	/**
	 * Same as pos0, for tile 10, using barkToggle11 and barking11. It is reached directly or after
	 * an ad closes.
	 */
	public void pos10() {
		try {
			if (barkToggle11 % 2 != 0) {
				barkToggle11++;
				barkToggle1 = 1;
				barkToggle2 = 1;
				barkToggle3 = 1;
				barkToggle4 = 1;
				barkToggle5 = 1;
				barkToggle6 = 1;
				barkToggle7 = 1;
				barkToggle8 = 1;
				barkToggle9 = 1;
				barkToggle10 = 1;
				barkToggle12 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking11);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle11 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle11 = 1;
		}
	}

	/**
	 * Same as pos0, for the last tile, using barkToggle12 and barking12. It resets the other
	 * eleven toggles in a slightly different order, with the same result.
	 */
	public void pos11() {
		try {
			if (barkToggle12 % 2 != 0) {
				barkToggle12++;
				barkToggle1 = 1;
				barkToggle2 = 1;
				barkToggle3 = 1;
				barkToggle4 = 1;
				barkToggle5 = 1;
				barkToggle6 = 1;
				barkToggle7 = 1;
				barkToggle8 = 1;
				barkToggle9 = 1;
				barkToggle11 = 1;
				barkToggle10 = 1;
				stopplaying();
				mediaPlayerbarking = MediaPlayer.create(getActivity(), R.raw.barking12);
				mediaPlayerbarking.start();
				mediaPlayerbarking.setLooping(true);

			} else {
				barkToggle12 = 1;
				mediaPlayerbarking.stop();
			}
		} catch (Exception e) {
			barkToggle12 = 1;
		}
	}

}

/*
 * Drives MainActivity under Robolectric. Each test swipes the ViewPager to a page, finds that
 * page's fragment by its FragmentPagerAdapter tag and taps grid cells with performItemClick. It
 * then checks the fragments' static MediaPlayer fields through ShadowMediaPlayer states. Ads come
 * from the InterstitialAd stub, which finishes a load after one second of main-looper time and
 * delivers a close on a later looper turn, so tests step that clock with waitForAd and idle.
 * Sounds and images are looked up by resource name, with the number in a name being the grid
 * position plus one.
 */
package com.cat.whistle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.cat.whistle.fragments.AbsoActions;
import com.cat.whistle.fragments.AbsoBreeds;
import com.cat.whistle.fragments.AbsoHowling;
import com.cat.whistle.fragments.AbsoSweaky;
import com.cat.whistle.fragments.Abso_BarkingDogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The controller is kept so recreate and destroy drive the same activity, and activity is
     * reassigned after each recreate.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Without media info, Robolectric's MediaPlayer.create returns null and taps are lost.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup() runs create, start, resume and visible, so the pager and its fragments exist
        // before any test opens a page.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Swipes to a screen; every screen asked for its first ad at start, and none has loaded yet. */
    private GridView open(int page, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page, false);
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        assertTrue(type.getSimpleName() + " on page " + page, type.isInstance(fragment));
        return fragment.getView().findViewById(R.id.gridview);
    }

    private static void tap(GridView grid, int position) {
        // The id argument is the position, which is the same value CustomAdapter.getItemId
        // returns.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on until a requested ad has loaded. */
    private static void waitForAd() {
        // One second of looper time equals the stub's load delay, so every load posted before this
        // call completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int raw(String name) {
        // getIdentifier returns 0 when no raw resource has that name, so a bad name fails the id
        // comparison in assertLooping instead of throwing.
        return activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
    }

    private static void assertLooping(MediaPlayer player, int sound) {
        assertEquals(sound, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
    }

    @Test
    public void startReachesEachScreenWithItsTiles() {
        Object[][] screens = {
                {AbsoActions.class, "action", 8}, {AbsoBreeds.class, "br", 12},
                {AbsoHowling.class, "hollow", 12}, {AbsoSweaky.class, "sweaky", 12},
                {Abso_BarkingDogs.class, "bark", 12}};
        for (int page = 0; page < screens.length; page++) {
            GridView grid = open(page, (Class<? extends Fragment>) screens[page][0]);
            idle();
            assertEquals(screens[page][2], grid.getAdapter().getCount());
            // The child count must equal the item count, which shows every cell was laid out
            // before getChildAt(i) is used.
            assertEquals(screens[page][2], grid.getChildCount());
            for (int i = 0; i < grid.getChildCount(); i++) {
                // A name is the screen's prefix plus i + 1; for example, page 1 with i = 4 gives
                // br5. Page 3's first tile is the only exception, using sqeaky1 rather than
                // sweaky1.
                String name = page == 3 && i == 0 ? "sqeaky1" : screens[page][1] + "" + (i + 1);
                ImageView tile = (ImageView) grid.getChildAt(i);
                // The expected name doubles as the assertion message, so a mismatch shows which
                // tile failed; a missing drawable yields id 0.
                assertEquals(name, activity.getResources().getIdentifier(name, "drawable",
                        activity.getPackageName()), shadowOf(tile.getDrawable()).getCreatedFromResId());
            }
        }
    }

    /** Tile a loops its sound, a second tap stops it, and tile b then takes over from a. */
    private void checkToggle(int page, Class<? extends Fragment> type, Supplier<MediaPlayer> player,
                             String sound, int a, int b) {
        GridView grid = open(page, type);
        tap(grid, a);
        MediaPlayer first = player.get();
        assertLooping(first, raw(sound + (a + 1)));
        // A second tap on the same tile stops the player without replacing it, so the field still
        // holds the same object.
        tap(grid, a);
        assertSame(first, player.get());
        assertEquals(State.STOPPED, shadowOf(first).getState());
        tap(grid, a);
        MediaPlayer again = player.get();
        assertLooping(again, raw(sound + (a + 1)));
        // Tapping another tile releases the previous player, leaving it in END, and loops b's
        // sound.
        tap(grid, b);
        assertEquals(State.END, shadowOf(again).getState());
        assertLooping(player.get(), raw(sound + (b + 1)));
    }

    @Test
    public void actionsTileLoopsAndStops() {
        // Page 0's tiles are named action<n> but its sounds are actions<n>, so tiles 0 and 5 play
        // actions1 and actions6.
        checkToggle(0, AbsoActions.class, () -> AbsoActions.mediaPlayeraction, "actions", 0, 5);
    }

    @Test
    public void breedsTileLoopsAndStops() {
        checkToggle(1, AbsoBreeds.class, () -> AbsoBreeds.mediaplayerbreeds, "br", 1, 9);
    }

    @Test
    public void howlingTileLoopsAndStops() {
        // Tiles 4 and 10 play howling5 and howling11.
        checkToggle(2, AbsoHowling.class, () -> AbsoHowling.mediaPlayerhowling, "howling", 4, 10);
    }

    @Test
    public void squeakyTileLoopsAndStops() {
        checkToggle(3, AbsoSweaky.class, () -> AbsoSweaky.mediaPlayersqueaky, "squeaky", 0, 11);
    }

    @Test
    public void barkingTileLoopsAndStops() {
        checkToggle(4, Abso_BarkingDogs.class, () -> Abso_BarkingDogs.mediaPlayerbarking, "barking", 8, 9);
    }

    @Test
    public void switchingBackStartsTheOldTileAgain() {
        GridView grid = open(1, AbsoBreeds.class);
        tap(grid, 0);
        MediaPlayer first = AbsoBreeds.mediaplayerbreeds;
        tap(grid, 4);
        // Switching tiles releases the old player, not just stops it, and tapping tile 0 again
        // loops br1 on a new player.
        assertEquals(State.END, shadowOf(first).getState());
        tap(grid, 0);
        assertLooping(AbsoBreeds.mediaplayerbreeds, raw("br1"));
    }

    @Test
    public void loopingTileStillStopsAfterSwipingAwayAndBack() {
        tap(open(0, AbsoActions.class), 0);
        MediaPlayer looping = AbsoActions.mediaPlayeraction;
        open(2, AbsoHowling.class);
        tap(open(0, AbsoActions.class), 0);
        // With all five pages kept offscreen, the AbsoActions fragment survives the swipe away and
        // back, so the second tap on tile 0 still stops the same player.
        assertEquals(State.STOPPED, shadowOf(looping).getState());
    }

    @Test
    public void gatedTilePlaysAtOnceWithoutAdAndAfterTheAdCloses() {
        GridView grid = open(2, AbsoHowling.class);
        // No ad has loaded yet, so this gated tile plays at once.
        tap(grid, 2);
        MediaPlayer before = AbsoHowling.mediaPlayerhowling;
        assertLooping(before, raw("howling3"));

        waitForAd();
        // With an ad loaded, tile 3 shows the ad first, and the field keeps the old player until
        // the close arrives.
        tap(grid, 3);
        assertSame(before, AbsoHowling.mediaPlayerhowling);
        // idle delivers the onAdClosed that show() posted, after which howling4 loops.
        idle();
        assertLooping(AbsoHowling.mediaPlayerhowling, raw("howling4"));

        // The close asked for the next ad, so once it loads the next gated tap waits for it too.
        waitForAd();
        tap(grid, 6);
        // Before the close is delivered, howling4 still loops, which shows that this tap also
        // waited for the ad.
        assertLooping(AbsoHowling.mediaPlayerhowling, raw("howling4"));
        idle();
        assertLooping(AbsoHowling.mediaPlayerhowling, raw("howling7"));
    }

    /** Loops tile 0 on every screen and returns the five looping players. */
    private MediaPlayer[] loopOnEveryScreen() {
        tap(open(0, AbsoActions.class), 0);
        tap(open(1, AbsoBreeds.class), 0);
        tap(open(2, AbsoHowling.class), 0);
        tap(open(3, AbsoSweaky.class), 0);
        tap(open(4, Abso_BarkingDogs.class), 0);
        return new MediaPlayer[] {AbsoActions.mediaPlayeraction, AbsoBreeds.mediaplayerbreeds,
                AbsoHowling.mediaPlayerhowling, AbsoSweaky.mediaPlayersqueaky,
                Abso_BarkingDogs.mediaPlayerbarking};
    }

    private static void assertEnded(MediaPlayer[] players) {
        for (MediaPlayer player : players) {
            assertEquals(State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void loopingSoundsEndWhenTheScreensAreRecreatedOrLeft() {
        MediaPlayer[] looping = loopOnEveryScreen();
        // As on rotation: every screen is destroyed and built again.
        activity = controller.recreate().get();
        assertEnded(looping);
        looping = loopOnEveryScreen();
        for (MediaPlayer player : looping) {
            assertTrue(player.isPlaying());
        }
        // Leaving the activity must release the five players of the rebuilt screens as well.
        controller.pause().stop().destroy();
        assertEnded(looping);
    }

    @Test
    public void adClosingAfterRecreationLeavesTheNewScreenPlayable() {
        // Loading an ad first makes the tap on tile 2 show the ad instead of playing.
        waitForAd();
        tap(open(0, AbsoActions.class), 2);
        assertFalse(AbsoActions.mediaPlayeraction.isPlaying());
        activity = controller.recreate().get();
        // The close reaches the old screen, which no longer has an activity.
        idle();
        // After the late close has run, tile 0 on the rebuilt screen still loops actions1.
        tap(open(0, AbsoActions.class), 0);
        assertLooping(AbsoActions.mediaPlayeraction, raw("actions1"));
    }
}

/*
 * Builds a ViewPager whose five pages a FragmentPagerAdapter creates on demand. Positions 0 to 4
 * choose AbsoActions, AbsoBreeds, AbsoHowling, AbsoSweaky and Abso_BarkingDogs, in that order.
 */
package com.cat.whistle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cat.whistle.fragments.AbsoActions;
import com.cat.whistle.fragments.AbsoBreeds;
import com.cat.whistle.fragments.AbsoHowling;
import com.cat.whistle.fragments.AbsoSweaky;
import com.cat.whistle.fragments.Abso_BarkingDogs;

/**
 * Starts the app: the five sound screens, one page each, reached by swiping.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        // Every screen keeps its view: the fragments fill their static player in onCreateView,
        // and a second call would drop a player that is still looping.
        pager.setOffscreenPageLimit(4);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
        // tagged android:switcher:<pager id>:<position>. After a recreation the restored fragments
        // are reattached instead of built again.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new AbsoActions();
                    case 1: return new AbsoBreeds();
                    case 2: return new AbsoHowling();
                    case 3: return new AbsoSweaky();
                    default: return new Abso_BarkingDogs();
                }
            }

            @Override
            public int getCount() {
                // This must match the switch: positions 0 to 3 have their own cases, and position
                // 4 reaches the default branch.
                return 5;
            }
        });
    }
}

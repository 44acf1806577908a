/*
 * Hosts every screen of the app as a fragment in container_frame: onCreate starts crash reporting,
 * sets up the toolbar, requests a banner ad if the layout has one, and adds MainActivityFragment
 * only on a fresh start. Up navigation follows the fragment back stack: shouldDisplayHomeUp shows
 * the arrow only while entries exist, runs once at start and again on each back stack change, and
 * onSupportNavigateUp pops one entry.
 */
package com.dalmeria.nautical.flagshelper;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalmeria.nautical.flagshelper.fragment.MainActivityFragment;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Registered before the first shouldDisplayHomeUp call so the arrow tracks every later
        // push and pop.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        shouldDisplayHomeUp();

        //prepare for a potential ad
        AdView adView = (AdView) this.findViewById(R.id.adView);
        if(adView != null) {
            AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adView.loadAd(request);
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After recreation the back stack comes back with its fragments, so replacing here would
        // throw away the screen the user was on.
        if(supportFragmentManager.getBackStackEntryCount() == 0) {
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_frame, new MainActivityFragment()).commit();
        }
    }

    @Override
    public void onBackStackChanged() {
        shouldDisplayHomeUp();
    }

    public void shouldDisplayHomeUp(){

        boolean canback = getSupportFragmentManager().getBackStackEntryCount() > 0;

        //Enable Up button only  if there are entries in the back stack
        getSupportActionBar().setDisplayHomeAsUpEnabled(canback);
    }

    @Override
    public boolean onSupportNavigateUp() {
        //This method is called when the up button is pressed. Just pop the back stack
        getSupportFragmentManager().popBackStack();
        return true;
    }
}

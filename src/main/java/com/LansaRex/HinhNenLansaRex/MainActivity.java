/*
 * Keeps all state in the support fragment manager. onCreate adds the home fragment only on a fresh
 * start, and the menu handler replaces it while recording the transaction on the back stack, which
 * is what lets Back restore home.
 */
package com.LansaRex.HinhNenLansaRex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.LansaRex.HinhNenLansaRex.fragment.HomeFragment;
import com.LansaRex.HinhNenLansaRex.fragment.PolicyFragment;

/**
 * Hosts HomeFragment; the options menu's one item shows PolicyFragment, and Back returns home.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment itself, so adding here
        // again would stack a second HomeFragment over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.chinhsach);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is handled alike, since the menu holds only the one entry added above.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PolicyFragment()).addToBackStack(null).commit();
        return true;
    }
}

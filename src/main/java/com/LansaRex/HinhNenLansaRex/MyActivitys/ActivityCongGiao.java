/*
 * Shows a searchable list of stories read from DatabaseHelper, over an animated background and
 * under an optional banner ad. onCreate keeps the loaded stories whole in allStories and copies
 * them into stories, the list bound to a SearchAdapter. Each edit of the search box rebuilds
 * stories from allStories by matching accent-folded, lower-case titles against the folded query.
 * Tapping a row starts ActivityNoiDungStory with that story's title and content as extras, and
 * onPause and onResume stop and restart the background animation.
 */
package com.LansaRex.HinhNenLansaRex.MyActivitys;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.LansaRex.HinhNenLansaRex.R;
import com.LansaRex.HinhNenLansaRex.SplashActivity;
import com.LansaRex.HinhNenLansaRex.ads.InterstitialAdManager;
import com.LansaRex.HinhNenLansaRex.cards.SearchAdapter;
import com.LansaRex.HinhNenLansaRex.database.DatabaseHelper;
import com.LansaRex.HinhNenLansaRex.model.Story;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityCongGiao extends AppCompatActivity {
    LinearLayout layoutAnim;
    AnimationDrawable animDrawable;
    SearchAdapter adapter;
    /**
     * Accented lower-case forms that removeAccents folds onto a, e, i, o, u, y and d; only lower
     * case is listed, so text must be lowered before lookup.
     */
    private char[] aAccents = {'à', 'á', 'ạ', 'ả', 'ã', 'â', 'ầ', 'ấ', 'ậ', 'ẩ', 'ẫ', 'ă', 'ằ', 'ắ', 'ặ', 'ẳ', 'ẵ'};
    private char[] eAccents = {'ê', 'ề', 'ế', 'ệ', 'ể', 'ễ', 'è', 'é', 'ẹ', 'ẻ', 'ẽ'};
    private char[] iAccents = {'ì', 'í', 'ị', 'ỉ', 'ĩ'};
    private char[] oAccents = {'ò', 'ó', 'ọ', 'ỏ', 'õ', 'ô', 'ồ', 'ố', 'ộ', 'ổ', 'ỗ', 'ơ', 'ờ', 'ớ', 'ợ', 'ở', 'ỡ'};
    private char[] uAccents = {'ù', 'ú', 'ụ', 'ủ', 'ũ', 'ư', 'ừ', 'ứ', 'ự', 'ử', 'ữ'};
    private char[] yAccents = {'ỳ', 'ý', 'ỵ', 'ỷ', 'ỹ'};
    private char[] dAccents = {'đ'};
    /**
     * Rows currently shown; starts empty, is filled in onCreate and is cleared and refilled on
     * every search edit.
     */
    private ArrayList<Story> stories = new ArrayList<>();

    /**
     * Lowers s, then for each position checks the char against every table; on a match it replaces
     * every occurrence of that char in the whole string with the base letter. Char-for-char
     * replacement keeps the length fixed, so index i stays valid. Example: "Đường" lowers to
     * "đường"; i=0 turns 'đ' into 'd' giving "dường", i=1 turns 'ư' into 'u' giving "duờng", i=2
     * turns 'ờ' into 'o' giving "duong". Chars in no table, like 'n', 'g' or a space, are kept.
     */
    private String removeAccents(String s) {
        String output = s.toLowerCase();
        for (int i = 0; i < output.length(); i++) {
            for (char c : aAccents) {
                if (c == output.charAt(i)) {
                    output = output.replace(output.charAt(i), 'a');
                }
            }
            for (char c : dAccents) {
                if (c == output.charAt(i)) {
                    output = output.replace(output.charAt(i), 'd');
                }
            }
            for (char c : eAccents) {
                if (c == output.charAt(i)) {
                    output = output.replace(output.charAt(i), 'e');
                }
            }
            for (char c : iAccents) {
                if (c == output.charAt(i)) {
                    output = output.replace(output.charAt(i), 'i');
                }
            }
            for (char c : oAccents) {
                if (c == output.charAt(i)) {
                    output = output.replace(output.charAt(i), 'o');
                }
            }
            for (char c : uAccents) {
                if (c == output.charAt(i)) {
                    output = output.replace(output.charAt(i), 'u');
                }
            }
            for (char c : yAccents) {
                if (c == output.charAt(i)) {
                    output = output.replace(output.charAt(i), 'y');
                }
            }
        }
        return output;
    }

    @Override
    public void onBackPressed() {
        // finish() runs only inside the ad-closed callback, so leaving this screen waits for
        // InterstitialAdManager to report that its ad closed.
        InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phat_hoc);
        // The banner is set up only when SplashActivity.adItems has entries: entry 0 supplies the
        // id passed to MobileAds.initialize and entry 1 the banner's ad unit id.
        if (SplashActivity.adItems.size() != 0)
        {
            final LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.unitquangcao);
            MobileAds.initialize(getApplicationContext(), SplashActivity.adItems.get(0).getAdId());
            AdView adView = new AdView(this);
            adView.setAdUnitId(SplashActivity.adItems.get(1).getAdId());
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            // adContainer is made visible only after a banner loads, so a failed request leaves
            // the container as the layout declares it.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }

        layoutAnim = (LinearLayout) findViewById(R.id.layoutanim);
        // The cast requires layoutanim's background to be an AnimationDrawable; the 4000 ms enter
        // and exit fades cross-blend its frames.
        animDrawable = (AnimationDrawable) layoutAnim.getBackground();
        animDrawable.setEnterFadeDuration(4000);
        animDrawable.setExitFadeDuration(4000);
        animDrawable.start();

        // Stories are read once here; later searches filter this in-memory copy and do not query
        // the database again.
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        final ArrayList<Story> allStories = db.getStories();
        stories.addAll(allStories);
        ListView lv = (ListView) findViewById(R.id.list_view);
        final EditText inputSearch = (EditText) findViewById(R.id.inputSearch);
        // The adapter gets stories and narrows it through filter(), leaving allStories whole.
        // Clicks index into stories, the very list the adapter shows.
        adapter = new SearchAdapter(ActivityCongGiao.this, stories);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getApplicationContext(), ActivityNoiDungStory.class);
                // String concatenation makes each extra a String; ActivityNoiDungStory reads them
                // back under the keys "tieude" and "noidung".
                intent.putExtra("tieude", "" + stories.get(position).getTitle());
                intent.putExtra("noidung", "" + stories.get(position).getContent());
                startActivity(intent);
            }
        });
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // When user changed the Text
                String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                // The query is lowered and folded the same way as the titles below, so "Duong",
                // "duong" and "đường" all become "duong" and match a title "Đường".
                text = removeAccents(text);
                stories.clear();
                // Only an empty query restores every story; a query of just spaces is not empty
                // and keeps only titles that contain those spaces.
                if (text.length() == 0) {
                    stories.addAll(allStories);
                } else {
                    for (Story item : allStories) {
                        String storyTitle = removeAccents(item.getTitle().toLowerCase(Locale.getDefault()));
                        // contains matches the folded query anywhere in the folded title, not just
                        // at its start.
                        if (storyTitle.contains(text)) {
                            stories.add(item);
                        }
                    }
                }
                // filter gets the folded query after stories has been rebuilt, and
                // notifyDataSetChanged makes the ListView redraw from the adapter.
                adapter.filter(text);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animation stops while the screen is hidden; onResume, which also runs right after
        // onCreate, restarts it only if it is not running, so the start in onCreate is not
        // repeated.
        if ((animDrawable != null) && animDrawable.isRunning())
        {
            animDrawable.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ((animDrawable != null) && !animDrawable.isRunning())
        {
            animDrawable.start();
        }
    }
}

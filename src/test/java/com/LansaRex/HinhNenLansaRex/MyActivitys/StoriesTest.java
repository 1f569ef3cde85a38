/*
 * Tests ActivityCongGiao, the story list backed by the database DatabaseHelper puts in place. The
 * rows match the Story table, an accent-free search narrows the list, and tapping a row opens
 * ActivityNoiDungStory with that story's title and content. Each test ensures the database and
 * then opens a fresh list. titlesShown reads titles by asking the adapter for each row's view, and
 * tapRow clicks a row, catches the started intent and builds the story page from it.
 */
package com.LansaRex.HinhNenLansaRex.MyActivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.LansaRex.HinhNenLansaRex.R;
import com.LansaRex.HinhNenLansaRex.SplashActivity;
import com.LansaRex.HinhNenLansaRex.database.DatabaseHelper;
import com.LansaRex.HinhNenLansaRex.model.Story;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityCongGiao stories;
    private ListView list;

    @Before
    public void open() throws Exception {
        SplashActivity.adItems.clear();
        // ensureDatabase runs before the activity is built, as SplashActivity does at launch.
        new DatabaseHelper(app).ensureDatabase();
        stories = Robolectric.buildActivity(ActivityCongGiao.class).setup().get();
        list = stories.findViewById(R.id.list_view);
    }

    private List<String> titlesShown() {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Views come straight from the adapter with no recycled view, so rows off screen are
            // counted too.
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.product_name)).getText().toString());
        }
        return titles;
    }

    private void search(String query) {
        ((EditText) stories.findViewById(R.id.inputSearch)).setText(query);
    }

    /** Taps row n and returns what the story page it opens shows: its title and content. */
    private String[] tapRow(int n) {
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityNoiDungStory.class.getName(), open.getComponent().getClassName());
        // Building the page with the captured intent passes on whatever extras the list put on it.
        ActivityNoiDungStory page = Robolectric.buildActivity(ActivityNoiDungStory.class, open).setup().get();
        return new String[]{((TextView) page.findViewById(R.id.tieude)).getText().toString(),
                ((TextView) page.findViewById(R.id.noidung)).getText().toString()};
    }

    @Test
    public void listShowsTheStoriesOfTheBundledDatabase() {
        List<String> inFile = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("StoryLansaRex.jpg").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor rows = db.rawQuery("SELECT title FROM Story", null)) {
            while (rows.moveToNext()) {
                inFile.add(rows.getString(0));
            }
        }
        // More than two rows, so the search test's two hits are a real narrowing.
        assertTrue(inFile.size() > 2);
        assertEquals(inFile, titlesShown());
    }

    @Test
    public void searchWithoutAccentsNarrowsTheListAndAnEmptyQueryRestoresIt() {
        List<String> all = titlesShown();
        // The query has no diacritics yet must match titles containing đức, so the search has to
        // fold accents before comparing.
        search("duc");
        List<String> found = titlesShown();
        assertEquals(2, found.size());
        for (String title : found) {
            assertTrue(title, title.toLowerCase().contains("đức"));
        }
        // Row 1 of the filtered list must open the second hit, not row 1 of the full list.
        assertEquals(found.get(1), tapRow(1)[0]);

        search("");
        assertEquals(all, titlesShown());
    }

    @Test
    public void tappingARowOpensThatStoryAlsoAfterASearchWasCleared() {
        List<Story> inDatabase = new DatabaseHelper(app).getStories();
        // getStories gives the order the list shows, so this index is the list's last row.
        int last = inDatabase.size() - 1;
        String[] page = tapRow(last);
        assertEquals(inDatabase.get(last).getTitle(), page[0]);
        assertEquals(inDatabase.get(last).getContent(), page[1]);

        search("duc");
        // After a search is cleared, row positions must map back to the full list, not the stale
        // filtered one.
        search("");
        page = tapRow(last);
        assertEquals(inDatabase.get(last).getTitle(), page[0]);
        assertEquals(inDatabase.get(last).getContent(), page[1]);
    }
}

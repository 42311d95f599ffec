/*
 * Tests the alphabet section under Robolectric: Alipe opened from the launcher, its letter screen
 * Aripter, and the TestActivity drill, each reached through real taps so the started Intents are
 * the ones the screens build. Tests advance the main looper in 16 ms frames with idle and read the
 * newest MediaPlayer's sound, which views show, and which players have reached END. The drill
 * tests pass the activity's own sound and picture arrays to the shared quiz checks in Screens,
 * which pair a played sound with its picture by index.
 */
package example.com.balastan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlphabetTest extends Screens {

    /**
     * MainActivity makes no player, so the player list starts with Alipe's own sounds.
     */
    private Alipe openAlipe() {
        return openFromMenu(R.id.alipe, Alipe.class);
    }

    /**
     * Alipe's narration player stays at index 0 of the player list for every Aripter test.
     */
    private Aripter openAripter() {
        Alipe alipe = openAlipe();
        return open(Aripter.class, tapOpens(alipe, alipe.findViewById(R.id.tamgalar), Aripter.class));
    }

    @Test
    public void alipeNarratesThenOpensTheLettersAndTheDrill() {
        Alipe alipe = openAlipe();
        // Just under a second after Alipe is built, no player exists yet; by 1010 ms the narration
        // is playing.
        idle(990);
        assertEquals(0, lastSound());
        idle(20);
        assertEquals(R.raw.aripter, lastSound());
        assertTrue(lastPlaying());
        tapOpens(alipe, alipe.findViewById(R.id.tamgalar), Aripter.class);
        tapOpens(alipe, alipe.findViewById(R.id.test), TestActivity.class);
        // Destroying Alipe must release every player made so far, the narration included.
        destroy(alipe);
        released(0, players.size());
    }

    @Test
    public void aLetterOpensItsPageAndPlaysTheLetterThenItsWord() throws Exception {
        Aripter aripter = openAripter();
        GridView grid = aripter.findViewById(R.id.grid_view);
        ViewPager pager = aripter.findViewById(R.id.pager);
        idle(100);
        // The grid holds 36 letters, positions 0 to 35; shown polls because Picasso delivers
        // images asynchronously.
        assertEquals(36, grid.getAdapter().getCount());
        assertEquals(R.drawable.a, shown((ImageView) grid.getChildAt(0)));

        // The pager moves to the letter at once, while the switch from grid to pager needs up to
        // 310 ms. The letter sounds about 1000 ms after the tap (310 + 700) and its word a second
        // later.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        assertEquals(5, pager.getCurrentItem());
        idle(310);
        assertTrue(pager.isShown());
        assertFalse(grid.isShown());
        idle(700);
        assertEquals(R.raw.e, lastSound());
        idle(1000);
        assertEquals(R.raw.jeyren, lastSound());
        assertTrue(lastPlaying());

        // page picks the child laid out at 5 × pager width.
        View page = page(pager);
        assertEquals(R.drawable.e, shown((ImageView) page.findViewById(R.id.image_arip)));
        assertEquals(R.drawable.a_jeyren, shown((ImageView) page.findViewById(R.id.imageView)));
        assertEquals(R.drawable.b_e, shown((ImageView) page.findViewById(R.id.text_arip)));
        // Letter pages hide the caption that gallery pages show.
        assertFalse(page.findViewById(R.id.name_text).isShown());
    }

    @Test
    public void arrowsStepOnePageAndHideAtTheEnds() {
        Aripter aripter = openAripter();
        GridView grid = aripter.findViewById(R.id.grid_view);
        ViewPager pager = aripter.findViewById(R.id.pager);
        View left = aripter.findViewById(R.id.left);
        View right = aripter.findViewById(R.id.right);
        idle(100);
        assertFalse(left.isShown());
        assertFalse(right.isShown());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle(310);
        assertFalse(left.isShown());
        assertTrue(right.isShown());
        right.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(left.isShown());
        left.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(left.isShown());

        // Back from a page returns to the grid rather than leaving.
        aripter.onBackPressed();
        // Position 35 is the last letter, so the right arrow hides there.
        grid.performItemClick(grid.getChildAt(35), 35, 35);
        idle(310);
        assertTrue(left.isShown());
        assertFalse(right.isShown());
        left.performClick();
        assertEquals(34, pager.getCurrentItem());
        assertTrue(right.isShown());
        right.performClick();
        assertFalse(right.isShown());
    }

    /**
     * On page 30 the letter is heard by 1010 ms, but its word is still absent at 2010 ms and only
     * comes at 3010 ms. Two right taps then reach page 32, whose word also comes a second after
     * 2010 ms.
     */
    @Test
    public void theWordWaitsTwoSecondsOnPages30And32() {
        Aripter aripter = openAripter();
        GridView grid = aripter.findViewById(R.id.grid_view);
        View right = aripter.findViewById(R.id.right);
        idle(100);
        grid.performItemClick(grid.getChildAt(30), 30, 30);
        idle(1010);
        assertEquals(R.raw.tz, lastSound());
        idle(1000);
        assertEquals(R.raw.tz, lastSound());
        idle(1000);
        assertEquals(R.raw.tzpodyezd, lastSound());

        right.performClick();
        right.performClick();
        idle(2010);
        assertEquals(R.raw.mz, lastSound());
        idle(1000);
        assertEquals(R.raw.mzapelsin, lastSound());
    }

    /**
     * Stepping right at 500 ms skips letter 5's sound; page 6 sounds 1000 ms after its own
     * arrival. Stepping back restarts the wait, so letter 5 is heard between 990 and 1010 ms after
     * the left tap.
     */
    @Test
    public void soundsPlayOnlyWhileTheirPageIsShown() {
        Aripter aripter = openAripter();
        GridView grid = aripter.findViewById(R.id.grid_view);
        View left = aripter.findViewById(R.id.left);
        View right = aripter.findViewById(R.id.right);
        idle(100);
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        idle(500);
        right.performClick();
        idle(600);
        assertNotEquals(R.raw.e, lastSound());
        idle(400);
        assertEquals(R.raw.yo, lastSound());
        left.performClick();
        idle(990);
        assertEquals(R.raw.yo, lastSound());
        idle(20);
        assertEquals(R.raw.e, lastSound());
        idle(1000);
        assertEquals(R.raw.jeyren, lastSound());
        // players[0] is Alipe's narration; each letter and word since replaced the one before.
        released(1, players.size() - 1);
    }

    /**
     * Tapping the picture replays the letter at once and its word about a second later.
     */
    @Test
    public void pictureReplaysBackReturnsToTheGridThenLeaves() {
        Aripter aripter = openAripter();
        GridView grid = aripter.findViewById(R.id.grid_view);
        ViewPager pager = aripter.findViewById(R.id.pager);
        idle(100);
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        idle(2010);
        page(pager).findViewById(R.id.imageView).performClick();
        assertEquals(R.raw.e, lastSound());
        idle(1010);
        assertEquals(R.raw.jeyren, lastSound());

        aripter.onBackPressed();
        assertTrue(grid.isShown());
        assertFalse(pager.isShown());
        assertFalse(aripter.findViewById(R.id.left).isShown());
        assertFalse(aripter.findViewById(R.id.right).isShown());
        assertFalse(lastPlaying());
        assertFalse(aripter.isFinishing());

        // The same letter again: the page does not change, yet its sound plays.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        // The letter plays at once here, without the second's wait a newly shown page has.
        assertEquals(R.raw.e, lastSound());
        assertTrue(lastPlaying());
        idle(310);
        // The first back returns to the grid; the second finishes the screen.
        aripter.onBackPressed();
        aripter.onBackPressed();
        assertTrue(aripter.isFinishing());
        assertFalse(lastPlaying());
        // The word that was due no longer plays, and leaving frees the letters' players.
        int made = players.size();
        idle(1000);
        assertEquals(made, players.size());
        destroy(aripter);
        // Every player made since Alipe's narration is in END after Aripter is destroyed.
        released(1, players.size());
    }

    private TestActivity openDrill() {
        Alipe alipe = openAlipe();
        return open(TestActivity.class, tapOpens(alipe, alipe.findViewById(R.id.test), TestActivity.class));
    }

    @Test
    public void drillPlaysOneOfFourLettersAndTheRightTapStartsANewRound() {
        TestActivity drill = openDrill();
        // The two arrays are in matching order: answer finds the played sound's index in
        // mResources and looks for the picture at that index on the board.
        rightTapStartsANewRound(drill, drill.mResources, drill.tamgaResources);
    }

    @Test
    public void aWrongTapPlaysTheWrongSoundAndTheRoundGoesOn() {
        TestActivity drill = openDrill();
        wrongTapLetsTheRoundGoOn(drill, drill.mResources, drill.tamgaResources);
    }

    @Test
    public void backLeavesTheDrillAndNoNewRoundStarts() {
        TestActivity drill = openDrill();
        backEndsTheRounds(drill, drill.mResources, drill.tamgaResources);
    }

    @Test
    public void rightTapsWhileTheDrillChangesStartOneRound() {
        TestActivity drill = openDrill();
        rightTapsDuringTheChangeStartOneRound(drill, drill.mResources, drill.tamgaResources);
    }

    @Test
    public void backBeforeTheAnswerLeavesTheDrillQuietly() {
        TestActivity drill = openDrill();
        backBeforeTheAnswerLeavesQuietly(drill, drill.mResources, drill.tamgaResources);
    }
}

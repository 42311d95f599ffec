/*
 * Tests the picture dictionary and the galleries that share its grid-and-pager layout, opened
 * through real taps from the launcher or the dictionary. gallery walks one gallery as a user would
 * and counts players to prove which pages sounded and when, then checks they are all released. The
 * quiz tests hand TuurasynTap's sound and picture arrays to the shared round checks in Screens.
 */
package example.com.balastan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureDictionaryTest extends Screens {

    /**
     * The launcher makes no player, so the dictionary's narration is the first one in the list.
     */
    private SurotSozduk openDictionary() {
        return openFromMenu(R.id.surot_sozduk, SurotSozduk.class);
    }

    private <T extends Activity> T openFromDictionary(int image, Class<T> gallery) {
        SurotSozduk dictionary = openDictionary();
        return open(gallery, tapOpens(dictionary, dictionary.findViewById(image), gallery));
    }

    /**
     * The narration is heard by 1010 ms after the dictionary is built.
     */
    @Test
    public void dictionaryNarratesThenOpensItsFourScreens() {
        SurotSozduk dictionary = openDictionary();
        idle(1010);
        assertEquals(R.raw.surot_soz, lastSound());
        tapOpens(dictionary, dictionary.findViewById(R.id.jer_jemish), JerJemish.class);
        tapOpens(dictionary, dictionary.findViewById(R.id.janybar), Aybanatar.class);
        tapOpens(dictionary, dictionary.findViewById(R.id.unalar), Unaalar.class);
        tapOpens(dictionary, dictionary.findViewById(R.id.tuurasynTap), TuurasynTap.class);
    }

    /**
     * One gallery as a user goes through it: its narration (0 for none), its grid of `count`
     * thumbnails, then the item before the last with its picture, caption and sound, the arrows,
     * the sound that waits for its page, and back twice.
     */
    private void gallery(Activity screen, int narration, int count, int firstThumb,
                         int picture, String caption, int sound, int lastSound) throws Exception {
        GridView grid = screen.findViewById(R.id.grid_view);
        ViewPager pager = screen.findViewById(R.id.pager);
        View left = screen.findViewById(R.id.left);
        View right = screen.findViewById(R.id.right);
        // Passing 0 for no narration works only for galleries opened straight from the launcher,
        // where no player exists before.
        idle(1010);
        assertEquals(narration, lastSound());
        // The screen's own players: from its narration on, or from the first page's sound.
        int first = narration == 0 ? this.players.size() : this.players.size() - 1;
        assertEquals(count, grid.getAdapter().getCount());
        assertEquals(firstThumb, shown((ImageView) grid.getChildAt(0)));

        // The one before last, so both arrows show; with 24 items it is item 22.
        int item = count - 2;
        grid.performItemClick(grid.getChildAt(item), item, item);
        assertEquals(item, pager.getCurrentItem());
        idle(310);
        assertTrue(pager.isShown());
        assertFalse(grid.isShown());
        assertTrue(left.isShown());
        assertTrue(right.isShown());
        // 310 + 690 ms: the item's sound is playing one second after the tap.
        idle(690);
        assertEquals(sound, lastSound());
        assertTrue(lastPlaying());

        View page = page(pager);
        assertEquals(picture, shown((ImageView) page.findViewById(R.id.imageView)));
        assertEquals(caption, ((TextView) page.findViewById(R.id.name_text)).getText().toString());
        assertTrue(page.findViewById(R.id.name_text).isShown());
        assertFalse(page.findViewById(R.id.image_arip).isShown());
        assertFalse(page.findViewById(R.id.text_arip).isShown());
        // Tapping the picture adds exactly one new player with the same sound, with no wait.
        int players = this.players.size();
        page.findViewById(R.id.imageView).performClick();
        assertEquals(players + 1, this.players.size());
        assertEquals(sound, lastSound());

        // Stepping away before a second has passed: the page left stays silent.
        right.performClick();
        assertEquals(item + 1, pager.getCurrentItem());
        assertFalse(right.isShown());
        idle(500);
        left.performClick();
        assertTrue(right.isShown());
        // 1010 ms after the picture tap, but only 510 ms after returning: neither page has sounded
        // again yet.
        idle(510);
        assertEquals(players + 1, this.players.size());
        // A full second after the left tap, the returned page sounds once more.
        idle(500);
        assertEquals(players + 2, this.players.size());
        assertEquals(sound, lastSound());
        // The last page sounds its own item after a second.
        right.performClick();
        idle(1010);
        assertEquals(lastSound, lastSound());
        // Every player this screen made, except the newest, is already released: each new sound
        // freed the one before.
        released(first, this.players.size() - 1);

        screen.onBackPressed();
        assertTrue(grid.isShown());
        assertFalse(pager.isShown());
        assertFalse(lastPlaying());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle(310);
        assertFalse(left.isShown());
        assertTrue(right.isShown());
        right.performClick();
        assertTrue(left.isShown());
        // Page 0 was shown only 310 ms and page 1 not at all before back, so neither may sound.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // Back on the grid within the second: the page left stays silent.
        idle(1010);
        assertEquals(players + 3, this.players.size());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        destroy(screen);
        // Once destroyed, every player from the screen's first one is in END.
        released(first, this.players.size());
    }

    @Test
    public void fruitsAndVegetables() throws Exception {
        gallery(openFromDictionary(R.id.jer_jemish, JerJemish.class), R.raw.jer_jemish, 24,
                R.drawable.m_alma, R.drawable.sabiz, "Сабиз", R.raw.sabiz, R.raw.sarymsak);
    }

    @Test
    public void wildAnimals() throws Exception {
        gallery(openFromDictionary(R.id.janybar, Aybanatar.class), R.raw.japayi_janybarlar, 24,
                R.drawable.m_ak_ayu, R.drawable.chychkan, "Чычкан", R.raw.chychkan, R.raw.eelik);
    }

    @Test
    public void vehicles() throws Exception {
        gallery(openFromDictionary(R.id.unalar, Unaalar.class), R.raw.unaalar, 24,
                R.drawable.m_at_araba, R.drawable.u_uchak, "Учак", R.raw.uchak, R.raw.raketa);
    }

    @Test
    public void birds() throws Exception {
        gallery(openFromMenu(R.id.kanattular, Kanattular.class), 0, 11,
                R.drawable.m_ak_chardak, R.drawable.turna, "Турна", R.raw.turna, R.raw.chymchyk);
    }

    @Test
    public void domesticAnimals() throws Exception {
        gallery(openFromMenu(R.id.yy_janybar, YyJanybar.class), 0, 14,
                R.drawable.m_myshyk, R.drawable.eshek, "Эшек", R.raw.eshek, R.raw.too);
    }

    /**
     * Left at once, Unaalar never sounds its narration: after two seconds the newest player is
     * still the dictionary's.
     */
    @Test
    public void vehiclesLeftWithinTheFirstSecondStaySilent() {
        Unaalar vehicles = openFromDictionary(R.id.unalar, Unaalar.class);
        vehicles.onBackPressed();
        assertTrue(vehicles.isFinishing());
        idle(2000);
        assertEquals(R.raw.surot_soz, lastSound());
    }

    private TuurasynTap openQuiz() {
        return openFromDictionary(R.id.tuurasynTap, TuurasynTap.class);
    }

    @Test
    public void quizNamesOneOfFourPicturesAndTheRightTapStartsANewRound() {
        TuurasynTap quiz = openQuiz();
        // The quiz draws its four pictures from 60.
        assertEquals(60, quiz.tamgaResources.length);
        // Sound and picture arrays are in matching order, so answer finds the named picture on the
        // board.
        rightTapStartsANewRound(quiz, quiz.mResources, quiz.tamgaResources);
    }

    @Test
    public void aWrongPicturePlaysTheWrongSoundAndTheRoundGoesOn() {
        TuurasynTap quiz = openQuiz();
        wrongTapLetsTheRoundGoOn(quiz, quiz.mResources, quiz.tamgaResources);
    }

    @Test
    public void backLeavesTheQuizAndNoNewRoundStarts() {
        TuurasynTap quiz = openQuiz();
        backEndsTheRounds(quiz, quiz.mResources, quiz.tamgaResources);
    }

    @Test
    public void rightTapsWhileTheQuizChangesStartOneRound() {
        TuurasynTap quiz = openQuiz();
        rightTapsDuringTheChangeStartOneRound(quiz, quiz.mResources, quiz.tamgaResources);
    }

    @Test
    public void backBeforeTheAnswerLeavesTheQuizQuietly() {
        TuurasynTap quiz = openQuiz();
        backBeforeTheAnswerLeavesQuietly(quiz, quiz.mResources, quiz.tamgaResources);
    }
}

/*
 * Robolectric tests for the tales screen and the info screen, each opened from the menu through
 * helpers inherited from Screens. The helpers advance the main looper's clock, read the last sound
 * player and the image a view shows, and check that players were released. The tale tests tap a
 * tale, then step the clock to check when its pictures change, how a tap on the picture pauses it,
 * and what each back press does.
 */
package example.com.balastan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalesAndInfoTest extends Screens {

    private JomoktorActivity openTales() {
        return openFromMenu(R.id.jomoktor, JomoktorActivity.class);
    }

    @Test
    public void aTaleTellsItsStoryWithPicturesThatChangeOnTime() throws Exception {
        JomoktorActivity tales = openTales();
        ImageView picture = tales.findViewById(R.id.jomok_image);
        idle(1010);
        assertEquals(R.raw.j_kyrgyz_el_jomok, lastSound());
        assertFalse(picture.isShown());
        assertEquals(R.drawable.m_nan_jonyndo, shown(tales.findViewById(R.id.jomok_nan)));
        assertEquals(R.drawable.m_balasy_menen_atasy, shown(tales.findViewById(R.id.jomok_balasy)));
        assertEquals(R.drawable.m_akylduu_bala, shown(tales.findViewById(R.id.jomok_akylduu)));
        assertEquals(R.drawable.m_yrys_aldy_yntymak, shown(tales.findViewById(R.id.jomok_yrys)));

        tales.findViewById(R.id.jomok_nan).performClick();
        assertTrue(picture.isShown());
        assertEquals(R.drawable.j_nan_jonundo0, resourceOf(picture));
        assertEquals(R.raw.j_nan, lastSound());
        assertTrue(lastPlaying());
        // Each pair is seconds after the tap and the drawable due at that moment, in increasing
        // time order.
        int[][] steps = {{5, R.drawable.j_nan_jonundo}, {80, R.drawable.j_nan_jonundo3},
                {100, R.drawable.j_nan_jonundo4}, {135, R.drawable.j_nan_jonundo5},
                {205, R.drawable.j_nan_jonundo6}, {235, R.drawable.j_nan_jonundo2}};
        // Milliseconds of clock already advanced since the tap, so each idle covers only the gap
        // to the next step.
        long now = 0;
        for (int[] step : steps) {
            // Stops 20 ms before the step, where the old picture must still show, then 40 ms more
            // to 20 ms after it; for 5 s this idles 4980, then 40, leaving now at 5020, so the
            // next idle is 80000 - 20 - 5020 = 74960.
            idle(step[0] * 1000L - 20 - now);
            assertNotEquals(step[1], resourceOf(picture));
            idle(40);
            assertEquals(step[1], resourceOf(picture));
            now = step[0] * 1000L + 20;
        }
    }

    @Test
    public void aTapOnThePicturePausesWithTheBlinkingOverlayAndAnotherPlaysOn() {
        JomoktorActivity tales = openTales();
        ImageView picture = tales.findViewById(R.id.jomok_image);
        ImageView pause = tales.findViewById(R.id.pause_image);
        idle(1010);
        tales.findViewById(R.id.jomok_akylduu).performClick();
        assertEquals(R.raw.j_akylduu_bala, lastSound());
        assertFalse(pause.isShown());
        picture.performClick();
        assertFalse(lastPlaying());
        assertTrue(pause.isShown());
        assertNotNull(pause.getAnimation());
        picture.performClick();
        assertTrue(lastPlaying());
        assertFalse(pause.isShown());
    }

    @Test
    public void anotherTaleStopsTheFirstOnesPicturesAndBackClosesThenLeaves() {
        JomoktorActivity tales = openTales();
        ImageView picture = tales.findViewById(R.id.jomok_image);
        idle(1010);
        tales.findViewById(R.id.jomok_nan).performClick();
        idle(3000);
        tales.findViewById(R.id.jomok_yrys).performClick();
        assertEquals(R.raw.j_yrys_aldy_yntymak, lastSound());
        assertEquals(R.drawable.j_yrys_aldy_yntymak0, resourceOf(picture));
        // At 2500 ms after the tap the first frame is still shown; by 5010 ms frame 3 has replaced
        // it, so the switch falls between them.
        idle(2500);
        assertEquals(R.drawable.j_yrys_aldy_yntymak0, resourceOf(picture));
        idle(2510);
        assertEquals(R.drawable.j_yrys_aldy_yntymak3, resourceOf(picture));
        idle(75000);
        assertEquals(R.drawable.j_yrys_aldy_yntymak2, resourceOf(picture));

        tales.findViewById(R.id.jomok_balasy).performClick();
        assertEquals(R.raw.j_balasy_mene_atasy, lastSound());
        // Checks the range of players created before the newest one, which plays the current tale.
        released(0, players.size() - 1);
        // The first back press only hides the picture and stops playback; the activity keeps
        // running.
        tales.onBackPressed();
        assertFalse(picture.isShown());
        assertFalse(lastPlaying());
        assertFalse(tales.isFinishing());
        // Five seconds later the closed tale's picture has not moved past its first frame.
        idle(5010);
        assertEquals(R.drawable.j_balasy_menen_atasy0, resourceOf(picture));
        // With no tale open, back finishes the activity; after destroy, every player in the list
        // must be released.
        tales.onBackPressed();
        assertTrue(tales.isFinishing());
        destroy(tales);
        released(0, players.size());
    }

    @Test
    public void infoImagesOpenTheStudiosPages() {
        InfoActivity info = openFromMenu(R.id.info, InfoActivity.class);
        String[] pages = {"http://www.studio-site.example", "https://www.facebook.com/examplestudio/?fref=ts",
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"};
        int[] images = {R.id.balastan, R.id.facebook, R.id.youtube};
        for (int i = 0; i < images.length; i++) {
            tap(info.findViewById(images[i]));
            // The view opens its page after a delay: nothing has started at 150 ms, but the VIEW
            // intent exists by 210 ms.
            idle(150);
            assertEquals(null, shadowOf(info).peekNextStartedActivity());
            idle(60);
            Intent view = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getData().toString());
        }
    }
}

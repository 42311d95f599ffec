/*
 * Checks that each of the launcher's six images, tapped on the same menu, shrinks, restores and
 * starts its own screen with the fade 200 ms after release.
 */
package example.com.balastan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends Screens {

    @Test
    public void eachImageOpensItsScreen() {
        MainActivity menu = open(MainActivity.class);
        tapOpens(menu, menu.findViewById(R.id.alipe), Alipe.class);
        tapOpens(menu, menu.findViewById(R.id.surot_sozduk), SurotSozduk.class);
        tapOpens(menu, menu.findViewById(R.id.jomoktor), JomoktorActivity.class);
        tapOpens(menu, menu.findViewById(R.id.kanattular), Kanattular.class);
        tapOpens(menu, menu.findViewById(R.id.yy_janybar), YyJanybar.class);
        tapOpens(menu, menu.findViewById(R.id.info), InfoActivity.class);
    }
}

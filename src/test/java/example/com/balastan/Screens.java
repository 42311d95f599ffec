package example.com.balastan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the tests share: every player the app creates, in order; taps; the clock; and which
 * resource an image shows.
 */
abstract class Screens {

    final List<MediaPlayer> players = new ArrayList<>();
    private final Map<Activity, ActivityController<?>> built = new HashMap<>();

    @Before
    public void knowEverySound() throws Exception {
        // Animation frames wait for the clock, as on a device, instead of running at once.
        ShadowChoreographer.setPaused(true);
        // Ten minutes a sound, so that nothing ends on its own while a test watches.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /** Builds the screen that an Intent names, as Android does when it is started. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        built.put(controller.get(), controller);
        return controller.get();
    }

    /** Opens the launcher, taps one of its images and builds the screen that the tap starts. */
    <T extends Activity> T openFromMenu(int image, Class<T> screen) {
        MainActivity menu = open(MainActivity.class);
        return open(screen, tapOpens(menu, menu.findViewById(image), screen));
    }

    /** Lets `ms` pass, a frame at a time, so that animations run as the clock goes. */
    static void idle(long ms) {
        for (long left = ms; left > 0; left -= 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, left)));
        }
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Taps a menu image, checks the press feedback and that `target` is started with the fade,
     * and gives the Intent that starts it.
     */
    static Intent tapOpens(Activity screen, View image, Class<? extends Activity> target) {
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(200);
        assertEquals(0.9f, image.getScaleX(), 0.01f);
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(199);
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        idle(1);
        assertEquals(1.0f, image.getScaleX(), 0.01f);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.abc_fade_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.abc_fade_out, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
        return next;
    }

    /** The sound resource of the newest player, or 0 when none was made. */
    int lastSound() {
        return players.isEmpty() ? 0 : shadowOf(players.get(players.size() - 1)).getSourceResId();
    }

    boolean lastPlaying() {
        return players.get(players.size() - 1).isPlaying();
    }

    /** The players made from index `first` up to `end`, not included, have been released. */
    void released(int first, int end) {
        for (MediaPlayer player : players.subList(first, end)) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    /** Destroys the screen, as Android does once it has finished. */
    void destroy(Activity screen) {
        built.get(screen).destroy();
    }

    /** The resource an image shows, once Picasso has had time to deliver it. */
    static int shown(ImageView image) throws InterruptedException {
        int id = resourceOf(image);
        for (int i = 0; i < 40 && (id == 0 || id == R.drawable.placeholder); i++) {
            Thread.sleep(25);
            idle(250);
            id = resourceOf(image);
        }
        return id;
    }

    static int resourceOf(ImageView image) {
        Drawable drawable = image.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId();
        }
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The page the pager shows: pages lie side by side, one pager width each. */
    static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return child;
            }
        }
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }

    /** A quiz's four images, and which of them shows the picture whose sound played. */
    static ImageView[] board(Activity quiz) {
        return new ImageView[] {quiz.findViewById(R.id.image_test1), quiz.findViewById(R.id.image_test2),
                quiz.findViewById(R.id.image_test3), quiz.findViewById(R.id.image_test4)};
    }

    static int answer(ImageView[] board, int[] sounds, int[] pictures, int sound) {
        int index = -1;
        for (int i = 0; i < sounds.length; i++) {
            if (sounds[i] == sound) {
                index = i;
            }
        }
        for (int slot = 0; slot < board.length; slot++) {
            if (resourceOf(board[slot]) == pictures[index]) {
                return slot;
            }
        }
        throw new AssertionError("what sounded is not on the board");
    }

    /**
     * A round of a quiz (the letter drill or the picture quiz): four different pictures, one
     * named by sound a second later; the right tap plays "right", shrinks and restores the board
     * and starts a new round.
     */
    void rightTapStartsANewRound(Activity quiz, int[] sounds, int[] pictures) {
        ImageView[] board = board(quiz);
        View layout = quiz.findViewById(R.id.tetstLayout);
        assertEquals(4, Arrays.stream(board).mapToInt(Screens::resourceOf).distinct().count());
        idle(1010);
        int right = answer(board, sounds, pictures, lastSound());
        int made = players.size();
        int first = made - 1;

        tap(board[right]);
        idle(210);
        assertEquals(R.raw.tuura, lastSound());
        idle(1000);
        assertEquals(0.8f, layout.getScaleX(), 0.01f);
        idle(1000);
        assertEquals(1.0f, layout.getScaleX(), 0.01f);
        idle(1010);
        assertEquals(made + 2, players.size());
        answer(board, sounds, pictures, lastSound());
        released(first, players.size() - 1);
    }

    /** Taps on the right picture while the board changes start no second round. */
    void rightTapsDuringTheChangeStartOneRound(Activity quiz, int[] sounds, int[] pictures) {
        ImageView[] board = board(quiz);
        idle(1010);
        int right = answer(board, sounds, pictures, lastSound());
        int made = players.size();
        tap(board[right]);
        idle(300);
        tap(board[right]);
        idle(3000);
        assertEquals(1.0f, quiz.findViewById(R.id.tetstLayout).getScaleX(), 0.01f);
        assertEquals(made + 3, players.size());
        answer(board, sounds, pictures, lastSound());
        idle(3000);
        assertEquals(made + 3, players.size());
    }

    /** A wrong tap plays "wrong", and the round goes on with no new one. */
    void wrongTapLetsTheRoundGoOn(Activity quiz, int[] sounds, int[] pictures) {
        ImageView[] board = board(quiz);
        idle(1010);
        int right = answer(board, sounds, pictures, lastSound());
        int made = players.size();
        tap(board[(right + 1) % 4]);
        idle(210);
        assertEquals(R.raw.tuuraemes, lastSound());
        idle(3000);
        assertEquals(made + 1, players.size());
        assertEquals(1.0f, quiz.findViewById(R.id.tetstLayout).getScaleX(), 0.01f);
    }

    /** Back right after a right tap leaves, and the new round that was due never starts. */
    void backEndsTheRounds(Activity quiz, int[] sounds, int[] pictures) {
        ImageView[] board = board(quiz);
        idle(1010);
        tap(board[answer(board, sounds, pictures, lastSound())]);
        idle(210);
        int made = players.size();
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        idle(4000);
        assertEquals(made, players.size());
    }

    /** Back before a tap's answer comes leaves with no sound after it, and every player freed. */
    void backBeforeTheAnswerLeavesQuietly(Activity quiz, int[] sounds, int[] pictures) {
        ImageView[] board = board(quiz);
        idle(1010);
        int made = players.size();
        tap(board[answer(board, sounds, pictures, lastSound())]);
        idle(100);
        quiz.onBackPressed();
        idle(4000);
        assertEquals(made, players.size());
        released(made - 1, players.size());
    }
}

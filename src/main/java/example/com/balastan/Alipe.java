/*
 * Shows one screen that starts a narration track a second after opening and offers two image
 * buttons leading to other screens. Each button uses the same touch listener: the image shrinks
 * while pressed, springs back after release and then starts its screen with a fade. The narration
 * player is the only state kept across callbacks, and it is released when the screen is destroyed.
 */
package example.com.balastan;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class Alipe extends Activity {

    /**
     * Stays null until the delayed narration runs, so onDestroy may find nothing to release.
     */
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipe);

        // Narration starts one second after the layout is set, unless the screen is closing by
        // then. The player is released when the screen is destroyed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    mp = MediaPlayer.create(Alipe.this, R.raw.aripter);
                    mp.start();
                }
            }
        }, 1000);

        // Final so the anonymous listener can use it; the listener animates this view rather than
        // the v it is given.
        final ImageView tamgalarView = findViewById(R.id.tamgalar);
        tamgalarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MASK strips the pointer-index bits, so the comparisons below see the
                // plain action code.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        tamgalarView.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    // A cancelled gesture only restores the size and never navigates.
                    case MotionEvent.ACTION_CANCEL:
                        tamgalarView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;
                    // The restore starts at 80 ms and lasts 80 ms, ending at 160 ms, before the
                    // launch at 200 ms. The lift is acted on wherever the finger is, since its
                    // position is not checked.
                    case MotionEvent.ACTION_UP:
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Back to full size, however far the shrink had got.
                                tamgalarView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        }, 80);
                        // Each Handler is made on the main thread and posts to its looper, so both
                        // runnables run there in order of their delays.
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Alipe.this, Aripter.class);
                                startActivity(intent);
                                // Must come right after startActivity to replace the default
                                // transition with the fade pair.
                                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                            }
                        }, 200);
                        break;
                }
                // Every action is consumed; without true the view would receive ACTION_DOWN but
                // not the later ACTION_UP.
                return true;
            }
        });

        // Same press pattern as above, but this one opens TestActivity.
        final ImageView jattooView = findViewById(R.id.test);
        jattooView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        jattooView.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        jattooView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jattooView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        }, 80);
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Alipe.this, TestActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                            }
                        }, 200);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the screen is destroyed within the first second or was already finishing when
        // the narration was due.
        if (mp != null) {
            mp.release();
        }
    }
}

package example.com.balastan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Launcher screen with one tappable image for each screen that no other screen opens. A tap
 * plays the same press feedback as on Alipe and SurotSozduk and then opens its screen.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        openOnTap(R.id.alipe, Alipe.class);
        openOnTap(R.id.surot_sozduk, SurotSozduk.class);
        openOnTap(R.id.jomoktor, JomoktorActivity.class);
        openOnTap(R.id.kanattular, Kanattular.class);
        openOnTap(R.id.yy_janybar, YyJanybar.class);
        openOnTap(R.id.info, InfoActivity.class);
    }

    /**
     * Shrinks the image to 90% on ACTION_DOWN, brings it back to full size 80 ms after ACTION_UP
     * (at once when the press is cancelled) and opens the target with the fade transition at
     * 200 ms.
     */
    private void openOnTap(int viewId, final Class<? extends Activity> target) {
        final ImageView view = findViewById(viewId);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        }, 80);
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(MainActivity.this, target));
                                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                            }
                        }, 200);
                        break;
                }
                return true;
            }
        });
    }
}

/*
 * Shows three image buttons, each of which opens a web page in whatever app handles the link.
 * Every button gets the same touch pattern: it shrinks while pressed, springs back after release,
 * then fires an ACTION_VIEW intent built from a fixed URI. Nothing is kept between touches beyond
 * the three views captured when the layout is set.
 */
package example.com.balastan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class InfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // Final so the anonymous listeners can refer to them; each listener animates its own
        // captured view, not the v it is handed.
        final ImageView balastan = findViewById(R.id.balastan);
        final ImageView facebook = findViewById(R.id.facebook);
        final ImageView youtube = findViewById(R.id.youtube);

        balastan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same press feedback as on the other screens: shrink to 0.9 on ACTION_DOWN, back
                // to full size 80 ms after ACTION_UP, act at 200 ms.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        balastan.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        balastan.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Made on the main thread, so both runnables post to its looper and run in
                        // order of their delays rather than of creation.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Lasting 80 ms from the 80 ms mark, the restore ends at 160 ms,
                                // before the link opens at 200 ms.
                                balastan.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        }, 80);
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // ACTION_VIEW with a web URI lets the system pick the app that
                                // shows the page. No overridePendingTransition follows, so the
                                // default transition applies.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio-site.example"));
                                startActivity(browserIntent);
                            }
                        }, 200);
                        break;
                }
                // Only ACTION_DOWN and ACTION_UP act, and a cancelled press only gets its full
                // size back. Other actions are consumed with no effect, and returning true keeps
                // ACTION_UP coming after the press.
                return true;
            }
        });
        // Same listener as above; only the view and the page it opens differ.
        facebook.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        facebook.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        facebook.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                facebook.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        }, 80);
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The page opens in whatever app claims this link, which may be a
                                // browser or another installed app.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio/?fref=ts"));
                                startActivity(browserIntent);
                            }
                        }, 200);
                        break;
                }
                return true;
            }
        });
        // The third button, with the same timing and its own page.
        youtube.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        youtube.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        youtube.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                youtube.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        }, 80);
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                                startActivity(browserIntent);
                            }
                        }, 200);
                        break;
                }
                return true;
            }
        });
    }
}

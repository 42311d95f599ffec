/*
 * Shows a menu screen of four images, each opening another screen, and plays an intro sound one
 * second after the screen appears. Each image gets the same touch handling: it shrinks while
 * pressed, springs back on cancel, and on release springs back and then, after a short delay,
 * starts its target screen with a fade transition. The single MediaPlayer field is shared between
 * the delayed intro callback, which creates it, and onDestroy, which releases it.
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

public class SurotSozduk extends Activity { //Surot-Sozduk Activity

    /**
     * Stays null until the delayed intro callback runs, so onDestroy must check it before
     * releasing; it is never reset to null after release.
     */
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_surot_sozduk);

        // The intro sound starts one second after the layout is set, unless the screen is
        // closing by then. The runnable runs on the main thread because the Handler is created
        // there. The player is released when the screen is destroyed.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()){
                    mp= MediaPlayer.create(SurotSozduk.this,R.raw.surot_soz);
                    mp.start();
                }
            }
        },1000);

        // This image and the three after it are wired identically; only the view and the target
        // screen class differ.
        final ImageView jerJemishView=findViewById(R.id.jer_jemish);
        jerJemishView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer index bits, so the cases compare the action alone;
                // second-finger events such as ACTION_POINTER_DOWN match no case and are ignored.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        // Press feedback: the image shrinks to 90 percent over 100 ms and stays
                        // shrunk until cancel or release.
                        jerJemishView.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    // A cancelled gesture, for example one taken over by a parent view, only
                    // restores the size and opens no screen.
                    case MotionEvent.ACTION_CANCEL:
                        jerJemishView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:
                        // The restore starts 80 ms after release and brings the image back to
                        // full size, however far the shrink had got.
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jerJemishView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        },80);
                        // The new screen starts 200 ms after release; the restore begins at 80 ms
                        // and runs 80 ms, so it ends at 160 ms, before the screen changes.
                        Handler handler2=new Handler();
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                        Intent i =new Intent (SurotSozduk.this,JerJemish.class);
                        startActivity(i);
                        // Called right after startActivity so that the fade animations replace the
                        // default transition for this change.
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                            }
                        }, 200);

                }
                // Returning true for every event, including ACTION_DOWN, keeps the rest of the
                // gesture coming to this listener; returning false on down would mean the up
                // branch never runs.
                return true;

            }
        });
        // Same press, restore and delayed navigation as the first image, opening Aybanatar.
        final ImageView aybanatarView=findViewById(R.id.janybar);
        aybanatarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        aybanatarView.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        aybanatarView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:

                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                aybanatarView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        },80);
                        Handler handler1=new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                        Intent i=new Intent(SurotSozduk.this,Aybanatar.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
                            }
                        }, 200);

                }
                return true;
            }
        });
        // Same press, restore and delayed navigation as the first image, opening Unaalar.
        final ImageView unaalarView=findViewById(R.id.unalar);
        unaalarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        unaalarView.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        unaalarView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:

                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unaalarView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        },80);
                        Handler handler1=new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                        Intent i =new Intent (SurotSozduk.this,Unaalar.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
                            }
                        }, 200);
                }
                return true;

            }
        });
        // Same press, restore and delayed navigation as the first image, opening TuurasynTap.
        final ImageView tuurasynView=findViewById(R.id.tuurasynTap);
        tuurasynView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        tuurasynView.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        tuurasynView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:

                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tuurasynView.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        },80);
                        Handler handler1=new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                        Intent i =new Intent(SurotSozduk.this,TuurasynTap.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
                            }
                        }, 200);
                }
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is still null when the screen is destroyed before the one-second intro delay
        // has run.
        if (mp!=null){
            mp.release();
        }
    }

}

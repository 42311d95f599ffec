/*
 * Runs a picture-and-sound matching round: four different pictures from tamgaResources go into
 * four views, one view is chosen as the target, and a second later the clip at that picture's
 * index in mResources plays. randomGo draws the indexes, and setImages redraws until they differ,
 * then shows the pictures, schedules the prompt and binds touch handlers through clickLisiner.
 * Releasing a view plays tuura or tuuraemes 200 ms later, and tuura also runs setAnimation, which
 * shrinks and restores the layout and then calls randomGo again, so rounds chain until the back
 * key. All sound goes through the single mp field, and each delayed task that plays sound or
 * starts a round checks isPlay first.
 */
package example.com.balastan;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Random;

/**
 * Every callback here runs on the main thread, because each Handler is built there and touch
 * events arrive there, so the shared fields are read and written without locking.
 */
public class TuurasynTap extends Activity {

    /**
     * Replaced by a new Handler at each post, so only the latest is kept. Runnables posted on
     * earlier ones still run, since nothing here removes them.
     */
    private Handler handler;
    /**
     * One player shared by the spoken prompt and both feedback clips. Each new clip releases the
     * old one first, and onBackPressed releases it and sets it to null.
     */
    private MediaPlayer mp;
    /**
     * Cleared only in onBackPressed. It stops the delayed prompt, answers and round restart.
     */
    private boolean isPlay = true;
    /**
     * Set by the first right answer of a round and cleared when the next round starts, so that
     * more right taps during the win animation start no second round.
     */
    private boolean isAnswered;
    private ImageView testImageView1;
    private ImageView testImageView2;
    private ImageView testImageView3;
    private ImageView testImageView4;
    private Random random;
    /**
     * Which view, 0 to 3, is the target. It picks the prompt clip in setImages and is compared in
     * each view's answer check.
     */
    private int position;
    /**
     * Index into both tamgaResources and mResources for view 1. pos2 to pos4 do the same for views
     * 2 to 4, and setImages accepts a round only when all four differ.
     */
    private int pos1;
    private int pos2;
    private int pos3;
    private int pos4;
    /**
     * The container of the four pictures, scaled as a whole by setAnimation.
     */
    private LinearLayout testLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuurasyn_tap);

        testImageView1 = findViewById(R.id.image_test1);
        testImageView2 = findViewById(R.id.image_test2);
        testImageView3 = findViewById(R.id.image_test3);
        testImageView4 = findViewById(R.id.image_test4);
        testLinearLayout = findViewById(R.id.tetstLayout);
        // One generator reused by every round.
        random = new Random();

        // Starts the first round. Later rounds start only from setAnimation, after a right answer.
        randomGo();

    }

    private void randomGo() {
        // Each index is drawn from 0 to tamgaResources.length - 1 and also used in mResources, so
        // both arrays must keep the same length and order. Both hold 60 entries.
        pos1 = random.nextInt(tamgaResources.length);
        pos2 = random.nextInt(tamgaResources.length);
        pos3 = random.nextInt(tamgaResources.length);
        pos4 = random.nextInt(tamgaResources.length);
        // Picks the target view, independent of which pictures were drawn.
        position = random.nextInt(4);

        // A draw with repeats sends setImages back here, so the whole draw, position included, is
        // thrown away and made again.
        setImages();
    }

    /**
     * With 60 pictures, four draws all differ with chance 60*59*58*57 / 60^4 ≈ 0.90. So about one
     * call in ten redraws, and each redraw adds one more nested call.
     */
    private void setImages() {
        // Retry until all four pictures are different
        if (pos1 != pos2 && pos1 != pos3 && pos1 != pos4 && pos2 != pos3 && pos2 != pos4 && pos3 != pos4) {
            testImageView1.setImageResource(tamgaResources[pos1]);
            testImageView2.setImageResource(tamgaResources[pos2]);
            testImageView3.setImageResource(tamgaResources[pos3]);
            testImageView4.setImageResource(tamgaResources[pos4]);

            // A Handler built with no argument uses the calling thread's Looper, the main thread
            // here.
            handler = new Handler();
            // The 1000 ms delay shows the pictures before the prompt sounds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Nothing plays once the screen has closed. The player of the last feedback
                    // is released before mp is replaced.
                    if (!isPlay) {
                        return;
                    }
                    if (mp != null) {
                        mp.release();
                    }
                    // position picks which view's index names the clip. For example, position 2
                    // with pos3 = 14 plays mResources[14], the clip paired with tamgaResources[14]
                    // shown in view 3.
                    switch (position) {
                        case 0:
                            mp = MediaPlayer.create(TuurasynTap.this, mResources[pos1]);
                            mp.start();
                            break;
                        case 1:
                            mp = MediaPlayer.create(TuurasynTap.this, mResources[pos2]);
                            mp.start();
                            break;
                        case 2:
                            mp = MediaPlayer.create(TuurasynTap.this, mResources[pos3]);
                            mp.start();
                            break;
                        case 3:
                            mp = MediaPlayer.create(TuurasynTap.this, mResources[pos4]);
                            mp.start();
                            break;
                    }
                }
            }, 1000);

            // Runs again each round. setOnTouchListener keeps only one listener per view, so the
            // new listeners replace the old ones instead of adding to them.
            clickLisiner();

        } else {
            randomGo();
        }
    }

    @Override
    public void onBackPressed() {

        // The last clip is released here, whether or not it is still playing.
        if (mp != null) {
            mp.release();
            mp = null;
        }
        finish();
        // This is set after finish(). Runnables already queued still run, and they check this flag
        // before playing a prompt or an answer or starting another round.
        isPlay = false;

    }

    /**
     * The four listeners share one plan and differ only in their view and in the position they
     * count as right. Pressing shrinks the view to 0.9, cancelling or releasing restores 1.0, and
     * a release also schedules the answer sound.
     */
    private void clickLisiner() {

        testImageView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_MASK strips the pointer index bits, so actions from multi-touch events
                // still match these cases.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        testImageView1.animate()
                                .setDuration(100)
                                .scaleX(0.9f)
                                .scaleY(0.9f).start();
                        break;
                    // A cancelled gesture only restores the size and plays nothing, so only a full
                    // release counts as an answer.
                    case MotionEvent.ACTION_CANCEL:
                        testImageView1.animate()
                                .setDuration(80)
                                .scaleX(1f)
                                .scaleY(1f).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The size is restored 80 ms after release.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Back to full size, also after a quick release before the 100 ms
                                // press finishes.
                                testImageView1.animate()
                                        .setDuration(80)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .start();
                            }
                        }, 80);
                        handler = new Handler();
                        // The answer sounds 200 ms after release. It reads position when it runs,
                        // not when the finger lifted.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isPlay) {
                                    return;
                                }
                                // View 1 is right only when position is 0. A wrong tap plays
                                // tuuraemes and leaves the round as it is, so the player can tap
                                // again.
                                if (position == 0) {
                                    // The last clip is released before mp is replaced, so two
                                    // clips do not sound at once.
                                    if (mp != null) {
                                        mp.release();
                                    }
                                    mp = MediaPlayer.create(TuurasynTap.this, R.raw.tuura);
                                    mp.start();
                                    // During the win animation a right tap still plays tuura, but
                                    // setAnimation returns at once because isAnswered is already
                                    // set.
                                    setAnimation();
                                } else {
                                    if (mp != null) {
                                        mp.release();
                                    }
                                    mp = MediaPlayer.create(TuurasynTap.this, R.raw.tuuraemes);
                                    mp.start();
                                }

                            }
                        }, 200);

                        break;
                }
                // Returning true consumes ACTION_DOWN, so this listener also receives the later UP
                // or CANCEL of the same gesture.
                return true;
            }
        });
        // Same as view 1, except that it checks position 1.
        testImageView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        testImageView2.animate()
                                .setDuration(100)
                                .scaleX(0.9f)
                                .scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        testImageView2.animate()
                                .setDuration(80)
                                .scaleX(1f)
                                .scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                testImageView2.animate()
                                        .setDuration(80)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .start();
                            }
                        }, 80);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isPlay) {
                                    return;
                                }
                                if (position == 1) {
                                    if (mp != null) {
                                        mp.release();
                                    }
                                    mp = MediaPlayer.create(TuurasynTap.this, R.raw.tuura);
                                    mp.start();
                                    setAnimation();
                                } else {
                                    if (mp != null) {
                                        mp.release();
                                    }
                                    mp = MediaPlayer.create(TuurasynTap.this, R.raw.tuuraemes);
                                    mp.start();
                                }

                            }
                        }, 200);

                        break;
                }
                return true;
            }
        });
        // Same as view 1, except that it checks position 2.
        testImageView3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        testImageView3.animate()
                                .setDuration(100)
                                .scaleX(0.9f)
                                .scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        testImageView3.animate()
                                .setDuration(80)
                                .scaleX(1f)
                                .scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                testImageView3.animate()
                                        .setDuration(80)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .start();
                            }
                        }, 80);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isPlay) {
                                    return;
                                }
                                if (position == 2) {
                                    if (mp != null) {
                                        mp.release();
                                    }
                                    mp = MediaPlayer.create(TuurasynTap.this, R.raw.tuura);
                                    mp.start();
                                    setAnimation();
                                } else {
                                    if (mp != null) {
                                        mp.release();
                                    }
                                    mp = MediaPlayer.create(TuurasynTap.this, R.raw.tuuraemes);
                                    mp.start();
                                }

                            }
                        }, 200);

                        break;
                }
                return true;
            }
        });
        // Same as view 1, except that it checks position 3.
        testImageView4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        testImageView4.animate()
                                .setDuration(100)
                                .scaleX(0.9f)
                                .scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        testImageView4.animate()
                                .setDuration(80)
                                .scaleX(1f)
                                .scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                testImageView4.animate()
                                        .setDuration(80)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .start();
                            }
                        }, 80);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isPlay) {
                                    return;
                                }
                                if (position == 3) {
                                    if (mp != null) {
                                        mp.release();
                                    }
                                    mp = MediaPlayer.create(TuurasynTap.this, R.raw.tuura);
                                    mp.start();
                                    setAnimation();
                                } else {
                                    if (mp != null) {
                                        mp.release();
                                    }
                                    mp = MediaPlayer.create(TuurasynTap.this, R.raw.tuuraemes);
                                    mp.start();
                                }

                            }
                        }, 200);

                        break;
                }
                return true;
            }
        });

    }

    /**
     * Timeline from the right tap's sound: at 0 ms the layout starts shrinking to 0.8 over 1000
     * ms. At 1000 ms it grows back over 1000 ms. At 2000 ms the next round is drawn, and its
     * prompt follows at 3000 ms.
     */
    private void setAnimation() {
        if (isAnswered) {
            return;
        }
        isAnswered = true;
        // scaleX sets an absolute target, so the shrink ends at 0.8 whatever the starting scale.
        testLinearLayout.animate()
                .setDuration(1000)
                .scaleX(0.8f)
                .scaleY(0.8f).start();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                testLinearLayout.animate()
                        .setDuration(1000)
                        .scaleXBy(0.2f)
                        .scaleYBy(0.2f)
                        .start();

                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the next round is drawn, so that round's first right
                        // answer can start the animation again.
                        isAnswered = false;
                        // After the back key nothing is redrawn, though the layout may still
                        // finish its scaling.
                        if (isPlay) {
                            randomGo();
                        }
                    }
                }, 1000);

            }
        }, 1000);
    }

    /**
     * Prompt clips, one per picture. Entry i must go with tamgaResources[i], because the same
     * index picks both.
     */
    int mResources[] = {
            R.raw.suroo_ak_ayu, R.raw.suroo_akyra, R.raw.suroo_arkar, R.raw.suroo_arstan, R.raw.suroo_ayu,
            R.raw.suroo_bagysh, R.raw.suroo_bugu, R.raw.suroo_jeyren, R.raw.suroo_jylaan, R.raw.suroo_karyshkyr,
            R.raw.suroo_kashkulak, R.raw.suroo_koyon, R.raw.suroo_kerik, R.raw.suroo_pil, R.raw.suroo_suloosun,
            R.raw.suroo_tulku, R.raw.suroo_tyiyn_chychkan, R.raw.suroo_maymyl, R.raw.suroo_jolbors, R.raw.suroo_ilbirs,
            R.raw.suroo_elik, R.raw.suroo_alma, R.raw.suroo_sarymsak, R.raw.suroo_badyran, R.raw.suroo_oruk,
            R.raw.suroo_kapusta, R.raw.suroo_kartoshka, R.raw.suroo_kok_piyaz, R.raw.suroo_koon, R.raw.suroo_pomidor,
            R.raw.suroo_sabiz, R.raw.suroo_alcha, R.raw.suroo_apelsin, R.raw.suroo_darbyz, R.raw.suroo_piyaz,
            R.raw.suroo_limon, R.raw.suroo_almurut, R.raw.suroo_ananas, R.raw.suroo_anar, R.raw.suroo_banan,
            R.raw.suroo_buldurkon, R.raw.suroo_kara_oruk, R.raw.suroo_kulpunay, R.raw.suroo_mandarin,
            R.raw.suroo_avtobus, R.raw.suroo_jel_kayiyk, R.raw.suroo_jol_kayguu_unaa, R.raw.suroo_kamaz,
            R.raw.suroo_keme, R.raw.suroo_motocikl, R.raw.suroo_poezd, R.raw.suroo_pojar, R.raw.suroo_sportunaa,
            R.raw.suroo_taxi, R.raw.suroo_tez_jzrdam, R.raw.suroo_tik_uchak, R.raw.suroo_traktor, R.raw.suroo_troleybuz,
            R.raw.suroo_uchak, R.raw.suroo_jenil_unaa};

    /**
     * Pictures for the four views. Its length bounds every index that randomGo draws, including
     * those used in mResources.
     */
    int tamgaResources[] = {
            R.drawable.a_ak_ayu, R.drawable.a_akyra, R.drawable.a_arkar, R.drawable.a_arstan, R.drawable.a_ayu,
            R.drawable.a_bagysh, R.drawable.bugu, R.drawable.a_jeyren, R.drawable.a_jylaan, R.drawable.a_karyshkyr,
            R.drawable.a_kashkulak, R.drawable.koyon, R.drawable.a_kerik, R.drawable.a_pil, R.drawable.a_suloosun,
            R.drawable.a_tulky, R.drawable.a_tyiyn_chychkan, R.drawable.a_maymyl, R.drawable.jolbors, R.drawable.a_ilbirs,
            R.drawable.elik, R.drawable.alma, R.drawable.sarymsak, R.drawable.badyran, R.drawable.oruk,
            R.drawable.kapusta, R.drawable.kartoshka, R.drawable.kok_piyaz, R.drawable.koon, R.drawable.pomidor,
            R.drawable.sabiz, R.drawable.alcha2, R.drawable.apelsin2, R.drawable.darbyz2, R.drawable.piyaz2,
            R.drawable.limon2, R.drawable.almurut, R.drawable.ananas, R.drawable.anar, R.drawable.banan,
            R.drawable.buldurkon, R.drawable.kara_oruk, R.drawable.kulpunay, R.drawable.mandarin,
            R.drawable.u_bus, R.drawable.u_jel_kayiyk, R.drawable.u_jkk, R.drawable.u_kamaz,
            R.drawable.u_keme, R.drawable.u_moto, R.drawable.u_poezd, R.drawable.u_pojar, R.drawable.u_sport,
            R.drawable.u_taxi, R.drawable.u_tez, R.drawable.u_tik_uchak, R.drawable.u_traktor, R.drawable.u_troleybus,
            R.drawable.u_uchak, R.drawable.u_unaa};

}

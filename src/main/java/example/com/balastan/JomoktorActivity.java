/*
 * Plays a narrated set of picture stories: after a short narration, tapping a thumbnail starts
 * that story's audio and shows a large picture that changes on a timed schedule. A single
 * MediaPlayer in mp is shared by the narration and every story, and each new story releases the
 * previous player before replacing it. Each story's picture changes form a chain of delayed
 * runnables, each posted by the one before, so their delays add up. The field jomok records which
 * story currently owns the large picture, and every pending step checks it before swapping the
 * image. Back first closes the story view and pauses audio; a second back closes the screen.
 */
package example.com.balastan;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

/**
 * Both handlers and runnables are created on the main thread, so all timed steps run on the UI
 * thread and touch views directly.
 */
public class JomoktorActivity extends Activity {
    /**
     * machimage is the large story picture laid over the thumbnails; pauseImage is the blinking
     * marker shown while playback is paused.
     */
    private ImageView machimage, pauseImage;
    /**
     * Holds 1, 2, 3 or 6 for the story last chosen and 0 after back closes the story view; pending
     * picture steps compare it with their own number and do nothing on a mismatch.
     */
    private int jomok;
    /**
     * Stays null until the delayed narration or a story creates it; onDestroy releases it.
     */
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jomoktor);
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, so a long
        // story is not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ImageView nanView = findViewById(R.id.jomok_nan);
        ImageView balasyView = findViewById(R.id.jomok_balasy);
        ImageView akylduuView = findViewById(R.id.jomok_akylduu);
        ImageView altynView = findViewById(R.id.jomok_altyn);
        ImageView tolubayView = findViewById(R.id.jomok_tolubay);
        ImageView yrysView = findViewById(R.id.jomok_yrys);
        ImageView ubadaView = findViewById(R.id.jomok_ubada);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Thumbnails take half the screen height less 50 px with a 5:3 width; on a 1080 px tall
        // screen that is 540 - 50 = 490 high and 490 * 5 / 3 = 816 wide after integer division.
        int heigth = dm.heightPixels / 2 - 50;
        int wight = (heigth * 5) / 3;
        // One LayoutParams object is shared by all seven thumbnails, so changing it changes every
        // one of them; each also gets a 12 px margin on every side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wight, heigth);
        layoutParams.setMargins(12, 12, 12, 12);
        nanView.setLayoutParams(layoutParams);
        balasyView.setLayoutParams(layoutParams);
        akylduuView.setLayoutParams(layoutParams);
        altynView.setLayoutParams(layoutParams);
        tolubayView.setLayoutParams(layoutParams);
        yrysView.setLayoutParams(layoutParams);
        ubadaView.setLayoutParams(layoutParams);

        // Picasso shows the placeholder drawable until the real bitmap has been decoded into the
        // view.
        Picasso.with(this).load(R.drawable.m_nan_jonyndo)
                .placeholder(R.drawable.placeholder)
                .into(nanView);
        Picasso.with(this).load(R.drawable.m_balasy_menen_atasy)
                .placeholder(R.drawable.placeholder)
                .into(balasyView);
        Picasso.with(this).load(R.drawable.m_akylduu_bala)
                .placeholder(R.drawable.placeholder)
                .into(akylduuView);
        Picasso.with(this).load(R.drawable.m_yrys_aldy_yntymak)
                .placeholder(R.drawable.placeholder)
                .into(yrysView);
        machimage = findViewById(R.id.jomok_image);
        pauseImage = findViewById(R.id.pause_image);
        // The opening narration starts one second after creation, and mp stays null until then.
        // A story already chosen by then keeps playing instead, and nothing starts once the
        // screen is finishing.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mp == null && !isFinishing()) {
                    mp = MediaPlayer.create(JomoktorActivity.this, R.raw.j_kyrgyz_el_jomok);
                    mp.start();
                }
            }
        }, 1000);

        // Tapping the large picture toggles playback: it pauses and starts the blink animation, or
        // clears the animation, hides the marker and resumes from the paused position. It uses
        // whatever player mp holds at that moment.
        machimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp.isPlaying()) {
                    mp.pause();
                    pauseImage.setVisibility(View.VISIBLE);
                    pauseImage.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
                } else {
                    pauseImage.clearAnimation();
                    pauseImage.setVisibility(View.GONE);
                    mp.start();
                }
            }
        });
        // The picture is shown before the old player is released and the new story starts, so the
        // first frame appears straight away.
        nanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                machimage.setVisibility(View.VISIBLE);
                machimage.setImageResource(R.drawable.j_nan_jonundo0);
                // Releases the last player before mp is replaced by this story's player.
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(JomoktorActivity.this, R.raw.j_nan);
                mp.start();
                // Marks story 1 as the owner of the large picture so that the steps below apply
                // only while it stays chosen.
                jomok = 1;
                // Each step is posted from inside the previous one, so the delays add up: the
                // picture changes at 5, 80, 100, 135, 205 and 235 seconds after the tap.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the image change depends on jomok here; the next step is still
                        // posted after choosing another story or pressing back, and it simply does
                        // nothing when it runs.
                        if (jomok == 1) {
                            machimage.setImageResource(R.drawable.j_nan_jonundo);
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (jomok == 1) {
                                    machimage.setImageResource(R.drawable.j_nan_jonundo3);
                                }
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (jomok == 1) {
                                            machimage.setImageResource(R.drawable.j_nan_jonundo4);
                                        }
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (jomok == 1) {
                                                    machimage.setImageResource(R.drawable.j_nan_jonundo5);
                                                }
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (jomok == 1) {
                                                            machimage.setImageResource(R.drawable.j_nan_jonundo6);
                                                        }
                                                        Handler handler = new Handler();
                                                        handler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (jomok == 1) {
                                                                    machimage.setImageResource(R.drawable.j_nan_jonundo2);
                                                                }
                                                            }
                                                        }, 30000);
                                                    }
                                                }, 70000);
                                            }
                                        }, 35000);
                                    }
                                }, 20000);
                            }
                        }, 75000);

                    }
                }, 5000);

            }
        });
        // Unlike the other stories, this one creates the player before showing the picture; the
        // picture then changes at 5 seconds and at 5 + 35 = 40 seconds.
        balasyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(JomoktorActivity.this, R.raw.j_balasy_mene_atasy);
                mp.start();
                jomok = 2;
                machimage.setVisibility(View.VISIBLE);
                machimage.setImageResource(R.drawable.j_balasy_menen_atasy0);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A mismatch only skips the image; the 35 second step is still posted.
                        if (jomok == 2) {
                            machimage.setImageResource(R.drawable.j_balasy_menen_atasy2);

                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (jomok == 2) {
                                    machimage.setImageResource(R.drawable.j_balasy_menen_atasy);
                                }
                            }
                        }, 35000);
                    }
                }, 5000);
            }
        });
        // The picture changes at 5, 5 + 75 = 80, 80 + 30 = 110 and 110 + 30 + 5 = 145 seconds,
        // each step checking jomok == 3 first.
        akylduuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                machimage.setVisibility(View.VISIBLE);
                machimage.setImageResource(R.drawable.j_akylduu_bala0);
                if (mp != null) {
                    mp.release();

                }
                mp = MediaPlayer.create(JomoktorActivity.this, R.raw.j_akylduu_bala);
                mp.start();
                jomok = 3;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (jomok == 3) {
                            machimage.setImageResource(R.drawable.j_akylduu_bala);
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (jomok == 3) {
                                    machimage.setImageResource(R.drawable.j_akylduu_bala2);
                                }
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (jomok == 3) {
                                            machimage.setImageResource(R.drawable.j_akylduu_bala4);
                                        }
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (jomok == 3) {
                                                    machimage.setImageResource(R.drawable.j_akylduu_bala3);
                                                }
                                            }
                                        }, 35000);
                                    }
                                }, 30000);
                            }
                        }, 75000);
                    }
                }, 5000);
            }
        });
        // The picture changes at 5, 5 + 43 = 48, 48 + 12 = 60, 60 + 19 = 79 and 79 + 47 = 126
        // seconds after the tap.
        yrysView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                machimage.setVisibility(View.VISIBLE);
                machimage.setImageResource(R.drawable.j_yrys_aldy_yntymak0);
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(JomoktorActivity.this, R.raw.j_yrys_aldy_yntymak);
                mp.start();
                // This story is tracked as 6, so steps from stories 1, 2 and 3 never match it.
                jomok = 6;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // In the first two steps the next runnable is posted only inside the
                        // check, so leaving this story before the 48 second step ends the chain.
                        // From the third step on, the next step is posted whether or not the check
                        // passes.
                        if (jomok == 6) {
                            machimage.setImageResource(R.drawable.j_yrys_aldy_yntymak3);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (jomok == 6) {
                                        machimage.setImageResource(R.drawable.j_yrys_aldy_yntymak5);
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (jomok == 6) {
                                                    machimage.setImageResource(R.drawable.j_yrys_aldy_yntymak);
                                                }
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (jomok == 6) {
                                                            machimage.setImageResource(R.drawable.j_yrys_aldy_yntymak2);
                                                        }
                                                        Handler handler = new Handler();
                                                        handler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (jomok == 6) {
                                                                    machimage.setImageResource(R.drawable.j_yrys_aldy_yntymak4);
                                                                }
                                                            }
                                                        }, 47000);
                                                    }
                                                }, 19000);
                                            }
                                        }, 12000);
                                    }
                                }
                            }, 43000);
                        }
                    }
                }, 5000);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // isShown is true only when machimage and all its ancestors are visible, so back closes an
        // open story first and leaves the screen only when no story picture is showing.
        if (machimage.isShown()) {
            machimage.setVisibility(View.GONE);
            pauseImage.clearAnimation();
            pauseImage.setVisibility(View.GONE);
            // Setting jomok to 0 makes every pending picture step from any story do nothing, so a
            // hidden picture is no longer changed.
            jomok = 0;
            // The player is only paused, not released; it stays in mp until the next story
            // replaces it or the screen is destroyed.
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.pause();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing here frees the audio resources once the screen is gone; the delayed narration
        // checks isFinishing so it does not create a new player after back has closed the screen.
        super.onDestroy();
        if (mp != null) {
            mp.release();
        }
    }
}

/*
 * Shows 36 pages, each with three images and two sound clips, and lets the user switch between a
 * grid of small images and a swipeable pager. Tapping a grid cell opens the pager at the same
 * index. The back key goes from the pager to the grid, or closes the activity when the grid is
 * already shown. Selecting a page, or tapping its main picture, runs playSounds, which starts the
 * page's first clip at once and its second clip after a delay. The fields pos and positions pass
 * the current page between the pager listener, the grid listener, the back handler and the delayed
 * sound callbacks, and all clips share one MediaPlayer field.
 */
package example.com.balastan;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

/**
 * Uses the layout activity_aripter, which must contain views with the ids pager, grid_view, left
 * and right. Both adapters are inner classes, so they read this activity's three image arrays and
 * call playSounds directly.
 */
public class Aripter extends Activity {

    /**
     * Replaced each time something is posted. Every new Handler is bound to the main thread's
     * looper, and nothing removes callbacks, so earlier posts still run after the field changes.
     * The pos checks, not this field, decide whether a stale post has any effect.
     */
    private Handler handler;
    private ViewPager mViewPager;
    private GridView mGridView;
    private ImageView leftButton, rightButton;
    /**
     * The one player shared by every clip. It is null until the first clip plays and again after
     * onDestroy. playSounds releases the old instance before replacing it, while the back handler
     * only pauses it.
     */
    private MediaPlayer mp;
    /**
     * The page that was showing when the user last went back to the grid. It starts at 0, the
     * pager's first page. The grid listener compares a tapped cell with it to catch a tap that
     * selects the page already current in the pager.
     */
    private int positions = 0;
    /**
     * Index of the page whose sounds may play. The pager and grid listeners set it, and the back
     * handler sets it to -1. playSounds and its delayed second clips act only while it still
     * equals their own index.
     */
    private int pos = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aripter);

        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);
        ImageAdapter mImageAdapter = new ImageAdapter(this);

        mViewPager = findViewById(R.id.pager);
        // The pager's page count is mResources.length. A grid position goes straight to
        // setCurrentItem, so this array and tamgaResources must keep the same length (36).
        mViewPager.setAdapter(mCustomPagerAdapter);
        mGridView = findViewById(R.id.grid_view);
        mGridView.setAdapter(mImageAdapter);
        leftButton = findViewById(R.id.left);
        rightButton = findViewById(R.id.right);

        // The pager opens on page 0, which has no previous page, so the left arrow starts hidden.
        // onPageSelected and the grid listener change the arrows after that.
        leftButton.setVisibility(View.INVISIBLE);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the requested index to 0..getCount()-1, so a press at either
                // end leaves the page unchanged.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 35 the index becomes 36, which is clamped back to 35; onPageSelected
                // then hides this button.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });

        // Only onPageSelected does any work. The other two callbacks are required by the interface
        // and are left empty.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // pos is set before the delayed call, so playSounds can tell whether the user has
                // moved on. Example: select page 3, then swipe to page 4 within the second; pos
                // becomes 4, the queued call for 3 finds pos != 3 and plays nothing, and the call
                // for 4 plays.
                pos=position;
                handler = new Handler();
                // Because of the one-second wait, pages swiped past quickly stay silent: by the
                // time their call runs, pos has changed.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        playSounds(position);
                    }
                }, 1000);

                // Only an arrow next to an end changes. Reaching 0 hides left; 1 (one step from 0)
                // shows left; 34 (one step from 35) shows right; 35 hides right. Other indices
                // leave the arrows as they are, and after a jump from the grid the grid listener
                // sets both arrows itself.
                switch (position) {
                    case 0:
                        leftButton.setVisibility(View.INVISIBLE);
                        break;
                    case 34:
                        rightButton.setVisibility(View.VISIBLE);
                        break;
                    case 35:
                        rightButton.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        leftButton.setVisibility(View.VISIBLE);
                        break;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // ViewPager calls onPageSelected only when this index differs from the current
                // page, so tapping the current page's cell does not go through the pager listener.
                // The branch below handles that case.
                mViewPager.setCurrentItem(position);


                // The pager becomes visible 300 ms after the page switch, while the grid is hidden
                // at once.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        mViewPager.setVisibility(View.VISIBLE);
                    }
                }, 300);
                // Both arrows are shown first, and the one at an end is hidden again below. For
                // example, tapping cell 35 leaves only the left arrow, and tapping cell 0 leaves
                // only the right arrow.
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.INVISIBLE);

                   // The tapped cell is the page that was current when the user went back.
                   // setCurrentItem does not change the page, so onPageSelected does not fire, and
                   // pos would stay -1 from the back handler. Restoring pos and calling playSounds
                   // directly plays the clips at once, without the listener's one-second wait.
                   // Example: going back from page 7 sets positions to 7; tapping cell 7 takes
                   // this branch, while tapping cell 8 goes through onPageSelected. On the first
                   // tap of cell 0, positions is still 0, so that tap also comes here.
                   if(positions == position){
                       pos = position;
                       playSounds(position);
                   }
                if (position == 0) {
                    leftButton.setVisibility(View.INVISIBLE);
                } else if (position == 35) {
                    rightButton.setVisibility(View.INVISIBLE);

                }

            }
        });

    }

    @Override
    public void onBackPressed() {



        // isShown is true only when the grid and all its ancestors are visible. The grid is hidden
        // whenever the pager is up, so this tells the two screens apart.
        if(mGridView.isShown()){

            // The null check covers a back press before any clip has played.
            if(mp!=null){
                if(mp.isPlaying()){
                    mp.pause();
                }
            }


            // The pause is repeated after 500 ms, so a player that is playing at that moment is
            // paused as well.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    if(mp!=null){
                        if(mp.isPlaying()){
                            mp.pause();
                        }
                    }
                }
            }, 500);



            // finish closes the activity, and onDestroy later releases the player.
            Aripter.this.finish();

        }else{

            // The pager and both arrows are hidden and the grid is shown, the reverse of what the
            // grid listener does.
            mViewPager.setVisibility(View.INVISIBLE);
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
            mGridView.setVisibility(View.VISIBLE);
            // The page left is saved here so that a later tap on the same cell can be detected,
            // because that tap will not fire onPageSelected.
            positions = mViewPager.getCurrentItem();
            // No page is shown now, so the sounds still due for the page left do not play.
            pos = -1;

            // The current clip is paused at once, and the same check runs again after 500 ms
            // below.
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.pause();
                }
            }
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (mp != null) {
                        if (mp.isPlaying()) {
                            mp.pause();
                        }
                    }
                }
            }, 500);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after release lets the null checks in the back handler and in
        // playSounds skip this player.
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Plays the clips for one page index. Each case releases any previous player, then creates and
     * starts the first clip at once. It then posts a runnable that releases that player and starts
     * the page's second clip after 1000 ms (2000 ms for indices 30 and 32). Both steps act only
     * while pos equals the index, so a call for a page no longer selected, or made while pos is
     * -1, does nothing. Indices outside 0..35 match no case.
     */
    private void playSounds(final int position) {


        // Called with pos itself from a pager item tap, or with the selected position from the
        // listeners. The test fails only for a stale call or when pos is -1.
        if (pos == position) {

            switch (position) {
                case 0:
                    // mp is null until the first sound is played. The previous player is released
                    // before the field is replaced, so clips from consecutive pages do not play
                    // over each other.
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.a);
                    mp.start();
                    handler = new Handler();
                    // The second clip checks pos again, because the user may leave page 0 within
                    // the second. It releases the first clip's player whether or not that clip has
                    // finished.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 0) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.alcha);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                // Same steps as case 0 for index 1: R.raw.b, then R.raw.bugu. This page shows
                // tamgaResources[1] and mResources[1], so each case's index must match the
                // position of its images in the arrays.
                case 1:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.b);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 1) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.bugu);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 2:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.v);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 2) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.velosiped);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 3:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.g);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 3) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.gul);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 4:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.d);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 4) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.darbyz);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                // Index 5 pairs R.raw.e and R.raw.jeyren with the sixth entries of the three
                // arrays; only the resources and the index in the pos check differ from the other
                // cases.
                case 5:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.e);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 5) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.jeyren);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 6:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.yo);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 6) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.yokoen);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 7:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.j);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 7) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.jolbors);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 8:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.z);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 8) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.zym);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 9:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.i);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 9) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.it);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 10:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.iy);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 10) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.iyod);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 11:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.k);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 11) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.kayuk);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 12:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.l);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 12) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.limon);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 13:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.m);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 13) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.maymyl);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 14:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.n);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 14) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.nan);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                // Index 15 plays R.raw.nn, while tamgaResources[15] is R.drawable.ny; resources
                // are paired only by their index, not by name.
                case 15:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.nn);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 15) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.dongolok);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 16:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.o);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 16) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.orok);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 17:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.oo);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 17) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.oordok);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 18:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.p);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 18) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.piyaz);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 19:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.r);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 19) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.raketa);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 20:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.s);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 20) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.sandyk);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 21:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.t);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 21) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.took);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 22:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.u);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 22) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.uy);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 23:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.yy);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 23) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.yyi);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                // Index 24 follows the same one-second pattern; the index in the delayed pos check
                // must equal the case label, or the second clip would never play for this page.
                case 24:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.f);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 24) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.fartuk);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 25:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.h);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 25) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.halat);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 26:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.c);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 26) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.cement);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 27:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.ch);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 27) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.chychkan);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 28:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.sh);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 28) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.shypyrgy);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 29:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.sha);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 29) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.shetka);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                // Index 30 waits 2000 ms instead of 1000 before the second clip, so the first clip
                // gets twice as long before its player is released.
                case 30:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.tz);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 30) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.tzpodyezd);
                                mp.start();
                            }
                        }
                    }, 2000);
                    break;
                case 31:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.y);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 31) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.yshkyryk);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                // Index 32 also uses the 2000 ms delay. This and case 30 are the only cases that
                // differ from the one-second wait.
                case 32:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.mz);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 32) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.mzapelsin);
                                mp.start();
                            }
                        }
                    }, 2000);
                    break;
                case 33:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.ee);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 33) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.eelik);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                case 34:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.yu);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 34) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.oyunchuk);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
                // The last index, matching the final entry of each of the three arrays. A new page
                // needs a case here, an entry at the same position in every array, and updates to
                // the hard-coded end index 35 in both listeners.
                case 35:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(this, R.raw.ya);
                    mp.start();
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (pos == 35) {
                                mp.release();
                                mp = MediaPlayer.create(Aripter.this, R.raw.yahta);
                                mp.start();
                            }
                        }
                    }, 1000);
                    break;
            }
        }


    }

    /**
     * Main picture for each page, indexed by page number; entry i goes into pager item i's
     * imageView. Its length of 36 sets the pager's page count. Instance field initializers run
     * during construction, before onCreate, so the arrays are ready when the adapters first read
     * them.
     */
    int[] mResources = {
            R.drawable.alcha,
            R.drawable.bugu,
            R.drawable.velosiped,
            R.drawable.gul,
            R.drawable.darbyz,
            R.drawable.a_jeyren,
            R.drawable.koyon,
            R.drawable.jolbors,
            R.drawable.zym,
            R.drawable.it2,
            R.drawable.yod,
            R.drawable.kayik,
            R.drawable.limon,
            R.drawable.a_maymyl,
            R.drawable.nan,
            R.drawable.dongolok,
            R.drawable.orok,
            R.drawable.ordok2,
            R.drawable.piyaz,
            R.drawable.raketa,
            R.drawable.sandyk,
            R.drawable.took2,
            R.drawable.uy2,
            R.drawable.yyi,
            R.drawable.fartuk,
            R.drawable.halat,
            R.drawable.cement,
            R.drawable.chychkan,
            R.drawable.shypyrgy,
            R.drawable.shetka,
            R.drawable.podiezd,
            R.drawable.yshkyryk,
            R.drawable.apelsin,
            R.drawable.elik,
            R.drawable.oyunchuk,
            R.drawable.yahta,

    };

    /**
     * Images shown in the grid cells and in each pager item's image_arip view, in the same page
     * order as mResources. Its length sets the number of grid cells.
     */
    int[] tamgaResources = {
            R.drawable.a,
            R.drawable.b,
            R.drawable.v,
            R.drawable.g,
            R.drawable.d,
            R.drawable.e,
            R.drawable.yo,
            R.drawable.j,
            R.drawable.z,
            R.drawable.i,
            R.drawable.iy,
            R.drawable.k,
            R.drawable.l,
            R.drawable.m,
            R.drawable.n,
            R.drawable.ny,
            R.drawable.o,
            R.drawable.oo,
            R.drawable.p,
            R.drawable.r,
            R.drawable.s,
            R.drawable.t,
            R.drawable.u,
            R.drawable.uu,
            R.drawable.f,
            R.drawable.h,
            R.drawable.c,
            R.drawable.ch,
            R.drawable.sh,
            R.drawable.sha,
            R.drawable.tz,
            R.drawable.y,
            R.drawable.mz,
            R.drawable.ee,
            R.drawable.yu,
            R.drawable.ya,
    };

    /**
     * Third image for each page, loaded into the pager item's text_arip view. instantiateItem
     * indexes this array with every pager position, so it needs at least as many entries as
     * mResources.
     */
    int[] textResources = {
            R.drawable.b_a,
            R.drawable.b_b,
            R.drawable.b_v,
            R.drawable.b_g,
            R.drawable.b_d,
            R.drawable.b_e,
            R.drawable.b_yo,
            R.drawable.b_j,
            R.drawable.b_z,
            R.drawable.b_i,
            R.drawable.b_iy,
            R.drawable.b_k,
            R.drawable.b_l,
            R.drawable.b_m,
            R.drawable.b_n,
            R.drawable.b_nn,
            R.drawable.b_o,
            R.drawable.b_oo,
            R.drawable.b_p,
            R.drawable.b_r,
            R.drawable.b_s,
            R.drawable.b_t,
            R.drawable.b_u,
            R.drawable.b_uu,
            R.drawable.b_f,
            R.drawable.b_h,
            R.drawable.b_c,
            R.drawable.b_ch,
            R.drawable.b_sh,
            R.drawable.b_sha,
            R.drawable.b_tz,
            R.drawable.b_y,
            R.drawable.b_mz,
            R.drawable.b_ee,
            R.drawable.b_yu,
            R.drawable.b_ya,
    };

    /**
     * Builds a pager_item view for each page on demand and returns the view itself as the page
     * key, so isViewFromObject is a plain identity test.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            // The inflater is fetched once here and reused for every page built.
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // attachToRoot is false because instantiateItem must add the view to the container
            // itself, which happens just before the return.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            ImageView aripImage = itemView.findViewById(R.id.image_arip);
            ImageView aripText = itemView.findViewById(R.id.text_arip);

            // Picasso loads each image off the main thread and sets it when ready. position must
            // be valid in all three arrays.
            Picasso.with(mContext).load(tamgaResources[position]).into(aripImage);
            Picasso.with(mContext).load(mResources[position]).into(imageView);
            Picasso.with(mContext).load(textResources[position]).into(aripText);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses pos rather than this item's position. ViewPager also builds pages next
                    // to the selected one, so the selected index, not the index of the item built,
                    // decides what plays. When pos matches, both clips restart from the beginning.
                    playSounds(pos);
                }
            });

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of pager_item to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            container.removeView((RelativeLayout) object);
        }
    }


    /**
     * Grid of tamgaResources images with one cell per page index. The item id equals the position,
     * and the grid listener passes that position to the pager.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return tamgaResources.length;
        }

        @Override
        public Object getItem(int position) {
            return tamgaResources[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView;



            // A new ImageView is built only when the grid offers no recycled view. A recycled view
            // keeps its size, padding and background and only gets a new image.
            if (convertView == null) {

                DisplayMetrics dm = getResources().getDisplayMetrics();

                // Cell height is a twelfth of the screen width; for example, a 1080-pixel-wide
                // screen gives 90-pixel cells. The width wraps the content.
                int height = dm.widthPixels / 12;
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.WRAP_CONTENT, height));
                imageView.setPadding(3,20,3,20);
                imageView.setBackgroundResource(R.drawable.background_white_10);

            }
            else {
                imageView = (ImageView) convertView;
            }


            // The placeholder shows until the image loads. Loading into a recycled view replaces
            // any Picasso request still pending for it, so a reused cell does not end up with an
            // older image.
            Picasso.with(mContext).load(tamgaResources[position]).placeholder(R.drawable.placeholder).into(imageView);
            return imageView;
        }
    }
}

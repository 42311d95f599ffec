/*
 * Runs a listening drill: each round shows four different images picked at random, then after one
 * second plays the sound belonging to one of them, and the user taps the image that matches.
 * randomGo draws the indexes, setImages shows them, schedules the prompt and installs the touch
 * listeners, which check the tapped view against position 200 ms after release. A right answer
 * plays a success sound and runs setAnimation, which shrinks and restores the layout and then
 * starts the next round; a wrong one plays a different sound and leaves the round open. Every
 * delayed step goes through the main looper and checks isPlay, which back press clears.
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

public class TestActivity extends Activity { //Drill Activity

    /**
     * Holds only the most recently created Handler; each post goes through a fresh one and nothing
     * is cancelled through this field, so replacing it leaves earlier posts queued.
     */
    private Handler handler;
    /**
     * At most one live player is kept: every new prompt or feedback sound releases the current one
     * before creating its own.
     */
    private MediaPlayer mp;
    /**
     * Image view N is the right answer when position equals N minus 1, because it shows
     * tamgaResources[posN] and the prompt plays mResources[posN].
     */
    private ImageView testImageView1;//4 image view
    private ImageView testImageView2;
    private ImageView testImageView3;
    private ImageView testImageView4;
    /**
     * The container that setAnimation scales as a whole after a right answer.
     */
    private LinearLayout testLinearLayout;
    private Random random;
    /**
     * Index into both resource arrays, from 0 to 35; the four posN values are all different
     * whenever images are shown.
     */
    private int pos1;//random position
    private int pos2;
    private int pos3;
    private int pos4;
    /**
     * Ranges 0 to 3 and selects which of pos1 to pos4 the prompt sound comes from.
     */
    private int position;//index of the image whose sound is played
    /**
     * Index-aligned with tamgaResources: entry i of each must be the same letter, and both hold 36
     * entries, since indexes are drawn from tamgaResources.length and used in this array too.
     */
    int [] mResources={//Resource of sound
            R.raw.a,R.raw.btamga,R.raw.vtamga,R.raw.gtamga,R.raw.dtamga,R.raw.etamga
            ,R.raw.yotamga,R.raw.jtamga,R.raw.ztamga,R.raw.itamga,R.raw.iytamga
            ,R.raw.ktamga,R.raw.ltamga,R.raw.mtamga,R.raw.ntamga,R.raw.nntamga
            ,R.raw.otamga,R.raw.ootamga,R.raw.ptamga,R.raw.rtamga,R.raw.stamga
            ,R.raw.ttamga,R.raw.utamga,R.raw.uutamga,R.raw.ftamga,R.raw.htamga
            ,R.raw.ctamga,R.raw.chtamga,R.raw.shtamga,R.raw.shatamga,R.raw.tztamga
            ,R.raw.ytamga,R.raw.mztamga,R.raw.eetamga,R.raw.yutamga, R.raw.yatamga
    };
    int[] tamgaResources={//Resource of drawable
            R.drawable.a,R.drawable.b,R.drawable.v,R.drawable.g,R.drawable.d,
            R.drawable.e, R.drawable.yo,R.drawable.j,R.drawable.z,R.drawable.i,R.drawable.iy,
            R.drawable.k,R.drawable.l,R.drawable.m, R.drawable.n,R.drawable.ny,
            R.drawable.o,R.drawable.oo,R.drawable.p,R.drawable.r,R.drawable.s,
            R.drawable.t,R.drawable.u,R.drawable.uu,R.drawable.f,R.drawable.h,
            R.drawable.c,R.drawable.ch,R.drawable.sh,R.drawable.sha,R.drawable.tz,
            R.drawable.y,R.drawable.mz,R.drawable.ee,R.drawable.yu,R.drawable.ya
    };
    /**
     * Cleared on back press so that the delayed prompt, answer and new-round callbacks do nothing
     * after the screen closes.
     */
    private boolean isPlay=true;
    /**
     * Set by the first right answer of a round and cleared when the next round starts, so that
     * more right taps during the change start no second round.
     */
    private boolean isAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        testImageView1=findViewById(R.id.image_test1);
        testImageView2=findViewById(R.id.image_test2);
        testImageView3=findViewById(R.id.image_test3);
        testImageView4=findViewById(R.id.image_test4);
        testLinearLayout=findViewById(R.id.tetstLayout);
        random=new Random();

        // Starts the first round at once; the touch listeners are installed inside setImages, not
        // here.
        randomGo();

    }

    /**
     * The four draws are independent and may repeat, and setImages rejects such a draw and calls
     * back here, so only distinct sets are shown.
     */
    private void randomGo() {
        pos1=random.nextInt(tamgaResources.length);
        pos2=random.nextInt(tamgaResources.length);
        pos3=random.nextInt(tamgaResources.length);
        pos4=random.nextInt(tamgaResources.length);
        position=random.nextInt(4);
        setImages();

    }

    /**
     * With 36 entries, four draws are all different with chance 36·35·34·33 / 36^4, about 0.84, so
     * roughly one round in six redraws at least once.
     */
    private void setImages() {
        // The six comparisons cover every pair among the four indexes.
        if(pos1!=pos2&&pos1!=pos3&&pos1!=pos4&&pos2!=pos3&&pos2!=pos4&&pos3!=pos4){//setting four images
        testImageView1.setImageResource(tamgaResources[pos1]);
        testImageView2.setImageResource(tamgaResources[pos2]);
        testImageView3.setImageResource(tamgaResources[pos3]);
        testImageView4.setImageResource(tamgaResources[pos4]);

        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The prompt sound plays 1000 ms after the images are set, unless the screen has
                // closed. It replaces the player of the last feedback. position decides which
                // shown image it belongs to.
                if (!isPlay){
                    return;
                }
                if (mp!=null){
                    mp.release();
                }
                // For example position 2 plays mResources[pos3], which makes testImageView3 the
                // right answer.
                switch (position){//play random sound after images appear
                    case 0:
                        mp=MediaPlayer.create(TestActivity.this,mResources[pos1]);
                        mp.start();
                        break;
                    case 1:
                        mp=MediaPlayer.create(TestActivity.this,mResources[pos2]);
                        mp.start();
                        break;
                    case 2:
                        mp=MediaPlayer.create(TestActivity.this,mResources[pos3]);
                        mp.start();
                        break;
                    case 3:
                        mp=MediaPlayer.create(TestActivity.this,mResources[pos4]);
                        mp.start();
                        break;
                }

            }
        },1000);//pause before sound

        // Runs every round and replaces the four listeners; they read position and the pos fields
        // when they run, so each round's listeners follow the current values.
        clickLisiner();
        }
        else randomGo();

    }
    @Override
    public void onBackPressed() {
        // The player is released before finishing so that no sound keeps playing once the screen
        // is gone.
        if (mp!=null){
            mp.release();
        }
        finish();//finish on back button press
        // finish() does not stop queued handler callbacks, so this flag is what keeps a pending
        // prompt, answer or round from starting.
        isPlay=false;
    }

    /**
     * The four listeners behave the same way and differ only in the view they animate and the
     * index they compare with position.
     */
    private void clickLisiner() {
        testImageView1.setOnTouchListener(new View.OnTouchListener() {//click animation of testImageView1
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // Shrinks the pressed image to 90 percent over 100 ms as press feedback.
                    case MotionEvent.ACTION_DOWN:

                        testImageView1.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    // A cancelled gesture restores the size and gives no answer.
                    case MotionEvent.ACTION_CANCEL:
                        testImageView1.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:

                        // The size restore starts 80 ms after release and lasts 80 ms.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                testImageView1.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        }, 80);

                        // The answer is judged 200 ms after release, using position as it is at
                        // that moment, not at tap time.
                        handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isPlay){
                                    return;
                                }
                                // Compared with 0 because this view shows pos1, which the prompt
                                // plays for position 0.
                                if (position==0){//true
                                    // Releases the player of the prompt or earlier feedback, so
                                    // the feedback sound does not overlap it. mp then refers to
                                    // the new player.
                                    if (mp!=null){
                                        mp.release();
                                    }
                                    mp=MediaPlayer.create(TestActivity.this,R.raw.tuura);
                                    mp.start();
                                    setAnimation();//if true set scale animation of testLinearLayout
                                }
                                else {//false
                                    if (mp!=null){
                                        mp.release();
                                    }
                                    mp=MediaPlayer.create(TestActivity.this,R.raw.tuuraemes);
                                    mp.start();

                                }
                            }
                        },200);

                }

                // Consuming ACTION_DOWN is what lets this listener receive the ACTION_UP that
                // judges the answer.
                return true;
            }
        });




        // Same handling as the first image, judged right when position is 1.
        testImageView2.setOnTouchListener(new View.OnTouchListener() {//click animation of testImageView2
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        testImageView2.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        testImageView2.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:

                        handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                testImageView2.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        },80);

                        handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isPlay){
                                    return;
                                }
                                if (position==1){//true
                                    if (mp!=null){
                                        mp.release();
                                    }
                                    mp=MediaPlayer.create(TestActivity.this,R.raw.tuura);
                                    mp.start();
                                    setAnimation();//if true set scale animation of testLinearLayout
                                }
                                else {//false
                                    if (mp!=null){
                                        mp.release();
                                    }
                                    mp=MediaPlayer.create(TestActivity.this,R.raw.tuuraemes);
                                    mp.start();

                                }
                            }
                        },200);

                }

                return true;
            }
        });


        // Same handling as the first image, judged right when position is 2.
        testImageView3.setOnTouchListener(new View.OnTouchListener() {//click animation of testImageView3
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        testImageView3.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        testImageView3.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:

                        handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                testImageView3.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        },80);

                        handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isPlay){
                                    return;
                                }
                                if (position==2){//true
                                    if (mp!=null){
                                        mp.release();
                                    }
                                    mp=MediaPlayer.create(TestActivity.this,R.raw.tuura);
                                    mp.start();
                                    setAnimation();//if true set scale animation of testLinearLayout
                                }
                                else {//false
                                    if (mp!=null){
                                        mp.release();
                                    }
                                    mp=MediaPlayer.create(TestActivity.this,R.raw.tuuraemes);
                                    mp.start();

                                }
                            }
                        },200);

                }

                return true;
            }
        });

        // Same handling as the first image, judged right when position is 3.
        testImageView4.setOnTouchListener(new View.OnTouchListener() {//click animation of testImageView4
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        testImageView4.animate().setDuration(100).scaleX(0.9f).scaleY(0.9f).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        testImageView4.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                        break;

                    case MotionEvent.ACTION_UP:

                        handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                testImageView4.animate().setDuration(80).scaleX(1f).scaleY(1f).start();
                            }
                        },80);

                        handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isPlay){
                                    return;
                                }
                                if (position==3){//true
                                    if (mp!=null){
                                        mp.release();
                                    }
                                    mp=MediaPlayer.create(TestActivity.this,R.raw.tuura);
                                    mp.start();
                                    setAnimation();//if true set scale animation of testLinearLayout
                                }
                                else {//false
                                    if (mp!=null){
                                        mp.release();
                                    }
                                    mp=MediaPlayer.create(TestActivity.this,R.raw.tuuraemes);
                                    mp.start();

                                }
                            }
                        },200);

                }

                return true;
            }
        });

    }

    /**
     * Timeline from a right answer at 0 ms: the layout shrinks from 0 to 1000 ms, grows back from
     * 1000 to 2000 ms, and at 2000 ms the next round starts, whose prompt plays one second later.
     */
    private void setAnimation() {
        // A second right tap during these two seconds would otherwise start the animation again
        // and queue a second new round.
        if (isAnswered){
            return;
        }
        isAnswered=true;
        //animation after click on true image
        testLinearLayout.animate().setDuration(1000).scaleX(0.8f).scaleY(0.8f).start();
        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // scaleXBy and scaleYBy add 0.2 to the current scale, so the finished 0.8 shrink
                // returns to 1.0.
                testLinearLayout.animate().setDuration(1000).scaleXBy(0.2f).scaleYBy(0.2f).start();
                handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the new round begins so that its first right answer is
                        // accepted; isPlay is checked because back may have been pressed during
                        // the animation.
                        isAnswered=false;
                        if (isPlay){
                            randomGo();
                        }
                    }
                },1000);
            }
        },1000);

    }

}

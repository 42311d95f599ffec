/*
 * Shows eleven birds in a thumbnail grid and in a swipeable pager, and plays each bird's sound.
 * Tapping a thumbnail hides the grid and opens the pager at that bird; back from the pager returns
 * to the grid, and back from the grid closes the screen. The fields pos and positions tie the two
 * views together: pos names the page whose sound may still play, and positions remembers the page
 * that was open when the user went back to the grid. Sounds are played through playSounds, which
 * replaces the single MediaPlayer in mp each time, and page changes play a sound only after a one
 * second delay.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class Kanattular extends Activity {

    /**
     * Three parallel arrays of eleven entries each, indexed by the same grid and pager position;
     * the cases 0 to 10 in playSounds follow the same order, so adding a bird means adding it at
     * the same index everywhere.
     */
    int[] mResources = {
            R.drawable.ak_chardak,
            R.drawable.akkuu,
            R.drawable.bulbul,
            R.drawable.burkut,
            R.drawable.karga,
            R.drawable.koguchkon,
            R.drawable.toos,
            R.drawable.torgoy,
            R.drawable.too_kush,
            R.drawable.turna,
            R.drawable.chymchyk
    };
    int[] miniResources = {
            R.drawable.m_ak_chardak,
            R.drawable.m_akkuu,
            R.drawable.m_bulbul,
            R.drawable.m_burkut,
            R.drawable.m_karga,
            R.drawable.m_kuguchkon,
            R.drawable.m_toos,
            R.drawable.m_torgoy,
            R.drawable.m_too_kush,
            R.drawable.m_turna,
            R.drawable.m_chymchyk
    };
    String[] textResources = {
            "Ак чардак",
            "Ак куу",
            "Булбул",
            "Бүркүт",
            "Карга",
            "Көгүчкөн",
            "Тоос",
            "Торгой",
            "Төө куш",
            "Турна",
            "Чымчык"
    };
    private ViewPager mViewPager;
    private GridView mGridView;
    private ImageView leftButton, rightButton;
    private MediaPlayer mp;
    /**
     * The handler is replaced each time something is posted; replacing it does not cancel
     * runnables posted earlier, and each of them still runs.
     */
    private Handler handler;
    /**
     * Page that was open when back last returned to the grid; it starts at 0 to match the pager's
     * first page.
     */
    private int positions = 0;
    /**
     * Page whose sound may play; playSounds acts only when its argument equals this, and it is set
     * to -1 while the grid is showing.
     */
    private int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jer_jemish);
        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);
        ImageAdapter mImageAdapter = new ImageAdapter(this);

        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        mGridView = findViewById(R.id.grid_view);
        mGridView.setAdapter(mImageAdapter);
        leftButton = findViewById(R.id.left);
        rightButton = findViewById(R.id.right);
        // The pager opens at page 0, so there is no page to the left.
        leftButton.setVisibility(View.INVISIBLE);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pos is updated at once and the sound runs a second later only if pos still
                // equals this page; swiping from 2 through 3 to 4 within one second plays only
                // bird 4.
                pos = position;
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSounds(position);
                    }
                }, 1000);
                // The buttons are switched only at the edges, for single page steps: 1 to 0 hides
                // left, 0 to 1 shows it, 10 to 9 shows right and 9 to 10 hides it. Jumps from the
                // grid set both buttons in the grid's click listener.
                switch (position) {
                    case 0:
                        leftButton.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        leftButton.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        rightButton.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        rightButton.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When this differs from the current page, the pager reports a page change and
                // onPageSelected schedules the sound.
                mViewPager.setCurrentItem(position);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setVisibility(View.VISIBLE);
                    }
                }, 300);
                // Both buttons are shown first and then the edge button is hidden for position 0
                // or 10 below.
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.INVISIBLE);
                // Tapping the bird whose page was already open triggers no page change, so pos is
                // set and the sound plays here directly; for example, going back from page 4 and
                // tapping bird 4 plays it at once.
                if (positions == position) {
                    pos = position;
                    playSounds(position);
                }
                if (position == 0) {
                    leftButton.setVisibility(View.INVISIBLE);

                } else if (position == 10) {
                    rightButton.setVisibility(View.INVISIBLE);
                }
            }

        });

    }

    public void onBackPressed() {

        // A visible grid means no bird page is open, so back leaves the screen after pausing the
        // sound.
        if (mGridView.isShown()) {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.pause();
                }
            }
            // The second pause 500 ms later also catches a player that is playing at that moment.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mp != null) {
                        if (mp.isPlaying()) {
                            mp.pause();
                        }
                    }
                }
            }, 500);
            finish();
        } else {
            mViewPager.setVisibility(View.INVISIBLE);
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
            mGridView.setVisibility(View.VISIBLE);
            // Remembered so that tapping the same bird again can be recognised in the grid
            // listener.
            positions = mViewPager.getCurrentItem();
            // No page is shown now, so the sound still due for the page left does not play.
            pos = -1;
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.pause();
                }
            }
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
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
        // The player is released and cleared so the field no longer refers to a released player.
        super.onDestroy();
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Does nothing unless position still equals pos. Otherwise it releases the current player and
     * creates a new one for that bird. Values outside 0 to 10 fall to default and leave playback
     * unchanged.
     */
    private void playSounds(int position) {

        if (pos == position) {
            // Every case follows the same steps and differs only in the raw sound it loads.
            switch (position) {
                case 0:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.ak_chardak);
                    mp.start();
                    break;
                case 1:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.akkuu);
                    mp.start();
                    break;
                case 2:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.bulbul);
                    mp.start();
                    break;
                case 3:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.butkut);
                    mp.start();
                    break;
                case 4:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.karga);
                    mp.start();
                    break;
                case 5:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.koguchkon);
                    mp.start();
                    break;
                case 6:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.toos);
                    mp.start();
                    break;
                case 7:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.torgoy);
                    mp.start();
                    break;
                case 8:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.too_kush);
                    mp.start();
                    break;
                case 9:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.turna);
                    mp.start();
                    break;
                case 10:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Kanattular.this, R.raw.chymchyk);
                    mp.start();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one page per bird from pager_item, showing the large picture and its name and hiding
     * the two image_arip and text_arip views.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity is the
            // right test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching, so that the view can be added to the container
            // explicitly below.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            ImageView aripImage = itemView.findViewById(R.id.image_arip);
            ImageView aripText = itemView.findViewById(R.id.text_arip);
            TextView nameText = itemView.findViewById(R.id.name_text);
            Picasso.with(mContext).load(mResources[position]).into(imageView);
            aripImage.setVisibility(View.GONE);
            aripText.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(textResources[position]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the picture replays the sound of the page named by pos, which equals
                    // the shown page whenever the pager is visible.
                    playSounds(pos);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of pager_item to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }
    }

    /**
     * Feeds the grid with one thumbnail per bird, using the miniResources array in the same order
     * as the pager.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return mResources.length;
        }

        public Object getItem(int position) {
            // Returns the drawable resource id for the position, boxed as an Integer.
            return mResources[position];
        }

        public long getItemId(int position) {
            return position;
        }

        // reuses convertView when given, otherwise builds a new ImageView
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A new cell is as high as one eighth of the screen width; on a 1080 px wide screen
            // that is 135 px, with 10 px padding on every side.
            if (convertView == null) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int height = (dm.widthPixels / 8);
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.WRAP_CONTENT, height));
                imageView.setPadding(10, 10, 10, 10);
                imageView.setBackgroundResource(R.drawable.background_white_10);
            } else {
                imageView = (ImageView) convertView;
            }
            // The image is loaded on every call because a recycled view still shows the thumbnail
            // of the position it held before.
            Picasso.with(mContext).load(miniResources[position])
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);

            return imageView;
        }

    }

}

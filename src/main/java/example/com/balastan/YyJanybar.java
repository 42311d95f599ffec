/*
 * Shows 14 animal pictures in a thumbnail grid and, after a thumbnail is tapped, in a swipeable
 * full-size pager with a caption and a sound. Three parallel arrays give the full image, thumbnail
 * and caption for each index; both adapters and playSounds share that index. The fields pos and
 * positions, together with the visibility of the grid and the pager, decide which sound may play
 * and what the back key does. Sounds are played by one MediaPlayer at a time, replaced on every
 * play and released in onDestroy.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class YyJanybar extends Activity {

    /**
     * Replaced on every post, so only the latest Handler is kept. Runnables posted through earlier
     * ones still run.
     */
    private Handler handler;
    private GridView mGridView;
    private ViewPager mViewPager;
    private MediaPlayer mp;
    /**
     * Pager index last shown before returning to the grid. It starts at 0, which matches the
     * pager's first item.
     */
    private int positions = 0;
    private ImageView leftButton, rightButton;

    /**
     * Index whose sound is allowed to play. It is set to -1 when the grid is shown again, so no
     * index matches.
     */
    private int pos = 0;

    /**
     * Full-size pictures. The length of this array (14) is the item count for both adapters, and
     * it matches the cases 0..13 in playSounds.
     */
    int[] mResources = {
            R.drawable.myshyk,
            R.drawable.it,
            R.drawable.balapan,
            R.drawable.took,
            R.drawable.koroz,
            R.drawable.ordok,
            R.drawable.kaz,
            R.drawable.kurp,
            R.drawable.koy,
            R.drawable.uy,
            R.drawable.at,
            R.drawable.echki,
            R.drawable.eshek,
            R.drawable.too
    };

    /**
     * Thumbnails for the grid, at the same index as their full-size picture.
     */
    int[] miniResources = {
            R.drawable.m_myshyk,
            R.drawable.m_it,
            R.drawable.m_balapan,
            R.drawable.m_took,
            R.drawable.m_koroz,
            R.drawable.m_ordok,
            R.drawable.m_kaz,
            R.drawable.m_kurp,
            R.drawable.m_koy,
            R.drawable.m_uy,
            R.drawable.m_at,
            R.drawable.m_echki,
            R.drawable.m_eshek,
            R.drawable.m_too
    };
    /**
     * Captions shown under the full-size picture, at the same index.
     */
    String[] textResources = {
            "Мышык",
            "Ит",
            "Балапан",
            "Тоок",
            "Короз",
            "Өрдөк",
            "Каз",
            "Күрп",
            "Кой",
            "Уй",
            "Жылкы",
            "Эчки",
            "Эшек",
            "Төө"
    };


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

        //hide left arrow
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


        // Each page change records the new index and asks for its sound one second later. It then
        // updates the arrows.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {

                pos = position;
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Plays only if pos still equals position after the delay. For example,
                        // selecting page 3 and swiping to page 4 within a second sets pos to 4, so
                        // page 3 stays silent.
                        playSounds(position);
                    }
                }, 1000);
                // Only the edge pages and their neighbours change an arrow. Moving one page at a
                // time from an edge always passes through them: going from 1 to 0 hides the left
                // arrow, and going from 0 to 1 shows it again.
                switch (position) {
                    case 0:
                        leftButton.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        leftButton.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        rightButton.setVisibility(View.VISIBLE);
                        break;
                    case 13:
                        rightButton.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Opens the pager at the tapped thumbnail, hides the grid and shows both arrows except at
        // the two ends.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                mViewPager.setCurrentItem(position);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pager appears 300 ms after the grid has been hidden.
                        mViewPager.setVisibility(View.VISIBLE);
                    }
                }, 300);

                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.INVISIBLE);

                // ViewPager does not call onPageSelected when the requested item is already
                // current. In that case the sound is played here directly. At startup the current
                // item is 0 and positions is 0, so tapping the first thumbnail plays at once.
                if (positions == position) {
                    pos = position;
                    playSounds(position);
                }
                if (position == 0) {
                    leftButton.setVisibility(View.INVISIBLE);
                } else if (position == 13) {
                    rightButton.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {

        // The back key has two steps: from the pager it goes back to the grid, and from the grid
        // it closes the activity.
        if (mGridView.isShown()) {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.pause();
                }
            }
            // Checks again half a second later and pauses anything still playing.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After onDestroy, mp is null, so this runnable does nothing if it runs after
                    // the activity has finished.
                    if (mp != null) {
                        if (mp.isPlaying()) {
                            mp.pause();
                        }
                    }
                }
            }, 500);

            finish();
        } else {

            // Hides the pager and both arrows and shows the grid. The page being left is recorded
            // so the same thumbnail can be recognised later.
            mViewPager.setVisibility(View.INVISIBLE);

            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);

            mGridView.setVisibility(View.VISIBLE);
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
        super.onDestroy();
        // Setting mp to null lets the null checks in runnables still pending see that no player
        // exists.
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Plays the sound for a page index. Indices outside 0..13 do nothing. The previous player is
     * released and then replaced by a new one.
     */
    private void playSounds(int position) {
        // Delayed and repeated calls do nothing unless the requested index is still the current
        // one.
        if (pos == position) {
            switch (position) {
                case 0:
                    if (mp != null) {
                        mp.release();
                    }
                    // MediaPlayer.create returns a player that is already prepared, so start can
                    // be called at once. Each case repeats the same release, create and start
                    // sequence with its own raw resource.
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.myshyk);
                    mp.start();
                    break;
                case 1:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.it);
                    mp.start();
                    break;
                case 2:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.balapan);
                    mp.start();
                    break;
                case 3:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.took);
                    mp.start();
                    break;
                case 4:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.koroz);
                    mp.start();
                    break;
                case 5:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.oordok);
                    mp.start();
                    break;
                case 6:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.kaz);
                    mp.start();
                    break;
                case 7:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.kurp);
                    mp.start();
                    break;
                case 8:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.koy);
                    mp.start();
                    break;
                case 9:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.uy);
                    mp.start();
                    break;
                case 10:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.jilky);
                    mp.start();
                    break;
                case 11:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.echki);
                    mp.start();
                    break;
                case 12:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.eshek);
                    mp.start();
                    break;
                case 13:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(YyJanybar.this, R.raw.too);
                    mp.start();
                    break;
            }
        }
    }

    /**
     * Feeds the grid one ImageView per index. The number of cells is taken from mResources.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return mResources.length;
        }

        /**
         * Returns the full-size drawable id, even though the cell shows the thumbnail at the same
         * index.
         */
        public Object getItem(int position) {
            return mResources[position];
        }

        public long getItemId(int position) {
            return position;
        }

        // create a new ImageView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                // if it's not recycled, initialize some attributes

                final DisplayMetrics dm = getResources().getDisplayMetrics();
                // Each cell is one eighth of the screen width tall. For example, a 1080-pixel-wide
                // screen gives cells 135 px high.
                int height = dm.widthPixels / 8;
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
                imageView.setPadding(10, 10, 10, 10);
                imageView.setBackgroundResource(R.drawable.background_white_10);

            } else {
                // A recycled view keeps its size, padding and background. Only its picture is
                // reloaded below.
                imageView = (ImageView) convertView;
            }


            // Loads the thumbnail asynchronously and shows the placeholder until it is ready. A
            // recycled cell therefore never keeps the old picture.
            Picasso.with(mContext)
                    .load(miniResources[position])
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);

            return imageView;
        }
    }

    /**
     * Builds one page per index from pager_item, with the full picture and caption. The page view
     * itself serves as the pager's key object.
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
            // The key returned by instantiateItem is the page view, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, because the page is added to the container explicitly
            // below.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            ImageView aripImage = itemView.findViewById(R.id.image_arip);
            ImageView aripText = itemView.findViewById(R.id.text_arip);
            TextView nameText = itemView.findViewById(R.id.name_text);


            Picasso.with(mContext)
                    .load(mResources[position])
                    .into(imageView);

            // Both extra images in the layout are hidden, so only the picture and the caption
            // show.
            aripImage.setVisibility(View.GONE);
            aripText.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(textResources[position]);


            // Tapping the picture replays the sound of the current page. It uses pos, not this
            // page's position, so the replay follows whichever page is selected.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playSounds(pos);
                }
            });

            // ViewPager requires instantiateItem to add the page to the container itself.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of pager_item to be a RelativeLayout. Any other root type
            // would throw a ClassCastException here.
            container.removeView((RelativeLayout) object);
        }
    }


}

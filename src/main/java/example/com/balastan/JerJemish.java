/*
 * Shows 24 picture cards in two views that take turns on screen: a grid of small thumbnails and a
 * swipeable pager of full images, each with a name and a sound. The three arrays and the cases in
 * playSounds are parallel, so index i is the same card in the grid, the pager, the name list and
 * the sound. Tapping a thumbnail hides the grid and opens the pager at that index. Selecting a
 * page schedules its sound 1000 ms later, and the field pos lets only the latest selection play.
 * Back leaves the pager for the grid, and from the grid it pauses any sound and closes the screen.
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

public class JerJemish extends Activity {
    /**
     * The pager and the grid fill the same screen in turn: one is visible while the other is
     * hidden, and the arrows are shown only with the pager.
     */
    private ViewPager mViewPager;
    private ImageView leftButton, rightButton;
    private GridView mGridView;
    /**
     * The single player for every sound on this screen, and null until the first one starts; each
     * new sound releases the old player before replacing it.
     */
    private MediaPlayer mp;
    /**
     * Each delayed action stores a fresh Handler here, but replacing the field does not cancel
     * runnables posted through an earlier Handler, so every scheduled run still happens.
     */
    private Handler handler;
    /**
     * Page that was current when back last returned to the grid, and 0 before that; a grid tap on
     * this same index cannot change the page, so the sound is played directly.
     */
    private int positions = 0;
    /**
     * Index of the last selected page, or -1 while the grid is shown; a delayed sound plays only
     * if its index still equals this value.
     */
    private int pos = 0;

    /**
     * Full-size images for the pager, in the same order as miniResources, textResources and the
     * cases of playSounds. Its length, 24, sets the item count of both adapters.
     */
    int[] mResources = {
            R.drawable.alma,
            R.drawable.almurut,
            R.drawable.alcha2,
            R.drawable.ananas,
            R.drawable.anar,
            R.drawable.apelsin2,
            R.drawable.badyran,
            R.drawable.banan,
            R.drawable.buldurkon,
            R.drawable.darbyz2,
            R.drawable.kapusta,
            R.drawable.kara_oruk,
            R.drawable.kartoshka,
            R.drawable.koon,
            R.drawable.kok_piyaz,
            R.drawable.kulpunay,
            R.drawable.kyzylcha,
            R.drawable.limon2,
            R.drawable.mandarin,
            R.drawable.oruk,
            R.drawable.piyaz2,
            R.drawable.pomidor,
            R.drawable.sabiz,
            R.drawable.sarymsak};


    /**
     * Grid thumbnails, one for each entry of mResources and at the same index.
     */
    int[] miniResources = {
            R.drawable.m_alma,
            R.drawable.m_almurut,
            R.drawable.m_alcha,
            R.drawable.m_ananas,
            R.drawable.m_anar,
            R.drawable.m_apelsin,
            R.drawable.m_badyran,
            R.drawable.m_banan,
            R.drawable.m_buldurkon,
            R.drawable.m_darbyz,
            R.drawable.m_kapusta,
            R.drawable.m_kara_oruk,
            R.drawable.m_kartoshka,
            R.drawable.m_koon,
            R.drawable.m_kok_piyaz,
            R.drawable.m_kulpunay,
            R.drawable.m_kyzylcha,
            R.drawable.m_limon,
            R.drawable.m_mandarin,
            R.drawable.m_oruk,
            R.drawable.m_piyaz,
            R.drawable.m_pomidor,
            R.drawable.m_sabiz,
            R.drawable.m_sarymsak};

    /**
     * Names shown on the pager pages, indexed like mResources.
     */
    String[] textResources = {
            "Алма",
            "Алмурут",
            "Алча",
            "Ананас",
            "Анар",
            "Апельсин",
            "Бадыраң",
            "Банан",
            "Бүлдүркөн",
            "Дарбыз",
            "Капуста",
            "Кара өрүк",
            "Картошка",
            "Коон",
            "Көк пияз",
            "Кулпунай",
            "Кызылча",
            "Лимон",
            "Мандарин",
            "Өрүк",
            "Пияз",
            "Помидор",
            "Сабиз",
            "Сарымсак"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jer_jemish);

        // Both adapters are inner classes, so they read the arrays and pos of this activity
        // directly.
        CustomPagerAdapter mCustomPagerAdapter =
                new CustomPagerAdapter(this);

        ImageAdapter mImageAdapter =
                new ImageAdapter(this);

        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);

        mGridView = findViewById(R.id.grid_view);
        mGridView.setAdapter(mImageAdapter);


        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Intro sound for the screen, started 1000 ms after creation. mp is null until
                // then, unless an item's sound has already started, which the intro leaves alone.
                // Nor does it start once the screen is finishing.
                if (mp == null && !isFinishing()) {
                    mp = MediaPlayer.create(JerJemish.this, R.raw.jer_jemish);
                    mp.start();
                }
            }
        }, 1000);

        leftButton = findViewById(R.id.left);
        rightButton = findViewById(R.id.right);

        // The pager begins at page 0, which has no previous page, so the left arrow starts out
        // hidden.
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left arrow is hidden on page 0 and the right arrow on page 23, so these taps
                // only ask for a page that exists.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pos is updated before the sound is scheduled, so a run left over from an earlier
                // selection finds pos changed and plays nothing. Swiping 3 to 4 to 5 within a
                // second leaves runs for 4 and 5, and only the one for 5 plays.
                pos = position;

                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSounds(position);
                    }
                }, 1000);

                // Only the edge pages change the arrows. Going 0 to 1 shows the left one and 1 to
                // 0 hides it; going 22 to 23 hides the right one and 23 to 22 shows it. Pages 2 to
                // 21 leave both arrows as they were. The values 22 and 23 assume exactly 24 cards.
                switch (position) {
                    case 0:
                        leftButton.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        leftButton.setVisibility(View.VISIBLE);
                        break;
                    case 22:
                        rightButton.setVisibility(View.VISIBLE);
                        break;
                    case 23:
                        rightButton.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Changing the page here fires onPageSelected, which schedules the sound. If the
                // pager is already on this index, nothing fires, and the check below covers that
                // case.
                mViewPager.setCurrentItem(position);

                handler = new Handler();
                // The grid is hidden at once, but the pager appears only 300 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setVisibility(View.VISIBLE);
                    }
                }, 300);

                // Both arrows are shown first, and then the one at an edge is hidden by the checks
                // below.
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.INVISIBLE);

                // The page does not change, so onPageSelected will not play the sound
                if (positions == position) {
                    pos = position;
                    playSounds(position);
                }
                // 0 and 23 are the first and last indices of the card arrays.
                if (position == 0) {
                    leftButton.setVisibility(View.INVISIBLE);
                } else if (position == 23) {
                    rightButton.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // isShown is true only when the grid and all its parents are visible, which here means no
        // page is open.
        if (mGridView.isShown()) {
            if (mp != null && mp.isPlaying()) {
                mp.pause();
            }

            // The pause is repeated 500 ms later so that a player started after the check above is
            // also paused.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mp != null && mp.isPlaying()) {
                        mp.pause();
                    }
                }
            }, 500);
            // finish is called after the delayed pause is posted, and that runnable still runs
            // while the activity shuts down.
            finish();
        } else {
            mViewPager.setVisibility(View.INVISIBLE);
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
            mGridView.setVisibility(View.VISIBLE);
            // Saving the current page lets the next grid tap on the same index be recognised and
            // played directly.
            positions = mViewPager.getCurrentItem();
            // No page is shown now, so the sound still due for the page left does not play.
            pos = -1;

            if (mp != null && mp.isPlaying()) {
                mp.pause();
            }

            // Same double pause as above: it stops a player that starts within the next 500 ms.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mp != null && mp.isPlaying()) {
                        mp.pause();
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the native player, and setting mp to null keeps later checks from using
        // the released object.
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Plays the sound for index position (0–23), but only when position is still the last selected
     * page. Indices outside 0–23 do nothing. Every case releases the current player before mp is
     * replaced, so only one sound is audible.
     */
    private void playSounds(int position) {
        if (pos == position)
            switch (position) {
                // Every case follows the same steps and differs only in its raw resource, so a new
                // card needs one more case at its array index.
                case 0:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.alma);
                    mp.start();
                    break;
                case 1:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.almurut);
                    mp.start();
                    break;
                case 2:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.alcha);
                    mp.start();
                    break;
                case 3:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.ananas);
                    mp.start();
                    break;
                case 4:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.anar);
                    mp.start();
                    break;
                case 5:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.mzapelsin);
                    mp.start();
                    break;
                case 6:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.badyran);
                    mp.start();
                    break;
                case 7:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.banan);
                    mp.start();
                    break;
                case 8:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.buldurkon);
                    mp.start();
                    break;
                case 9:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.darbyz);
                    mp.start();
                    break;
                case 10:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.kapusta);
                    mp.start();
                    break;
                case 11:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.kara_oruk);
                    mp.start();
                    break;
                case 12:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.kartoshka);
                    mp.start();
                    break;
                case 13:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.koon);
                    mp.start();
                    break;
                case 14:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.kokpiyaz);
                    mp.start();
                    break;
                case 15:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.kulpunay);
                    mp.start();
                    break;
                case 16:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.kyzylcha);
                    mp.start();
                    break;
                case 17:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.limon);
                    mp.start();
                    break;
                case 18:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.mandarin);
                    mp.start();
                    break;
                case 19:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.oruk);
                    mp.start();
                    break;
                case 20:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.piyaz);
                    mp.start();
                    break;
                case 21:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.pomidor);
                    mp.start();
                    break;
                case 22:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.sabiz);
                    mp.start();
                    break;
                case 23:

                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(JerJemish.this, R.raw.sarymsak);
                    mp.start();
                    break;
            }
    }

    /**
     * Builds one pager page for each index from the pager_item layout, filling in the image and
     * name for that index.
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
            // instantiateItem returns the inflated view itself as the page key, so a simple
            // identity check matches a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Passing false to inflate leaves the view unattached, because it is added to the
            // container by hand below; attaching it both ways would add it twice.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            ImageView aripImage = itemView.findViewById(R.id.image_arip);
            ImageView aripText = itemView.findViewById(R.id.text_arip);
            TextView nameText = itemView.findViewById (R.id.name_text);

            // Picasso decodes the image off the main thread and sets it into the view when it is
            // ready.
            Picasso.with(mContext).load(mResources[position]).into(imageView);

            // The two other image views in pager_item are hidden on every page, and only the
            // picture and its name are shown.
            aripImage.setVisibility(View.GONE);
            aripText.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(textResources[position]);

            // A tap on the picture replays the sound of the selected page. pos always equals
            // itself, so the guard in playSounds passes, and the sound starts from the beginning
            // in a new player.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playSounds(pos);
                }
            });

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast needs the root of pager_item to be a RelativeLayout; any other root type
            // would throw ClassCastException here.
            container.removeView((RelativeLayout) object);
        }
    }

    /**
     * Supplies the grid cells: one square thumbnail for each card, in the same index order as the
     * pager.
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
            // Returns the full image's drawable id, boxed as an Integer, and not the thumbnail
            // that the cell shows.
            return mResources[position];
        }

        public long getItemId(int position) {
            // The row id is just the index, which matches the position that the grid's click
            // listener passes to the pager.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A new ImageView is built only when the grid has no recycled cell to reuse.
            if (convertView == null) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Cell height is one eighth of the screen width: a 1080-pixel-wide screen gives
                // cells 135 pixels tall.
                int height = dm.widthPixels / 8;
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, height));
                imageView.setPadding(10, 10, 10, 10);
                imageView.setBackgroundResource(R.drawable.background_white_10);
            } else {
                imageView = (ImageView) convertView;
            }

            // The image is loaded on every call, including for recycled cells, so a reused cell
            // shows its new thumbnail. The placeholder appears until the load finishes.
            Picasso.with(mContext).load(miniResources[position]).placeholder(R.drawable.placeholder).into(imageView);

            return imageView;
        }
    }

}

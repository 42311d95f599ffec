/*
 * Shows 24 animals first as a grid of thumbnails and, after a tap, as swipeable full pages with a
 * name, playing the animal's recorded name about a second after its page is selected. The three
 * arrays and the cases of playSounds are matched by index, so entry n of each belongs to the same
 * animal. The grid and the pager share one layout and swap visibility: back from the pager returns
 * to the grid, and back from the grid closes the screen. pos holds the selected page and gates
 * every animal sound, and mp is the single player shared by the intro, playSounds, back handling
 * and onDestroy.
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

public class Aybanatar extends Activity {

    private ViewPager mViewPager;
    private GridView mGridView;
    /**
     * Pager item that was current when the grid was last brought back; it starts at 0, matching
     * the pager's first item. The grid click compares against it to spot a tap that does not
     * change the page.
     */
    private int positions = 0;
    /**
     * Page whose sound may still play. It is set on selection and is -1 while the grid shows, so
     * delayed playSounds calls for any other index do nothing.
     */
    private int pos = 0;
    /**
     * Reassigned on every post; a new Handler cancels nothing posted through an earlier one, and
     * all of them run on the main thread.
     */
    private Handler handler;
    private ImageView leftButton, rightButton;
    private MediaPlayer mp;

    /**
     * Full-size pictures by index. Both adapters take their count from this length, and the
     * hard-coded 22 and 23 and the cases of playSounds assume exactly 24 entries.
     */
    int[] mResources = {
            R.drawable.a_ak_ayu,
            R.drawable.a_akyra,
            R.drawable.a_arkar,
            R.drawable.a_arstan,
            R.drawable.a_ayu,
            R.drawable.a_bagysh,
            R.drawable.bugu,
            R.drawable.a_jeyren,
            R.drawable.jolbors,
            R.drawable.a_jylaan,
            R.drawable.a_ilbirs,
            R.drawable.kaman,
            R.drawable.a_karyshkyr,
            R.drawable.a_kashkulak,
            R.drawable.a_kerik,
            R.drawable.koyon,
            R.drawable.a_maymyl,
            R.drawable.a_pil,
            R.drawable.a_suloosun,
            R.drawable.a_tulky,
            R.drawable.a_tyiyn_chychkan,
            R.drawable.choo,
            R.drawable.chychkan,
            R.drawable.elik
    };

    /**
     * Grid thumbnails, in the same order and of the same length as mResources.
     */
    int  [] miniResources = {
            R.drawable.m_ak_ayu,
            R.drawable.m_akyra,
            R.drawable.m_arkar,
            R.drawable.m_arstan,
            R.drawable.m_ayu,
            R.drawable.m_bagysh,
            R.drawable.m_bugu,
            R.drawable.m_jeyren,
            R.drawable.m_jolbors,
            R.drawable.m_jylaan,
            R.drawable.m_ilbirs,
            R.drawable.m_kaman,
            R.drawable.m_karyshkyr,
            R.drawable.m_kashkulak,
            R.drawable.m_kerik,
            R.drawable.m_koyon,
            R.drawable.m_maymyl,
            R.drawable.m_pil,
            R.drawable.m_suloosun,
            R.drawable.m_tulky,
            R.drawable.m_tyiyn_chychkan,
            R.drawable.m_choo,
            R.drawable.m_chychkan,
            R.drawable.m_elik
    };

    /**
     * Names shown on each page, in the same order as the pictures.
     */
    String[] textResources = {"Ак аюу","Акыра","Аркар","Арстан","Аюу","Багыш","Бугу","Жейрен","Жолборс","Жылан","Илбирс","Каман","Карышкыр","Кашкулак","Керик","Коён","Маймыл","Пил","Сүлөөсүн","Түлкү","Тыйын чычкан","Чөө","Чычкан","Элик"};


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

        // Intro sound one second after start, unless an animal's sound has already started or the
        // screen is finishing. This stored player is later released and replaced by playSounds.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mp == null && !isFinishing()) {
                    mp = MediaPlayer.create(Aybanatar.this, R.raw.japayi_janybarlar);
                    mp.start();
                }
            }
        }, 1000);

        leftButton = findViewById(R.id.left);
        rightButton = findViewById(R.id.right);
        // The pager starts on page 0, so there is nothing to the left.
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asking for -1 at page 0 is clamped by ViewPager to 0, and likewise past the last
                // page on the right.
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
            public void onPageSelected(final int position) {
                // Set before posting so the check in playSounds sees the newest selection.
                // Example: selecting 3 then 4 within a second makes the runnable for 3 run with
                // pos 4, so it plays nothing and only 4 sounds.
                pos = position;
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSounds(position);
                    }
                }, 1000);

                // Only the edges change visibility. Swipes and arrow clicks move one page at a
                // time, so leaving 0 passes through 1 and reaching 23 passes 22. Grid jumps set
                // both arrows themselves.
                switch (position){
                    case 0: leftButton.setVisibility(View.INVISIBLE);
                        break;
                    case 1: leftButton.setVisibility(View.VISIBLE);
                        break;
                    case 22: rightButton.setVisibility(View.VISIBLE);
                        break;
                    case 23: rightButton.setVisibility(View.INVISIBLE);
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
                // ViewPager fires onPageSelected only when the item actually changes, and that
                // queues the delayed sound.
                mViewPager.setCurrentItem(position);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The grid hides at once while the pager appears 300 ms later.
                        mViewPager.setVisibility(View.VISIBLE);
                    }
                },300);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.INVISIBLE);
                // Tapping the page the pager is already on fires no onPageSelected, so the sound
                // plays here at once. Example: back from page 5 sets positions to 5, so tapping
                // cell 5 plays immediately, while tapping cell 6 waits a second. At start both are
                // 0, so the first tap on cell 0 takes this path too.
                if (positions==position){
                    pos = position;
                    playSounds(position);
                }
                // After both arrows are shown, the one at an edge is hidden again.
                if (position==0){
                    leftButton.setVisibility(View.INVISIBLE);
                }else if (position==23){
                    rightButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Inflates one page per index and uses the page view itself as the key ViewPager tracks.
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
            // The identity check works because instantiateItem returns the page view as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Not attached on inflation; the view is added once, explicitly, below.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            ImageView aripImage = itemView.findViewById(R.id.image_arip);
            ImageView aripText = itemView.findViewById(R.id.text_arip);
            TextView nameText = itemView.findViewById(R.id.name_text);
            // Picasso decodes the drawable off the main thread and sets it when ready.
            Picasso.with(mContext).load(mResources[position]).into(imageView);

            // The shared layout's other image and text are hidden; this screen shows only the
            // picture and the name.
            aripImage.setVisibility(View.GONE);
            aripText.setVisibility(View.GONE);

            nameText.setVisibility(View.VISIBLE);
            nameText.setText(textResources[position]);

            // Uses pos, not this page's index, so a tap replays the selected page's sound; while
            // pos is -1 nothing plays.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    @Override
    public void onBackPressed() {
        // True only while the grid and its ancestors are visible, meaning the grid is the current
        // view.
        if (mGridView.isShown()){
            if (mp != null && mp.isPlaying()){
                mp.pause();
            }
            handler = new Handler();
            // Checks again after 500 ms and pauses a player that started in between.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mp != null && mp.isPlaying()){
                        mp.pause();
                    }
                }
            },500);
            // If onDestroy has already run when the delayed check fires, mp is null and the check
            // skips it.
            finish();
        }
        else {
        mViewPager.setVisibility(View.INVISIBLE);
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        mGridView.setVisibility(View.VISIBLE);
        // Remembered for the next grid tap; see the grid click listener.
        positions = mViewPager.getCurrentItem();
        // No page is shown now, so the sound still due for the page left does not play.
        pos = -1;
            // Only paused, not released, so the next playSounds call still releases this player
            // before replacing it.
            if (mp != null && mp.isPlaying()){
                mp.pause();
            }
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mp != null && mp.isPlaying()){
                        mp.pause();
                    }
                }
            },500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling it lets the null checks in pending runnables see that the player is gone.
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Plays the name of the animal at position, only while it is still the selected page. The
     * previous player is released before its reference is replaced. Indexes outside 0..23 play
     * nothing.
     */
    private void playSounds(int position){
        // Every delayed or direct call passes through this check, which discards sounds for pages
        // no longer selected.
        if (pos==position){
        switch (position){
            // Each case releases the old player before creating the new one. A new animal needs
            // its own case at the same index as its array entries.
            case 0: if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this, R.raw.ak_ayu);
                    mp.start();
                    break;
            case 1: if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this, R.raw.akyra);
                    mp.start();
                    break;
            case 2: if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this, R.raw.arkar);
                    mp.start();
                    break;
            case 3:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.arstan);
                    mp.start();
                    break;
            case 4:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.ayu);
                    mp.start();
                    break;
            case 5:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.bagysh);
                    mp.start();
                    break;
            case 6:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.bugu);
                    mp.start();
                    break;
            case 7:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.jeyren);
                    mp.start();
                    break;
            case 8:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.jolbors);
                    mp.start();
                    break;
            case 9:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.jylan);
                    mp.start();
                    break;
            case 10:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.ilbirs);
                    mp.start();
                    break;
            case 11:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.kaman);
                    mp.start();
                    break;
            case 12:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.karyshkyr);
                    mp.start();
                    break;
            case 13:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.kashkulak);
                    mp.start();
                    break;
            case 14:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.kerik);
                    mp.start();
                    break;
            case 15:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.yokoen);
                    mp.start();
                    break;
            case 16:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.maymyl);
                    mp.start();
                    break;
            case 17:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.pil);
                    mp.start();
                    break;
            case 18:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.suloosun);
                    mp.start();
                    break;
            case 19:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.tulky);
                    mp.start();
                    break;
            case 20:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.tyiyn_chychkan);
                    mp.start();
                    break;
            case 21:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.choo);
                    mp.start();
                    break;
            case 22:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.chychkan);
                    mp.start();
                    break;
            case 23:if (mp != null){
                        mp.release();
                    }
                    mp = MediaPlayer.create(Aybanatar.this,R.raw.eelik);
                    mp.start();
                    break;
        }}
    }



    /**
     * The grid adapter: an item is the full picture's resource id, and its id is the index.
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
            return mResources[position];
        }

        public long getItemId(int position) {
            return position;
        }

        // returns the grid cell for the item, reusing convertView when given
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Row height is an eighth of the screen width; for example, 1080 px wide gives 135
                // px. The width wraps the content.
                int height = dm.widthPixels / 8;

                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.WRAP_CONTENT, height));
                imageView.setPadding(10, 10, 10, 10);
                imageView.setBackgroundResource(R.drawable.background_white_10);
            } else {
                // A reused cell keeps its size, padding and background, and only its image is
                // replaced below.
                imageView = (ImageView) convertView;
            }

            // The placeholder shows until the thumbnail loads, and a new load into a reused view
            // replaces any pending one for it.
            Picasso.with(mContext).load(miniResources[position]).placeholder(R.drawable.placeholder).into(imageView);
            return imageView;
        }
    }
}

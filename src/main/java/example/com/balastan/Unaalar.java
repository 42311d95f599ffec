/*
 * Runs a picture screen over 24 index-aligned entries in two modes: a grid of thumbnails, and a
 * swipeable pager of full images with captions, where each page has its own sound. Tapping a grid
 * cell hides the grid and opens the pager at that index. Arrow buttons and swipes change pages,
 * and back returns to the grid or, from the grid, closes the screen. A page change schedules its
 * sound one second later through a Handler, and playSounds plays it only if the field pos still
 * names that page, so requests for pages already left are dropped. One MediaPlayer in mp serves
 * every path; each new sound replaces it, and onDestroy releases it.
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

public class Unaalar extends Activity{

    private ViewPager mViewPager;
    private GridView mGridView;
    private Handler handler;
    private ImageView leftButton;
    private ImageView rightButton;
    /**
     * positions holds the pager page recorded when back last hid the pager, and it starts at 0 to
     * match the pager's first page. pos is the page whose sound is still allowed to play, and it
     * is -1 after back has returned to the grid.
     */
    private int positions=0,pos = 0;
    /**
     * mp is null until the first sound and null again after onDestroy. Every new sound releases
     * the previous player before replacing it.
     */
    private MediaPlayer mp;
    int[] mResources;
    int[] miniResources;
    String[] textResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jer_jemish);

        // The three arrays must stay aligned by index and hold 24 entries each, because playSounds
        // cases 0..23 and the button edges at 0, 1, 22 and 23 are written for that length. Adding
        // an entry means updating all of them.
        mResources = new int[]{R.drawable.u_at_araba,R.drawable.u_velosiped,R.drawable.u_moto, R.drawable.u_kvadro,R.drawable.u_unaa
                ,R.drawable.u_sport,R.drawable.u_limuzin,R.drawable.u_taxi,R.drawable.u_jkk,R.drawable.u_tez,R.drawable.u_pojar
                ,R.drawable.u_bus,R.drawable.u_troleybus,R.drawable.u_poezd,R.drawable.u_traktor,R.drawable.u_kombain,R.drawable.u_kamaz
                ,R.drawable.u_jel_kayiyk,R.drawable.u_kayik,R.drawable.u_yahta,R.drawable.u_keme,R.drawable.u_tik_uchak,R.drawable.u_uchak
                ,R.drawable.u_raketa};
        miniResources = new int[]{R.drawable.m_at_araba,R.drawable.m_velosiped,R.drawable.m_moto,R.drawable.m_kvadro,R.drawable.m_unaa
                ,R.drawable.m_sport,R.drawable.m_limuzin,R.drawable.m_taxi,R.drawable.m_jjk,R.drawable.m_tez,R.drawable.m_pojar
                ,R.drawable.m_bus,R.drawable.m_troleybus,R.drawable.m_poezd,R.drawable.m_traktor,R.drawable.m_kombain,R.drawable.m_kamaz
                ,R.drawable.m_jel_kaiyk,R.drawable.m_kayik,R.drawable.m_yahta,R.drawable.m_keme,R.drawable.m_tik_uchak,R.drawable.m_uchak
                ,R.drawable.m_raketa};
        // The pager shows these strings as captions, picked by the same index as the full image.
        textResources = new String[]{"\u0410\u0442 \u0430\u0440\u0430\u0431\u0430","Велосипед","Мотоцикл","Квадроцикл","Жеңил унаа","Спорттук унаа","Лимузин"
                ,"Такси","Жол кайгуул унаасы","Тез жардам унаасы","Өрт өчүргүч унаасы","Автобус","Троллейбус","Поезд"
                ,"Трактор","Комбайн","Жүк ташуучу унаа","Жел кайык","Кайык","Яхта","Кеме","Тик учак"
                ,"Учак","Ракета"};

        // instantiate our adapters
        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);
        // Both adapters are inner classes that read the arrays above, so the arrays must be filled
        // before the adapters are attached.
        ImageAdapter mImageAdapter = new ImageAdapter(this);
        // get our ViewPager from layout and set it's adapter
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        // get our GridView from layout and set it's adapter
        mGridView = findViewById(R.id.grid_view);
        mGridView.setAdapter(mImageAdapter);

        // This first Handler only posts the intro sound; later paths replace the field with new
        // Handlers.
        handler = new Handler();
        // Intro sound 1 s after opening. No onPageSelected fires for the initial page 0, so this
        // is the only sound until the user moves. It does not replace a vehicle's sound that has
        // already started, nor start once the screen is finishing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mp==null&&!isFinishing()) {
                    mp=MediaPlayer.create(Unaalar.this,R.raw.unaalar);

                    mp.start();
                }
            }
        },1000);

        leftButton = findViewById(R.id.left);
        rightButton = findViewById(R.id.right);
        // Page 0 has no previous page, so the left arrow starts hidden; onPageSelected does not
        // fire for this first page.
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps indices outside 0..count-1, so a press past either end does not
                // move the pager.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // pos is set before the delayed sound is posted, so a later selection overwrites
                // it. For example, going from page 3 to page 4 within a second leaves pos at 4,
                // and the pending playSounds(3) then plays nothing.
                pos=position;
                // Replacing the field does not cancel runnables already posted through earlier
                // Handlers; the pos check in playSounds is what drops stale ones.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSounds(position);
                    }
                },1000);
                // Only pages next to an edge change the arrows. Moving from 1 to 0 hides left and
                // moving from 0 to 1 shows it, while moving from 23 to 22 shows right again and
                // reaching 23 hides it. Pages 2..21 leave the arrows as they were.
                switch (position){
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
                // set the current item in viewPager to clicked grid item
                mViewPager.setCurrentItem(position);
                // next, we hide the grid and show the viewPager
                handler = new Handler();
                // The pager becomes visible 300 ms after the grid is hidden, which gives
                // setCurrentItem time to take effect before the page is shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            mViewPager.setVisibility(View.VISIBLE);
                    }
                }, 300);

                // Both arrows are shown first, and the edge checks below hide one of them only for
                // page 0 or 23.
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.INVISIBLE);
                // If the tapped cell is the page the pager is already on, setCurrentItem selects
                // nothing new, so no onPageSelected sound is scheduled; pos is restored from -1
                // and the sound plays at once instead. A tapped cell on another page gets its
                // sound through onPageSelected.
                if (positions==position){
                    pos = position;
                    playSounds(position);
                }
                if (position==0) {
                    leftButton.setVisibility(View.INVISIBLE);
                } else if (position==23) {
                    rightButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // if the gridView is showing and the back button is pressed, then jump out of
        // activity, otherwise, hide viewPager and show gridView
        if (mGridView.isShown()) {
            if (mp!=null){
                if (mp.isPlaying()) {
                    mp.pause();
                }
            }
            handler = new Handler();
            // A second pause 500 ms later stops a player that is still playing or that started
            // within that half second.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mp!=null){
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
            // The current page is recorded so that a grid tap on the same cell can be recognised
            // and played directly.
            positions = mViewPager.getCurrentItem();
            // No page is shown now, so the sound still due for the page left does not play.
            pos = -1;
            if (mp!=null){
                if (mp.isPlaying()) {
                    mp.pause();
                }
            }
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mp!=null){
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
        // mp is set to null so the intro runnable, which checks for null, and later null checks do
        // not touch a released player.
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Each case releases the current player before mp is pointed at a new one for that page's sound.
     * Positions outside 0..23 play nothing.
     */
    private void playSounds(final int position) {
        // Delayed calls pass the position they were scheduled for. A call whose page no longer
        // matches pos, including any call while pos is -1, does nothing.
        if (pos==position) {
            switch (position) {
                case 0:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.at_araba);
                    mp.start();
                    break;
                case 1:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.velosiped);
                    mp.start();
                    break;
                case 2:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.moto);
                    mp.start();
                    break;
                case 3:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.kvadro);
                    mp.start();
                    break;
                case 4:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.jenil_unaa);
                    mp.start();
                    break;
                case 5:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.sport_unaa);
                    mp.start();
                    break;
                case 6:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.limuzin);
                    mp.start();
                    break;
                case 7:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.taxi);
                    mp.start();
                    break;
                case 8:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.jol_kyzmaty);
                    mp.start();
                    break;
                case 9:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.tez_jardam);
                    mp.start();
                    break;
                case 10:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.pojar);
                    mp.start();
                    break;
                case 11:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.avtobus);
                    mp.start();
                    break;
                case 12:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.troleybus);
                    mp.start();
                    break;
                case 13:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.poezd);
                    mp.start();
                    break;
                case 14:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.traktor);
                    mp.start();
                    break;
                case 15:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.kombain);
                    mp.start();
                    break;
                case 16:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.kamaz);
                    mp.start();
                    break;
                case 17:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.jel_kayiyk);
                    mp.start();
                    break;
                case 18:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.kayuk);
                    mp.start();
                    break;
                case 19:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.yahta);
                    mp.start();
                    break;
                case 20:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.keme);
                    mp.start();
                    break;
                case 21:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.tik_uchak);
                    mp.start();
                    break;
                case 22:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.uchak);
                    mp.start();
                    break;
                case 23:
                    if (mp != null) {
                        mp.release();
                    }
                    mp = MediaPlayer.create(Unaalar.this, R.raw.raketa);
                    mp.start();
                    break;
            }
        }
    }
    /**
     * Supplies the grid cells: one per entry of mResources, each showing the matching thumbnail
     * from miniResources.
     */
    public  class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the full-size drawable id boxed as an Integer, not the thumbnail id the cell
            // shows.
            return mResources[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // The cell height is one eighth of the screen width; for example, a display 1080
                // px wide gives cells 135 px tall.
                int height = dm.widthPixels/8;
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.WRAP_CONTENT,height));
                imageView.setPadding(10, 10, 10, 10);
                imageView.setBackgroundResource(R.drawable.background_white_10);
            } else {
                // A recycled cell keeps its size, padding and background from when it was built,
                // so only the image is set again below.
                imageView = (ImageView) convertView;
            }

            // set the image in the thumbnail to the image at this position
            Picasso
                    .with(mContext)
                    .load(miniResources[position])
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
            return imageView;
        }
    }//mImageAdapter
    /**
     * Builds each pager page from the pager_item layout, with the full image and its caption; the
     * other two views in that layout are hidden.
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
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough to match a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without attaching it, and then added to the container by hand
            // below, as PagerAdapter expects.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            ImageView aripImage = itemView.findViewById(R.id.image_arip);
            ImageView aripText = itemView.findViewById(R.id.text_arip);
            TextView nameText = itemView.findViewById(R.id.name_text);

            Picasso
                    .with(mContext)
                    .load(mResources[position])
                    .into(imageView);
            aripImage.setVisibility(View.GONE);
            aripText.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(textResources[position]);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the image replays the sound of pos, the selected page. That is the
                    // page being tapped, because only the selected page is in view.
                    playSounds(pos);
                }
            });
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of pager_item to be a RelativeLayout; any other root type
            // would throw here.
            container.removeView((RelativeLayout) object);
        }
    }
}

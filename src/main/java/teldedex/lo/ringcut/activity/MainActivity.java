/*
 * Main screen with a two-tab ViewPager (media list and saved ringtones), a banner, a MobCells gift
 * icon, and search and record buttons. Both buttons and each tab change go through AdManager, so
 * the interstitial decision runs before the target opens. Back opens an exit dialog that can show
 * the native ad preloaded by the splash screen. Audio recorded through the system recorder is
 * scanned and reloaded into the media list, and the static instance field lets Search read both
 * fragments' ringtone lists.
 */
package teldedex.lo.ringcut.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mobcells.GiftView;
import com.mobcells.MobCells;
import com.evnelia.cutter.music.mp3.editor.R;
import com.evnelia.cutter.music.mp3.editor.databinding.ActivityMainBinding;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import common.util.DensityUtil;
import common.util.DialogCallback;
import common.util.ExitDialog;
import teldedex.lo.ringcut.base.BaseApplication;
import teldedex.lo.ringcut.fragment.MyRingFragment;
import teldedex.lo.ringcut.fragment.RingListFragment;

public class MainActivity extends AppCompatActivity {
    ActivityMainBinding binding;
    /**
     * Pages in pager order; pageTitles needs an entry for each index because getPageTitle indexes
     * it by position.
     */
    List<Fragment> fragments = new ArrayList<>();
    String[] pageTitles;
    /**
     * Captured when the activity is constructed; initApp uses it to set up the storage directory.
     */
    BaseApplication app = BaseApplication.getInstance();
    /**
     * Public so that Search can read its rings and onActivityResult can reload it.
     */
    public RingListFragment mediaFragment = new RingListFragment();
    public MyRingFragment ringFragment = new MyRingFragment();

    private long lastBackTime = 0;
    private final int backPressInterval = 2000;

    private void initApp() {
        app.initStorageDir(this);
    }

    private void setupViewPager() {
        // Serves the fragments list, which onCreate fills with its two entries before calling
        // setupViewPager.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles[position];
            }
        };

        binding.viewPager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab selection is an ad opportunity with no callback; the interval check in
                // AdManager.showAd limits how often anything appears.
                AdManager.showExitAd(MainActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first callback leads to the native exit flow, the second releases the application
        // and closes directly, and the third does nothing.
        ExitDialog.show(MainActivity.this, true, new DialogCallback() {
            @Override
            public void onClick(Dialog dialog) {
                showExitAd();

            }
        }, new DialogCallback() {
            @Override
            public void onClick(Dialog dialog) {
                BaseApplication.getInstance().release();
                finish();
            }
        }, new DialogCallback() {
            @Override
            public void onClick(Dialog dialog) {

            }
        });
    }

    /**
     * Branches on AdManager.getExitAdType: 0 closes at once, 1 builds an app install view, and 2
     * builds a content view.
     */
    private void showExitAd() {

        int type = AdManager.getExitAdType();
        if (type == 0) {
            // No native ad is loaded, so there is nothing to show before exiting.
            BaseApplication.getInstance().release();
            finish();
        } else {

            View nativeView = View.inflate(this, R.layout.native_exit_dialog, null);

            ImageView coverImage = nativeView.findViewById(R.id.native_ad_cover);
            TextView ctaButton = nativeView.findViewById(R.id.native_ad_action);
            ImageView iconImage = nativeView.findViewById(R.id.native_ad_icon);
            TextView titleText = nativeView.findViewById(R.id.native_ad_title);
            TextView bodyText = nativeView.findViewById(R.id.native_ad_subtitle);

            if (type == 1) {
                NativeAppInstallAd installAd = AdManager.getNativeInstallAd();

                NativeAppInstallAdView installAdView = new NativeAppInstallAdView(this);
                View nativeUnitView = nativeView.findViewById(R.id.ad_unit);
                LinearLayout parent = (LinearLayout) nativeUnitView.getParent();
                // ad_unit must leave its LinearLayout before it can join the native wrapper,
                // because an Android view has only one parent. The wrapper then takes its place in
                // the same layout.
                parent.removeAllViews();
                installAdView.addView(nativeUnitView);
                // Only the first image is used as the cover.
                if (installAd.getImages() != null) {
                    coverImage.setImageDrawable(installAd.getImages().get(0).getDrawable());
                    // Each asset view registered here is tied to the ad passed to setNativeAd
                    // below.
                    installAdView.setImageView(coverImage);
                }
                titleText.setText(installAd.getHeadline());
                installAdView.setHeadlineView(titleText);

                bodyText.setText(installAd.getBody());
                installAdView.setBodyView(bodyText);

                if (installAd.getIcon() != null) {
                    iconImage.setImageDrawable(installAd.getIcon().getDrawable());
                    installAdView.setIconView(iconImage);
                }

                ctaButton.setText(installAd.getCallToAction());
                installAdView.setCallToActionView(ctaButton);
                installAdView.setNativeAd(installAd);
                parent.addView(installAdView);
            } else if (type == 2) {
                NativeContentAd content = AdManager.getNativeContentAd();

                NativeContentAdView contentAdView = new NativeContentAdView(this);
                View nativeUnitView = nativeView.findViewById(R.id.ad_unit);
                LinearLayout parent = (LinearLayout) nativeUnitView.getParent();
                parent.removeAllViews();
                contentAdView.addView(nativeUnitView);
                if (content.getImages() != null) {
                    coverImage.setImageDrawable(content.getImages().get(0).getDrawable());
                    contentAdView.setImageView(coverImage);
                }
                titleText.setText(content.getHeadline());
                contentAdView.setHeadlineView(titleText);

                // The content branch has no body text: the advertiser fills the subtitle view and
                // the logo takes the icon slot.
                bodyText.setText(content.getAdvertiser());
                contentAdView.setAdvertiserView(bodyText);

                if (content.getLogo() != null) {
                    iconImage.setImageDrawable(content.getLogo().getDrawable());
                    contentAdView.setLogoView(iconImage);
                }

                ctaButton.setText(content.getCallToAction());
                contentAdView.setCallToActionView(ctaButton);
                contentAdView.setNativeAd(content);
                parent.addView(contentAdView);
            }

            final Dialog dialog = new Dialog(this, R.style.ad_dialog);

            // Exiting through the dialog dismisses it first, then releases the application and
            // finishes, as the direct exit does.
            nativeView.findViewById(R.id.exit_btn)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            BaseApplication.getInstance().release();
                            MainActivity.this.finish();
                        }
                    });

            dialog.setContentView(nativeView);
            Window window = dialog.getWindow();
            Display display = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();

            // The dialog window is the display width minus the DensityUtil.dp2px value for 40,
            // leaving a margin at the sides.
            lp.width = display.getWidth() - DensityUtil.dp2px(this, 40.0F);
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        }
    }


    /**
     * Set in onCreate to the latest instance. Search reads it, so it must be non-null before
     * Search opens.
     */
    public static MainActivity instance;
    private ImageView searchButton;
    private ImageView recordButton;
    private AdView bannerAd;
    private GiftView giftView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned first so that later code in onCreate, and Search, find it in place.
        instance = this;

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initApp();
        // Titles follow the same order as the fragments added next.
        pageTitles = new String[]{getString(R.string.medialist), getString(R.string.myring)};
        fragments.add(mediaFragment);
        fragments.add(ringFragment);
        setupViewPager();
        searchButton = findViewById(R.id.search);
        recordButton = findViewById(R.id.record);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only from the callback, once the interstitial decision has produced
                // a result of either kind.
                AdManager.initCallback(MainActivity.this, new AdManager.LoadCallback() {
                    @Override
                    public void onResult(int result) {
                        startActivity(new Intent(MainActivity.this, Search.class));
                    }
                });

            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.initCallback(MainActivity.this, new AdManager.LoadCallback() {
                    @Override
                    public void onResult(int result) {
                        // If no app handles RECORD_SOUND_ACTION, starting the activity throws; the
                        // empty catch keeps that from crashing the click.
                        try {
                            Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                            // Request code 0. onActivityResult does not check it, so it treats any
                            // OK result as a recording.
                            startActivityForResult(intent, 0);
                        } catch (Exception ex) {

                        }
                    }
                });
            }
        });

        // The null check prevents a second gift view from being added; giftView is also handed to
        // MobCells.onResume.
        if (giftView == null) {
            giftView = new GiftView(this);
            giftView.setSize(DensityUtil.dp2px(this, 26.0F));
            giftView.setRotate(false);
            LinearLayout giftArea = findViewById(R.id.gift_area);
            giftArea.addView(giftView);
        }

        // The banner is built in code, starts loading, and is then appended to banner_layout.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAd.setAdSize(AdSize.BANNER);
        AdRequest request = new AdRequest.Builder().build();
        bannerAd.loadAd(request);

        LinearLayout bannerLayout = findViewById(R.id.banner_layout);
        bannerLayout.addView(bannerAd);

    }

    /**
     * Resolves a Uri to a filesystem path. A file Uri or one with no scheme returns its path, and
     * a content Uri is queried for the media DATA column. Every other case returns null: a null
     * Uri, another scheme, an empty cursor or a missing column.
     */
    public String getPathFromUri(final Context context, final Uri uri) {

        if (null == uri) return null;

        final String scheme = uri.getScheme();
        String data = null;

        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // A null cursor skips straight to returning null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed on both the found and not-found paths once the cursor exists.
                cursor.close();
            }
        }
        return data;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled recording leaves the lists untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Asks the media scanner to index the recorded file; the completion listener does
            // nothing.
            MediaScannerConnection.scanFile(this, new String[]{getPathFromUri(this, data.getData())},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            // The reload runs immediately, not from the scan completion listener.
            mediaFragment.reload();
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both SDKs are told of each pause and resume; on resume MobCells also receives giftView.
        MobCells.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobCells.onResume(this, giftView);
        MobclickAgent.onResume(this);
    }
}

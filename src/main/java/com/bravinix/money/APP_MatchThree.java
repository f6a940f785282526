/*
 * Runs a three-reel slot screen. A tap on the free button or the coins button calls spinAllWheels,
 * which, when online, disables both buttons and scrolls each reel backward for 3.5, 4 and 4.5
 * seconds. Only after that does the tap take its cost, either one stored free slot or 4000 points.
 * Every reel gets its own WheelImageAdapter over seven 150 by 150 images, plus the shared change
 * listener. Only slot_3 gets the WheelSpinListener, so the result is judged once, when the slowest
 * reel stops. The two button layouts are static fields, reassigned on each onCreate.
 */
package com.bravinix.money;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravinix.money.matchmachine.WheelView;

import defpackage.PrefsHelper;
import defpackage.PointsManager;
import defpackage.Analytics;
import defpackage.NetworkUtil;
import defpackage.BaseWheelAdapter;
import defpackage.AdManager;
import defpackage.AdDisplay;
import defpackage.WheelChangeListener;
import defpackage.BaseActivity;
import defpackage.WheelScrollListener;
import defpackage.AlertDialogHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class APP_MatchThree extends BaseActivity {
    /**
     * Static, so they hold the views of the most recently created instance; spinAllWheels disables
     * both while the reels turn.
     */
    public static LinearLayout freeslot;
    public static LinearLayout layoutcoins;
    public AdManager adsManager;
    public AlertDialogHelper dialogHelper;
    /**
     * Set true by WheelSpinListener when slot_3 starts scrolling; while true, onBackPressed
     * refuses to leave the screen.
     */
    public boolean isRunning = false;
    public AdDisplay mDisplayAds;
    public TextView showleft;
    public FrameLayout wheelLayout;
    public WheelChangeListener changedListener = new NoOpChangeListener();
    public WheelScrollListener scrollListener = new WheelSpinListener(this);

    class FreeSlotClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // With zero or fewer stored free slots the tap does nothing and shows no message.
            if (PrefsHelper.getInt("free_slot") > 0) {
                // Only a spin that starts is paid for, with one free slot. The label is then
                // refreshed from the stored value.
                if (APP_MatchThree.startSpins(APP_MatchThree.this)) {
                    PrefsHelper.putInt("free_slot", PrefsHelper.getInt("free_slot") - 1);
                }
                APP_MatchThree.refreshFreeSlots(APP_MatchThree.this);
            }
        }
    }

    class CoinsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Needs strictly more than 4000: a balance of exactly 4000 gets the toast, while 4001
            // spins and leaves 1.
            if (PrefsHelper.getInt("main_coins") > 4000) {
                // Only a spin that starts is paid for.
                if (APP_MatchThree.startSpins(APP_MatchThree.this)) {
                    PointsManager.deductPoints(4000);
                    // Pushes the deduction to analytics.
                    Analytics.sync();
                }
            } else {
                Toast.makeText(APP_MatchThree.this, "you have not enoughe coin", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class NoOpChangeListener implements WheelChangeListener {
        // Item changes while scrolling need no handling.
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        }
    }

    public class WheelImageAdapter extends BaseWheelAdapter {
        /**
         * Seven images, so getItemsCount returns 7 and valid item indexes are 0 to 6.
         */
        public final int[] imageIds = new int[]{R.drawable.emojimatchthree1, R.drawable.emojimatchthree2, R.drawable.emojimatchthree3, R.drawable.emojimatchthree4, R.drawable.emojimatchthree5, R.drawable.emojimatchthree6, R.drawable.emojimatchthree7};
        public final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(150, 150);
        public Context mContext;
        /**
         * One soft reference per image, in the same order as imageIds; the garbage collector may
         * clear a bitmap under memory pressure, and getItem then reloads it.
         */
        public List<SoftReference<Bitmap>> imageRefs;

        /**
         * Decodes and scales every image at construction, so each of the three reels pays seven
         * decodes when setupWheel builds its adapter.
         */
        public WheelImageAdapter(Context context) {
            this.mContext = context;
            this.imageRefs = new ArrayList<>(this.imageIds.length);
            for (int i : this.imageIds) {
                this.imageRefs.add(new SoftReference<>(loadScaledBitmap(i)));
            }
        }

        @Override
        public int getItemsCount() {
            return this.imageIds.length;
        }

        @Override
        public View getItem(int i, View view, ViewGroup viewGroup) {
            // A single LayoutParams object is shared by every item view this adapter returns, each
            // sized 150 by 150 and centered.
            this.itemParams.gravity = Gravity.CENTER;
            ImageView imageView;
            // Reuses the view handed back by the wheel, which must be an ImageView this adapter
            // made earlier or the cast fails.
            if (view != null) {
                imageView = (ImageView) view;
            } else {
                imageView = new ImageView(this.mContext);
            }
            imageView.setLayoutParams(this.itemParams);
            Bitmap bitmap = this.imageRefs.get(i).get();
            // A cleared soft reference yields null; the image is then decoded again and a fresh
            // reference replaces the stale one at the same index.
            if (bitmap == null) {
                bitmap = loadScaledBitmap(this.imageIds[i]);
                this.imageRefs.set(i, new SoftReference<>(bitmap));
            }
            imageView.setImageBitmap(bitmap);
            return imageView;
        }

        public final Bitmap loadScaledBitmap(int resId) {
            Bitmap fullSize = BitmapFactory.decodeResource(this.mContext.getResources(), resId);
            Bitmap scaled = Bitmap.createScaledBitmap(fullSize, 150, 150, true);
            // The full-size decode is freed right away; only the 150 by 150 copy is kept.
            fullSize.recycle();
            return scaled;
        }
    }

    /**
     * Static bridges that let the inner click listeners reach the activity's instance methods.
     */
    public static boolean startSpins(APP_MatchThree activity) {
        return activity.spinAllWheels();
    }

    public static void refreshFreeSlots(APP_MatchThree activity) {
        activity.updateFreeSlotLabel();
    }

    public WheelView findWheel(int id) {
        return findViewById(id);
    }

    /**
     * Prepares one reel; onCreate calls it once per reel before any click listener exists.
     */
    public final void setupWheel(int id) {
        WheelView wheel = findWheel(id);
        wheel.setViewAdapter(new WheelImageAdapter(this));
        wheel.setCurrentItem(7);
        wheel.addChangeListener(changedListener);
        // Only the third reel reports scroll start and finish, since its 4500 ms spin is the
        // longest and ends last.
        if (id == R.id.slot_3) {
            wheel.addScrollListener(scrollListener);
        }
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setVisibleItems(4);
    }

    public void spinWheel(int id, int durationMs) {
        findWheel(id).setInterpolator(new AccelerateDecelerateInterpolator());
        // Scrolls back between 301 and 350 items. The random part is 0..49, for example 0.5 * 50 =
        // 25, giving 25 - 350 = -325.
        findWheel(id).scroll(((int) (Math.random() * 50.0d)) - 350, durationMs);
    }

    /**
     * Starts all reels only when a connection is present, and tells whether it did. Otherwise it
     * shows a toast and leaves the buttons enabled.
     */
    public final boolean spinAllWheels() {
        if (NetworkUtil.isConnected(this)) {
            layoutcoins.setEnabled(false);
            freeslot.setEnabled(false);
            // Durations grow by 500 ms per reel, so the reels stop left to right with slot_3 last.
            spinWheel(R.id.slot_1, 3500);
            spinWheel(R.id.slot_2, 4000);
            spinWheel(R.id.slot_3, 4500);
            return true;
        }
        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
        return false;
    }

    public final void updateFreeSlotLabel() {
        // Zero and negative counts both display FREE (0); for example a stored -1 shows FREE (0),
        // a stored 2 shows FREE (2).
        if (PrefsHelper.getInt("free_slot") > 0) {
            this.showleft.setText("FREE (" + PrefsHelper.getInt("free_slot") + ")");
            return;
        }
        this.showleft.setText("FREE (0)");
    }

    @Override
    public void onBackPressed() {
        if (this.isRunning) {
            Toast.makeText(getApplicationContext(), "Please wait till slot is running..", Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.out_to_up, R.anim.in_to_bottom);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.slot);
        this.dialogHelper = new AlertDialogHelper(this);
        this.adsManager = new AdManager(this);
        layoutcoins = findViewById(R.id.layout_coins);
        this.wheelLayout = findViewById(R.id.spin);
        freeslot = findViewById(R.id.main_freeslot);
        this.showleft = findViewById(R.id.textView30);
        this.mDisplayAds = new AdDisplay(this);
        this.mDisplayAds.attach(findViewById(R.id.adsgames));
        this.mDisplayAds.load();
        setupWheel(R.id.slot_1);
        setupWheel(R.id.slot_2);
        setupWheel(R.id.slot_3);
        // Resets the stored slot_left count to 3 every time this screen is created;
        // WheelSpinListener lowers it by one after each finished spin.
        PrefsHelper.putInt("slot_left", 3);
        updateFreeSlotLabel();
        // Click listeners are attached last, after the reels are set up and the label shows the
        // stored count.
        freeslot.setOnClickListener(new FreeSlotClickListener());
        layoutcoins.setOnClickListener(new CoinsClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen(this, "Match Three");
        Analytics.sync();
    }
}

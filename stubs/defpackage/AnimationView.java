// Stand-in for the animation renderer's view (its served package needs AppCompat's resources):
// it shows the animation file's image asset as its picture, reads the file's length and plays a
// plain wobble of the view for that long.
package defpackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AnimationView extends ImageView {

    private final List<Animator.AnimatorListener> listeners = new ArrayList<>();
    private long lengthMs;

    public AnimationView(Context context) {
        super(context);
    }

    /**
     * Reads the named asset and keeps its length: (op - ip) / fr seconds. For example fr 30,
     * ip 0 and op 30 give 1000 ms. An image listed in its "assets" (folder "u", file "p") becomes
     * the view's picture.
     */
    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            double frameRate = json.getDouble("fr");
            double inFrame = json.getDouble("ip");
            double outFrame = json.getDouble("op");
            lengthMs = Math.round((outFrame - inFrame) / frameRate * 1000);
            JSONArray assets = json.optJSONArray("assets");
            for (int i = 0; assets != null && i < assets.length(); i++) {
                JSONObject asset = assets.getJSONObject(i);
                if (asset.has("p")) {
                    try (InputStream image = getContext().getAssets().open(asset.getString("u") + asset.getString("p"))) {
                        setImageBitmap(BitmapFactory.decodeStream(image));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            throw new RuntimeException("Cannot read animation " + assetName, e);
        }
    }

    /**
     * Wobbles the view for the animation's length. At the end it calls onAnimationEnd of every
     * listener registered by then, also those added after this call.
     */
    public void playAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, -15f, 15f, -15f, 0f);
        animator.setDuration(lengthMs);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A copy, so a listener may add or remove listeners while being called.
                for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    /** Adds a listener whose onAnimationEnd is called when a played animation ends. */
    public void addAnimatorListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
    }
}

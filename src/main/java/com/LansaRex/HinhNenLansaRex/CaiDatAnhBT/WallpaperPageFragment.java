/*
 * Builds one wallpaper page. It shows the drawable at its page index in
 * ActivityHinhNenBT.pageImages, and on a button press it decodes that image, fits it to the stored
 * screen size and sets it as the system wallpaper in an AsyncTask. The index travels through the
 * fragment arguments. onCreate reads it, onCreateView looks up the views, and onActivityCreated
 * uses both, so that order is required.
 */
package com.LansaRex.HinhNenLansaRex.CaiDatAnhBT;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.LansaRex.HinhNenLansaRex.R;

import java.io.IOException;

public class WallpaperPageFragment extends Fragment {

    /**
     * The page number goes into the arguments under "keypage" rather than into a constructor, so
     * it survives when the framework recreates the fragment.
     */
    public static WallpaperPageFragment newInstance(int page) {
        WallpaperPageFragment wallpaperFragment = new WallpaperPageFragment();
        Bundle args = new Bundle();
        args.putInt("keypage", page);
        wallpaperFragment.setArguments(args);
        return wallpaperFragment;
    }

    public int pageIndex;
    public ImageView wallpaperImage;
    private Button setButton;
    private ProgressBar progressBar;

    /**
     * Decodes the image and sets the wallpaper off the main thread. The progress bar is shown
     * before the work and hidden after it. It works with the application's context, which stays
     * when the user leaves the page before the task ends.
     */
    @SuppressLint("StaticFieldLeak")
    class SetWallpaperTask extends AsyncTask<Void, Void, Void> {
        private final Context context;
        /**
         * Written on the background thread and read in onPostExecute. The toast therefore appears
         * only when setBitmap returned without throwing.
         */
        private boolean wallpaperSet;

        SetWallpaperTask(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The image comes from the fragment's pageIndex; execute() passes no parameters.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    ActivityHinhNenBT.pageImages.get(pageIndex));

            bitmap = scaleBitmap(bitmap, ActivityHinhNenBT.screenWidth,
                    ActivityHinhNenBT.screenHeight);

            wallpaperManager = WallpaperManager.getInstance(context);

            try {
                // An IOException here is only printed; onPostExecute runs either way and tells of
                // success only when the wallpaper was set.
                wallpaperManager.setBitmap(bitmap);
                wallpaperSet = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.INVISIBLE);

            if (wallpaperSet) Toast.makeText(context,
                    "Cài Đặt Hình Nền Thành Công !", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Scales the image up or down so it fits inside dstWidth x dstHeight while keeping its aspect
     * ratio, by dividing both sides by the larger of the two ratios. Example: 1000x1000 into
     * 500x1000 gives ratios 2 and 1, so the result is 500x500. Non-positive targets, such as
     * screen sizes still at 0, return the input unchanged, and so does any exception thrown while
     * scaling.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        if (dstWidth > 0 && dstHeight > 0) {
            try {
                Bitmap dstBitmap = null;
                int srcWidth = bitmap.getWidth();
                int srcHeight = bitmap.getHeight();
                float xRatio = (float) srcWidth / (float) dstWidth;
                float yRatio = (float) srcHeight / (float) dstHeight;
                float ratio = Math.max(xRatio, yRatio);
                dstWidth = (int) ((float) srcWidth / ratio);
                dstHeight = (int) ((float) srcHeight / ratio);
                // Passing false scales without bilinear filtering. The source is recycled only
                // when a different bitmap comes back, since createScaledBitmap can return the same
                // instance.
                dstBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
                if (dstBitmap != null) {
                    if (dstBitmap != bitmap) {
                        bitmap.recycle();
                        bitmap = dstBitmap;
                    }
                }
            } catch (Exception exception) {
            }
        }

        return bitmap;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views from onCreateView are available here. The image shown and the one later set as
        // the wallpaper both come from pageImages at pageIndex.
        wallpaperImage.setImageResource(ActivityHinhNenBT.pageImages.get(pageIndex));
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is created on each click because an AsyncTask instance can execute
                // only once.
                new SetWallpaperTask(getContext()).execute();
            }
        });
    }

    /**
     * Assigned inside SetWallpaperTask.doInBackground just before setBitmap is called.
     */
    WallpaperManager wallpaperManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the page index that newInstance stored.
        pageIndex = getArguments().getInt("keypage");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_slide_hinhnen, container, false);
        wallpaperImage = (ImageView) rootView.findViewById(R.id.anhhinhnen);
        setButton = (Button) rootView.findViewById(R.id.btncaidat);
        progressBar = (ProgressBar) rootView.findViewById(R.id.xulycaihinhnen);

        return rootView;
    }
}

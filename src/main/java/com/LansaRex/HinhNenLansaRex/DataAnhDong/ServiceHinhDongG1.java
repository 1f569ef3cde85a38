/*
 * Runs a live wallpaper that plays the animated GIF asset hinhanh/PhatPhap/g1.gif. onCreateEngine
 * decodes the asset into a Movie for each engine it creates. The engine stretches the movie to the
 * surface size and redraws it about every 40 ms through a Handler loop that keeps going only while
 * the wallpaper is visible. The playback position is the time since the first frame, wrapped by
 * the movie's duration.
 */
package com.LansaRex.HinhNenLansaRex.DataAnhDong;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class ServiceHinhDongG1 extends WallpaperService {
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public Engine onCreateEngine() {
        Movie movie1;
        AssetManager assetManager = getResources().getAssets();
        InputStream in1 = null;
        try {
            // The stream is closed right after decoding. On an IOException the trace is printed
            // and the engine receives null.
            in1 = assetManager.open("hinhanh/PhatPhap/g1.gif");
            movie1 = Movie.decodeStream(in1);
            in1.close();
        } catch (IOException e) {
            e.printStackTrace();
            movie1 = null;
        }
        return new G1Engine(movie1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class G1Engine extends Engine {
        private Movie movie;
        private SurfaceHolder surfaceHolder;
        private boolean visible;
        private Handler handler;
        private Runnable frameRunnable = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        float scaleX, scaleY;
        long startTime;
        /**
         * -1 marks that no frame has been drawn yet, so the next updateTime starts the clock.
         */
        int currentTime;

        G1Engine(Movie movie) {
            super();
            this.movie = movie;
            handler = new Handler();
            currentTime = -1;
        }

        private void drawFrame() {
            updateTime();
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    canvas.save();
                    canvas.scale(scaleX, scaleY);
                    movie.draw(canvas, 0, 0);
                    canvas.restore();
                    // The time is set after drawing, so the frame chosen on this pass is the one
                    // drawn on the next pass.
                    movie.setTime(currentTime);
                }
            } finally {
                if (canvas != null) {
                    // Unlocking in finally releases the surface even if drawing throws.
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            // Removing any queued frame first keeps exactly one pending callback, including when
            // drawFrame is called directly from onSurfaceChanged.
            handler.removeCallbacks(frameRunnable);
            if(visible) {
                handler.postDelayed(frameRunnable, 40);
            }
        }

        void updateTime() {
            long d = movie.duration();
            if (currentTime == -1L) {
                currentTime = 0;
                startTime = SystemClock.uptimeMillis();
            } else {
                // Example: a 2000 ms movie with 4500 ms elapsed gives currentTime 500, so playback
                // loops.
                currentTime = (int)((SystemClock.uptimeMillis() - startTime) % d);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(frameRunnable);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The two scales are independent, so the movie fills the surface without keeping its
            // aspect ratio. A 480x800 GIF on a 1080x1920 surface gets 2.25 and 2.4.
            scaleX = width / (1.0f * movie.width());
            scaleY = height / (1.0f * movie.height());
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            if(visible) {
                handler.post(frameRunnable);
            } else {
                handler.removeCallbacks(frameRunnable);
            }
        }
    }
}

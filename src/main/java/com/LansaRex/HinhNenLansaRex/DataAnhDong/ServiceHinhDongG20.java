package com.LansaRex.HinhNenLansaRex.DataAnhDong;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class ServiceHinhDongG20 extends WallpaperService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        // If the asset cannot be opened, the stack trace is printed and the engine is still built,
        // with a null movie.
        Movie movie = null;
        try (InputStream input = getResources().getAssets().open("hinhanh/PhatPhap/g20.gif")) {
            movie = Movie.decodeStream(input);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return new MovieEngine(movie);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class MovieEngine extends Engine {

        private Movie movie;
        private SurfaceHolder surfaceHolder;
        private Handler handler;

        private boolean visible;
        private Runnable frameRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        /**
         * A currentTime of -1 means no frame has been timed yet; the first updateTime turns it
         * into 0.
         */
        MovieEngine(Movie movie) {
            this.movie = movie;
            // The Handler binds to the looper of the thread that builds the engine, so every frame
            // runs there.
            handler = new Handler();
            currentTime = -1;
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
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            if (visible) {
                handler.post(frameRunnable);
            } else {
                handler.removeCallbacks(frameRunnable);
            }
        }

        long startTime;
        int currentTime;

        float scaleX, scaleY;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Each axis scales on its own, stretching the GIF to the surface: 540x960 on 1080x1920
            // gives 2.0 and 2.0.
            scaleX = (float) width / (float) movie.width();
            scaleY = (float) height / (float) movie.height();

            drawFrame();
        }

        private void drawFrame() {

            updateTime();

            Canvas c = null;
            try {
                c = surfaceHolder.lockCanvas();
                if (c != null) {
                    // Save and restore keep the scale to this one draw.
                    c.save();
                    c.scale(scaleX, scaleY);
                    movie.draw(c, 0, 0);
                    c.restore();
                    // The time is set after drawing, so each frame shows the time from the previous
                    // call.
                    movie.setTime(currentTime);
                }
            } finally {
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
            // Clearing first keeps at most one frame pending, even when onSurfaceChanged also
            // calls in.
            handler.removeCallbacks(frameRunnable);
            if (visible) {
                // 40 ms per frame is about 25 frames per second.
                handler.postDelayed(frameRunnable, 40L);
            }
        }

        /**
         * Wraps elapsed uptime into the loop: 4500 ms elapsed with a 2000 ms duration gives 500.
         */
        void updateTime() {
            int duration = movie.duration();

            if (currentTime == -1) {
                currentTime = 0;
                startTime = SystemClock.uptimeMillis();
            } else {
                long t = SystemClock.uptimeMillis();
                currentTime = (int) ((t - startTime) % duration);
            }
        }
    }
}

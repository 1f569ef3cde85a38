/*
 * Turns hinhanh/PhatTo/t3.gif into a looping live wallpaper. onCreateEngine hands a decoded Movie
 * to MovieEngine, which draws it scaled to fill the whole surface. A Handler drives the drawing:
 * each drawFrame call updates the playback time from uptime and paints. It then clears any queued
 * frameRunnable and, if the wallpaper is visible, queues a new one 40 ms later.
 */
package com.LansaRex.HinhNenLansaRex.DataAnhDong;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class ServiceHinhDongT3 extends WallpaperService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        Movie movie = null;
        // A new Movie is decoded from the asset each time the system asks for an engine; the
        // stream closes when the try block exits.
        try (InputStream input = getResources().getAssets().open("hinhanh/PhatTo/t3.gif")) {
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
        private Handler handler;
        private SurfaceHolder surfaceHolder;
        int movieTime;
        long startTime;
        float scaleX;
        float scaleY;

        private Runnable frameRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        private boolean visible;

        MovieEngine(Movie movie) {
            this.movie = movie;
            // Tied to the constructing thread's looper, which is where every posted frameRunnable
            // later executes.
            handler = new Handler();
            movieTime = -1;
        }

        private void drawFrame() {
            updateTime();
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                // A null canvas means the surface could not be locked; nothing is drawn or
                // unlocked, but the loop continues.
                if (canvas != null) {
                    canvas.save();
                    canvas.scale(scaleX, scaleY);
                    movie.draw(canvas, 0, 0);
                    canvas.restore();
                    movie.setTime(movieTime);
                }
            } finally {
                if (canvas != null)
                    surfaceHolder.unlockCanvasAndPost(canvas);
            }
            // drawFrame has more than one caller, so pending posts are removed first and at most
            // one stays queued.
            handler.removeCallbacks(frameRunnable);
            if (visible) {
                handler.postDelayed(frameRunnable, 1000 / 25);
            }
        }

        void updateTime() {
            int duration = movie.duration();
            if (movieTime == -1) {
                movieTime = 0;
                startTime = SystemClock.uptimeMillis();
            } else {
                movieTime = (int) ((SystemClock.uptimeMillis() - startTime) % duration);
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
            // Example: a 720x1280 surface and a 240x320 movie give scaleX 3.0 and scaleY 4.0, so
            // the image is stretched unevenly to cover the surface.
            scaleX = (float) width / (movie.width() * 1.0f);
            scaleY = (float) height / (movie.height() * 1.0f);
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            // Showing the wallpaper restarts the loop with an immediate post; hiding it cancels
            // the queued frame.
            if (visible) handler.post(frameRunnable);
            else handler.removeCallbacks(frameRunnable);
        }
    }
}

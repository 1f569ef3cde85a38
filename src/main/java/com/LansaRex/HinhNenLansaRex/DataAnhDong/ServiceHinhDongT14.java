/*
 * Animates a GIF asset as a live wallpaper. onCreateEngine decodes the asset into a Movie for a
 * GifEngine, which keeps the surface holder from onCreate, recomputes stretch factors when the
 * surface size changes and paints through drawFrame. drawFrame advances the playback clock, draws
 * the scaled frame and queues the next call after 40 ms while visible, so onVisibilityChanged
 * starts and stops the animation loop.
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

public class ServiceHinhDongT14 extends WallpaperService {

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public Engine onCreateEngine() {
        Movie movie = null;
        // The stream is closed by try-with-resources after decoding; an IOException is only
        // printed, so the engine then receives a null movie.
        try (InputStream input = getResources().getAssets().open("hinhanh/PhatTo/t14.gif")) {
            movie = Movie.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new GifEngine(movie);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class GifEngine extends Engine {
        private Movie movie;

        private Handler handler;

        private SurfaceHolder surfaceHolder;

        int movieTime;
        long startTime;

        /**
         * Width and height are scaled separately to fill the surface; e.g. a 200x100 GIF on a
         * 1080x1920 surface gives factors 5.4 and 19.2.
         */
        float scaleX, scaleY;

        private boolean visible;
        // runnable for drawing the gif
        private Runnable frameRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        GifEngine(Movie movie) {
            this.movie = movie;
            handler = new Handler();
            movieTime = -1;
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
                    movie.setTime(this.movieTime);
                }
            } finally {
                if (canvas != null)
                    surfaceHolder.unlockCanvasAndPost(canvas);
            }
            // handling of drawing
            handler.removeCallbacks(frameRunnable);
            // Having just removed queued callbacks, the loop keeps at most one frame pending even
            // when onSurfaceChanged also calls drawFrame.
            if (visible)
                handler.postDelayed(frameRunnable, 40);
        }

        void updateTime() {
            // getting the duration  for getting the correct movie position
            int duration = movie.duration();
            if (movieTime == -1) {
                movieTime = 0;
                startTime = SystemClock.uptimeMillis();
            } else {
                // Elapsed time wraps into the GIF duration, e.g. 2500 ms after startTime with a
                // 1000 ms GIF gives position 500.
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
            scaleX = width / (movie.width() * 1.0f);
            scaleY = height / (movie.height() * 1.0f);
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // drawFrame reads this flag before reposting, so once hidden the wallpaper stops
            // scheduling frames.
            this.visible = visible;
            if (visible) {
                handler.post(frameRunnable);
            } else {
                handler.removeCallbacks(frameRunnable);
            }
        }
    }
}

/*
 * Plays an animated GIF from the app's assets as a live wallpaper, stretched to fill the surface.
 * onCreateEngine decodes the image into a Movie and hands it to an engine that owns all playback
 * state. Drawing runs on a Handler: becoming visible posts a frame runnable, each frame reposts
 * itself while visible, and hiding or destroying the engine cancels it.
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

public class ServiceHinhDongG22 extends WallpaperService {
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        

    }
    
    @Override
    public Engine onCreateEngine() {
        Movie movie = null;

        // Try-with-resources closes the asset stream as soon as decoding returns.
        try (InputStream input = this.getResources().getAssets().open("hinhanh/PhatPhap/g22.gif"))
        {
            movie = Movie.decodeStream(input);

        }
        
        catch (IOException e)
            {
            e.printStackTrace();
            
        }
        
        return new MovieEngine(movie);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    private class MovieEngine extends WallpaperService.Engine{
        private Movie movie;
        private Handler handler;

        private Runnable frameRunnable = new Runnable() {

            public void run() {
                drawFrame();
            }
        };

        private SurfaceHolder surfaceHolder;
        private boolean visible;
        /**
         * Holds -1 until the first frame; updateTime then sets it to 0 and records startTime as
         * the zero point.
         */
        int movieTime;
        long startTime;
        float scaleX, scaleY;
        
        MovieEngine(Movie movie){
        this.movie = movie;
        // A Handler built without a Looper binds to the constructing thread's Looper, so every
        // frame runs on that thread.
        handler = new Handler();
        movieTime = -1;
    } 
        private void drawFrame() {
            updateTime();
            Canvas c = null;
            try {
                c = surfaceHolder.lockCanvas();
                if (c != null) {
                    c.save();
                    c.scale(scaleX, scaleY);
                    movie.draw(c, 0, 0);
                    c.restore();
                    // The time set here only affects the next draw, so each frame shows the
                    // position computed one call earlier.
                    movie.setTime(movieTime);
                }
            } finally {
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
            // Clearing the queue first keeps at most one frame pending when onVisibilityChanged
            // and onSurfaceChanged both start drawing; the 40 ms delay gives about 25 frames per
            // second.
            handler.removeCallbacks(frameRunnable);

            // Schedule the next frame only if the wallpaper is visible
            if (visible) {
                handler.postDelayed(frameRunnable, 40);
            }
        }

        void updateTime() {
            int dur = movie.duration();
            if (movieTime == -1) {
                movieTime = 0;
                startTime = SystemClock.uptimeMillis();
            } else {
                // Loops playback by taking elapsed time modulo the duration: start 10000, now
                // 13250 and duration 1000 give 250 ms.
                movieTime = (int) ((SystemClock.uptimeMillis() - startTime) % dur);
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
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);  
            // Each axis scales on its own, so a 360x640 image on a 1080x1920 surface gets 3.0 and
            // 3.0, while other shapes stretch unevenly.
            scaleX = (float)width / (1.0f*movie.width());
            scaleY = (float) height / (1.0f*movie.height());
            drawFrame();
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

    }


}

/*
 * Fills a RecyclerView with an image-slider header at position 0 followed by one card per Card
 * item, so row p shows items[p - 1]. Tapping card rows 1 to 18 opens the system live wallpaper
 * chooser preset to the matching ServiceHinhDongT service; the header and any higher row ignore
 * taps. On header bind the slider gets seven captioned images and a CountDownTimer that keeps
 * swapping in a random transition from a shared pool. The holder's attach listener starts that
 * timer when the header view enters the window and cancels it when it leaves.
 */
package com.LansaRex.HinhNenLansaRex.cards;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT1;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT10;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT11;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT12;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT13;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT14;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT15;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT16;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT17;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT18;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT2;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT3;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT4;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT5;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT6;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT7;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT8;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongT9;
import com.LansaRex.HinhNenLansaRex.R;
import com.LansaRex.HinhNenLansaRex.model.Card;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ItemHolder>
{
    /**
     * View type of row 0; every other row reports type 1 from getItemViewType.
     */
    private static final int TYPE_HEADER = 0;
    /**
     * Card data for rows 1 and up, offset by one because row 0 is the header.
     */
    private ArrayList<Card> items;
    private Context context;
    /**
     * Pool of slider transformers that the header timer shuffles and draws from; it is filled
     * during header binds.
     */
    private ArrayList<SliderLayout.Transformer> transitions = new ArrayList<>();

    public HomeAdapter(Context context, ArrayList<Card> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * One holder class serves both row kinds: a header layout fills sliderLayout, a card layout
     * fills titleView and imageView, and the fields its layout lacks come back null from
     * findViewById.
     */
    class ItemHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        TextView titleView;
        SliderLayout sliderLayout;
        /**
         * The header's transition timer: it runs while the header is on screen.
         */
        CountDownTimer timer;

        /**
         * Both listeners are attached once per holder and read the position or timer when they
         * fire, so a recycled holder acts for whatever row it now shows.
         */
        ItemHolder(View v)
        {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tieude);
            imageView = (ImageView) v.findViewById(R.id.hinhanh);
            sliderLayout = (SliderLayout)v.findViewById(R.id.slider);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When getAdapterPosition() gives NO_POSITION, the click is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    // Each case pairs the system live wallpaper change action with one service
                    // class. For example, row 3 previews ServiceHinhDongT3. Row 0, the header,
                    // falls to default and returns before anything starts.
                    Intent intent = null; ComponentName componentName = null;
                    switch (getAdapterPosition()){
                        case 1: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT1.class);
                            break;
                        case 2: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT2.class);
                            break;
                        case 3: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT3.class);
                            break;
                        case 4: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT4.class);
                            break;
                        case 5: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT5.class);
                            break;
                        case 6: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT6.class);
                            break;
                        case 7: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT7.class);
                            break;
                        case 8: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT8.class);
                            break;
                        case 9: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT9.class);
                            break;
                        case 10: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT10.class);
                            break;
                        case 11: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT11.class);
                            break;
                        case 12: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT12.class);
                            break;
                        case 13: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT13.class);
                            break;
                        case 14: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT14.class);
                            break;
                        case 15: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT15.class);
                            break;
                        case 16: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT16.class);
                            break;
                        case 17: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT17.class);
                            break;
                        case 18: intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            componentName = new ComponentName(context, ServiceHinhDongT18.class);
                            break;
                        default: return;
                    }
                    // Names the wallpaper service the chooser should show.
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                    // Lets the activity start from a context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            // Card rows never get a timer, so for them both callbacks do nothing.
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // start begins the countdown again from its full 90000 ms.
                    if (timer != null) timer.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stops the transition switching while the header is off screen.
                    if (timer != null) timer.cancel();
                }
            });
        }
    }

    @Override
    public HomeAdapter.ItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Row 0 inflates the slider header layout; every other row uses the card layout.
        if (viewType == TYPE_HEADER) {
            View v = inflater.inflate(R.layout.view_header, parent, false);
            return new ItemHolder(v);
        } else {
            View v = inflater.inflate(R.layout.view_card, null);
            return new ItemHolder(v);
        }

    }

    /**
     * The header branch rebuilds the slider and its timer; card rows only set title and image.
     */
    @Override
    public void onBindViewHolder(final ItemHolder holder, int pos) {
        if (isHeader(pos)) {
            // Fills the pool the timer draws from with fifteen preset transformers.
            transitions.add(SliderLayout.Transformer.Fade);
            transitions.add(SliderLayout.Transformer.DepthPage);
            transitions.add(SliderLayout.Transformer.FlipPage);
            transitions.add(SliderLayout.Transformer.ZoomOutSlide);
            transitions.add(SliderLayout.Transformer.ZoomOut);
            transitions.add(SliderLayout.Transformer.Accordion);
            transitions.add(SliderLayout.Transformer.Background2Foreground);
            transitions.add(SliderLayout.Transformer.CubeIn);
            transitions.add(SliderLayout.Transformer.Default);
            transitions.add(SliderLayout.Transformer.FlipHorizontal);
            transitions.add(SliderLayout.Transformer.RotateDown);
            transitions.add(SliderLayout.Transformer.RotateUp);
            transitions.add(SliderLayout.Transformer.Stack);
            transitions.add(SliderLayout.Transformer.Tablet);
            transitions.add(SliderLayout.Transformer.ZoomIn);

            // One caption per image, so each of the seven images is a key of its own. HashMap
            // iteration order is not defined, so the slide order can differ from the put order.
            HashMap<String,Integer> file_maps = new HashMap<>();
            file_maps.put(context.getString(R.string.t1),R.drawable.b1);
            file_maps.put(context.getString(R.string.t2),R.drawable.b2);
            file_maps.put(context.getString(R.string.t3),R.drawable.b3);
            file_maps.put(context.getString(R.string.t4),R.drawable.b4);
            file_maps.put(context.getString(R.string.t5),R.drawable.b5);
            file_maps.put(context.getString(R.string.t6),R.drawable.b6);
            file_maps.put(context.getString(R.string.t7),R.drawable.b7);

            // One slide is added per map entry, in place of those of an earlier bind.
            holder.sliderLayout.removeAllSliders();
            for(String name : file_maps.keySet()){
                BaseSliderView textSliderView = new TextSliderView(context);
                textSliderView.description(name);
                textSliderView.image(file_maps.get(name));
                textSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle().putString("extra",name);
                holder.sliderLayout.addSlider(textSliderView);
            }

            // Initial transition until the timer's first tick replaces it.
            holder.sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
            holder.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            // Animates each slide's caption text as it appears.
            holder.sliderLayout.setCustomAnimation(new DescriptionAnimation());
            // Sets the slider's cycle duration to 5000 ms, slightly longer than the timer's 4000
            // ms tick.
            holder.sliderLayout.setDuration(5000);

            // Switches to a random transition every few seconds and restarts itself when finished.
            // The holder starts it when the header comes on screen and cancels it when it leaves.
            holder.timer = new CountDownTimer(90000, 4000) {

                // Fires every 4000 ms in a 90000 ms run, about 22 times. After a shuffle, index 1
                // is a random pool entry; this needs at least two entries, and one header bind
                // already supplies fifteen.
                public void onTick(long millisUntilFinished) {
                    Collections.shuffle(transitions);
                    holder.sliderLayout.setPresetTransformer(transitions.get(1));
                }

                // Restarting on finish keeps the switching going until detach cancels it.
                public void onFinish() {
                    start();
                }
            };

        }
        else {

            // Shifts past the header, so row 1 shows items[0].
            final Card item = items.get(pos - 1);
            holder.titleView.setText(item.getTitle());
            holder.imageView.setImageResource(item.getImageRes());

        }
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the slider.
        return (items.size() + 1);
    }

    /**
     * Only row 0 is the header; every other position is a card.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }
}

/*
 * Feeds a RecyclerView with a slideshow header followed by one row per Card, each row showing the
 * card's title and image; tapping a row opens the system live-wallpaper preview for a service
 * class chosen by the row's position. Position 0 is always the header and position p of 1 or more
 * shows cards.get(p - 1), so the count is one more than the cards. Binding the header fills its
 * SliderLayout with up to seven titled drawables and gives the holder a CountDownTimer that
 * reshuffles the shared transitions list and applies one entry; the holder's attach listener
 * starts and cancels that timer.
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

import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG1;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG11;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG12;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG13;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG14;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG15;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG16;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG17;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG18;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG19;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG2;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG20;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG21;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG22;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG3;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG4;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG5;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG6;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG7;
import com.LansaRex.HinhNenLansaRex.DataAnhDong.ServiceHinhDongG9;
import com.LansaRex.HinhNenLansaRex.R;
import com.LansaRex.HinhNenLansaRex.model.Card;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {
    /**
     * The caller's list itself is kept, not a copy, so changes to it appear after a notify call.
     */
    private ArrayList<Card> cards;
    /**
     * Used for strings, slides and starting the wallpaper preview; launches go through it, hence
     * FLAG_ACTIVITY_NEW_TASK below.
     */
    private Context context;
    /**
     * Pool of slide transformers that the header timer shuffles; filled when the header is bound.
     */
    private ArrayList<SliderLayout.Transformer> transitions = new ArrayList<>();

    public WallpaperAdapter(Context context, ArrayList<Card> cards) {
        this.cards = cards;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; an empty cards list yields 1, the header alone.
        return cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Only position 0 is the header; getItemViewType and onBindViewHolder both rely on this.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        if (isHeader(position)) {
            // Adds fifteen transformers, enough for onTick's transitions.get(1) to find an
            // element.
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
            // Keys are the localized titles t1 to t7, so two titles with the same text collapse
            // into one slide; HashMap iteration order is unspecified, so slides need not appear in
            // t1..t7 order.
            HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
            file_maps.put(context.getString(R.string.t1), R.drawable.b1);
            file_maps.put(context.getString(R.string.t2), R.drawable.b2);
            file_maps.put(context.getString(R.string.t3), R.drawable.b3);
            file_maps.put(context.getString(R.string.t4), R.drawable.b4);
            file_maps.put(context.getString(R.string.t5), R.drawable.b5);
            file_maps.put(context.getString(R.string.t6), R.drawable.b6);
            file_maps.put(context.getString(R.string.t7), R.drawable.b7);

            // The slides of an earlier bind of this holder go first.
            viewHolder.sliderView.removeAllSliders();
            // Each slide shows its title as the description over its drawable, center-cropped, and
            // carries the title in a Bundle under "extra".
            for(String name : file_maps.keySet()) {
                BaseSliderView textSliderView = new TextSliderView(context);

                textSliderView.description(name);
                    textSliderView.image(file_maps.get(name));
                textSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle().putString("extra", name);
                viewHolder.sliderView.addSlider(textSliderView);
            }
            // ZoomOut is the transformer until the timer's first tick replaces it; the indicator
            // sits at bottom center and DescriptionAnimation is set as the custom animation.
            viewHolder.sliderView.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
            viewHolder.sliderView.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

            viewHolder.sliderView.setCustomAnimation(new DescriptionAnimation());
            viewHolder.sliderView.setDuration(5000);

            // Every 4000 ms within 90000 ms (about 22 ticks), a shuffled transformer is applied.
            // onFinish restarts the timer, so this continues while the header is on screen: the
            // holder starts it when the header comes on screen and cancels it when it leaves.
            viewHolder.timer = new CountDownTimer(90000, 4000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Shuffling and then taking index 1 picks a random transformer on each tick;
                    // for example, a shuffle to [CubeIn, Stack, ...] applies Stack.
                    Collections.shuffle(transitions);
                    viewHolder.sliderView.setPresetTransformer(transitions.get(1));
                }

                @Override
                public void onFinish() {
                    start();
                }
            };
        }
        else {
            // Rows are offset by the header: position 1 shows cards.get(0) and position
            // cards.size() shows the last card.
            Card item = cards.get(position -1);
            // Handle items
            viewHolder.titleView.setText(item.getTitle());
            // getImageRes must be a drawable resource id; setImageResource loads it during the
            // bind.
            viewHolder.imageView.setImageResource(item.getImageRes());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types share ViewHolder; lookups that find nothing in a layout return null, so
        // the header branch uses only sliderView and the item branch only titleView and imageView.
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == TYPE_HEADER) {
            // Passing the parent with false gives the view the RecyclerView's layout params
            // without attaching it, since RecyclerView adds the view itself.
            View view = layoutInflater.inflate(R.layout.view_header, viewGroup, false);
            return new ViewHolder(view);
        }
        else {
            View view = layoutInflater.inflate(R.layout.view_card, null);
            return new ViewHolder(view);
        }
    }

    /**
     * Holds the views of either layout plus the header's timer, and wires the click and attach
     * listeners once per inflated view; they read getAdapterPosition at event time, so they stay
     * correct when the holder is rebound to another position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;
        SliderLayout sliderView;
        /**
         * The header's transition timer.
         */
        CountDownTimer timer;

        ViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tieude);
            imageView = (ImageView) v.findViewById(R.id.hinhanh);
            sliderView = (SliderLayout) v.findViewById(R.id.slider);

            // Item click
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder has no current adapter position, for example
                    // during removal, so a tap then does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    {
                        return;
                    }
                    Intent intent;
                    ComponentName component;
                    // Position p picks the service: 1 to 7 give ServiceHinhDongG1 to
                    // ServiceHinhDongG7, 8 gives ServiceHinhDongG9, and 9 to 20 give
                    // ServiceHinhDongG11 to ServiceHinhDongG22. For example, tapping position 9
                    // opens the preview for ServiceHinhDongG11. Position 0, the header, and any
                    // position above 20 fall to default and do nothing.
                    switch (getAdapterPosition()){
                        case 1:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG1.class);
                            break;
                        case 2:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG2.class);
                            break;
                        case 3:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG3.class);
                            break;
                        case 4:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG4.class);
                            break;
                        case 5:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG5.class);
                            break;
                        case 6:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG6.class);
                            break;
                        case 7:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG7.class);
                            break;
                        case 8:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG9.class);
                            break;
                        case 9:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG11.class);
                            break;
                        case 10:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG12.class);
                            break;
                        case 11:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG13.class);
                            break;
                        case 12:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG14.class);
                            break;
                        case 13:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG15.class);
                            break;
                        case 14:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG16.class);
                            break;
                        case 15:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG17.class);
                            break;
                        case 16:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG18.class);
                            break;
                        case 17:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG19.class);
                            break;
                        case 18:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG20.class);
                            break;
                        case 19:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG21.class);
                            break;
                        case 20:
                            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            component = new ComponentName(context, ServiceHinhDongG22.class);
                            break;
                        default:
                            return;
                    }
                    // EXTRA_LIVE_WALLPAPER_COMPONENT names the wallpaper service that the system
                    // preview for ACTION_CHANGE_LIVE_WALLPAPER should show.
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity, such as an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // Only header holders get a timer; item holders leave it null, so these checks
                    // skip them.
                    if (timer != null) timer.start();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    if (timer != null) timer.cancel();
                }
            });
        }
    }

    /**
     * The two view-type values only need to differ; onCreateViewHolder compares against
     * TYPE_HEADER.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
}

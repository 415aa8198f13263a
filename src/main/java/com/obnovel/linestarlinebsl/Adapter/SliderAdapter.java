/*
 * Supplies ViewPager pages that each show one banner image. A page is inflated when the pager asks
 * for a position and is removed when the pager destroys it. The inflated view itself is the key
 * that isViewFromObject matches.
 */
package com.obnovel.linestarlinebsl.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obnovel.linestarlinebsl.Model.SliderModel;
import com.obnovel.linestarlinebsl.R;

import java.util.List;

public class SliderAdapter extends PagerAdapter {
    List<SliderModel> sliderModels;

    public SliderAdapter(List<SliderModel> sliderModels) {
        this.sliderModels = sliderModels;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false, so the view is added by hand on the next lines.
        View view= LayoutInflater.from(container.getContext()).inflate(R.layout.slider_layout,container,false);
        ImageView imageView=view.findViewById(R.id.banner_image);
        // getBanner supplies a drawable resource id, not a URL.
        imageView.setImageResource(sliderModels.get(position).getBanner());
        container.addView(view,0);
        // Returning the view itself is what lets isViewFromObject and destroyItem find this page
        // later.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast always holds here.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return sliderModels.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull  View view, @NonNull Object object) {
        return view==object;
    }
}

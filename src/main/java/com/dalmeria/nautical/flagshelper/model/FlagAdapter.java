/*
 * Supplies a GridView with flag cells drawn from one of the factory's lists, letters or numbers,
 * in either factory order or random order. The constructor and setLetters rebuild the list through
 * initFlags, setSorted reorders the current list in place, and setImages only switches how each
 * cell is drawn; every setter calls notifyDataSetChanged so the grid redraws.
 */
package com.dalmeria.nautical.flagshelper.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalmeria.nautical.flagshelper.R;
import com.dalmeria.nautical.flagshelper.util.LetterTileProvider;

import java.util.Collections;
import java.util.List;

public class FlagAdapter extends BaseAdapter {
    private final Context context;
    private boolean letters;
    private boolean images;
    private boolean sorted;
    private final LetterTileProvider tileProvider;
    protected List<Flag> flags;

    public FlagAdapter(Context context, boolean letters, boolean images, boolean sorted) {
        this.letters = letters;
        this.images = images;
        this.context = context;
        this.sorted = sorted;
        tileProvider = new LetterTileProvider(this.context);
        initFlags();
    }

    @Override
    public int getCount() {
        return flags.size();
    }

    @Override
    public Flag getItem(int position) {
        return flags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Derived from the flag's name hash, so a flag keeps its id when the list is shuffled or
        // sorted.
        return flags.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated only when no recycled cell is offered; a reused view keeps its layout and
            // only its image is replaced.
            view = View.inflate(context, R.layout.flag_item, null);
        }
        ImageView image = (ImageView) view.findViewById(R.id.flagItem_image);
        Flag item = flags.get(position);
        if (images) {
            image.setImageResource(item.getThumbId());
        } else {
            // The parent is cast to GridView, so this adapter works only inside one; the tile gets
            // the column width and 66% of it, e.g. 300 and 198.
            image.setImageBitmap(tileProvider.getStringTile(item.getShortName(),
                    ((GridView) parent).getColumnWidth(),
                    (int) (((GridView) parent).getColumnWidth() * 0.66)));
        }
        return view;
    }

    public void setLetters(boolean letters) {
        this.letters = letters;
        initFlags();
        notifyDataSetChanged();
    }

    private void initFlags() {
        if (letters) {
            flags = FlagListFactory.createLetterFlagList(context);
        } else {
            flags = FlagListFactory.createNumberFlagList(context);
        }
        // A fresh factory list comes back in ascending order, so it only needs shuffling when
        // unsorted; the shuffle is reapplied each time setLetters reloads.
        if (!sorted) {
            Collections.shuffle(flags);
        }
    }

    public boolean isImages() {
        return images;
    }

    public void setImages(boolean images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public boolean isSorted() {
        return sorted;
    }

    public void setSorted(boolean sorted) {
        this.sorted = sorted;
        if (sorted) {
            Collections.sort(flags);
        } else {
            Collections.shuffle(flags);
        }
        notifyDataSetChanged();
    }
}

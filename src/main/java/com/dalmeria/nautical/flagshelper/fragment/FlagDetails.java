/*
 * Shows one flag's detail page: its image, optional semaphore and Morse images, name and
 * description. newInstance stores the Flag as a Serializable argument, onCreate reads it back, and
 * onCreateView fills the inflated views from it.
 */
package com.dalmeria.nautical.flagshelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeria.nautical.flagshelper.R;
import com.dalmeria.nautical.flagshelper.model.Flag;

public class FlagDetails extends Fragment {
    private static final String FLAG_PARAM = "flag";

    private Flag flag;

    public static FlagDetails newInstance(Flag flag) {
        FlagDetails fragment = new FlagDetails();
        Bundle args = new Bundle();
        // Keeping the Flag in the arguments Bundle lets the system hand it back when it recreates
        // the fragment.
        args.putSerializable(FLAG_PARAM, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            flag = (Flag) getArguments().getSerializable(FLAG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flag_details, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.details_flag_image);
        // getId returns a value used directly as a drawable resource id.
        imageView.setImageResource(flag.getId());

        ImageView semaphoreView = (ImageView) view.findViewById(R.id.details_semaphore_image);
        // A value of -1 means the flag has no semaphore image; the transparent color is set
        // instead so nothing is drawn there.
        if(flag.getSemaphoreId() != -1) {
            semaphoreView.setImageResource(flag.getSemaphoreId());
        } else {
            semaphoreView.setImageResource(android.R.color.transparent);
        }
        ImageView morseView = (ImageView) view.findViewById(R.id.details_morse_image);
        // Same -1 rule for the Morse image.
        if(flag.getMorseId() != -1) {
            morseView.setImageResource(flag.getMorseId());
        } else {
            morseView.setImageResource(android.R.color.transparent);
        }
        TextView flagNameView = (TextView) view.findViewById(R.id.details_flag_name);
        flagNameView.setText(flag.getName());
        TextView flagDescriptionView = (TextView) view.findViewById(R.id.details_flag_description);
        flagDescriptionView.setText(flag.getDescription());
        return view;
    }

}

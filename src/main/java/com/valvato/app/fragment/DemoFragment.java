/*
 * Inflates the demo layout and keeps the host activity, without loading any data.
 */
package com.valvato.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvato.app.R;
import com.valvato.app.base.BaseFragment;

public class DemoFragment extends BaseFragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_demo, null);
        activity = getActivity();
        return rootView;
    }

    /**
     * A handler built with this fragment when the fragment is constructed. Nothing shown here
     * sends it messages.
     */
    private Handler handler = new DemoHandler(this);
}

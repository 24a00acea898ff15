package com.dallatix.view.fragments;

import androidx.fragment.app.Fragment;

/**
 * Common superclass of the detail pager fragments.
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
    }
}

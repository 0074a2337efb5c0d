/*
 * An empty support-library Fragment with no layout or behaviour.
 */
package com.selrelor.better.fragment;

import android.support.v4.app.Fragment;

public class PlaceholderFragment extends Fragment {
}
